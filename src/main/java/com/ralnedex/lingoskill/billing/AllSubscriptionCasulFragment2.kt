/*
 * Builds and runs one subscription-plan page. initViews works out product ids from the current key
 * language, fills in the title and benefit texts, and asks UserInfoService for each product's
 * price. It then binds the billing config from an activity-scoped RemoteConfigViewModel to the tag
 * pictures, the title and the crossed-out original prices. Each request runs on the io scheduler,
 * delivers on the main thread, is bound to the fragment lifecycle and is handed to resourceManager
 * through DimenUtils.addTo. All view lookups go through findViewCached, so its cache must be
 * cleared in onDestroyView. The purchase and price-formatting logic lives in the companion object,
 * and the instance methods of the same names forward to it.
 */
package com.ralnedex.lingoskill.billing

import app.util.DimenUtils
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.UserInfoService

import app.util.OneKeyLoginHelper
import app.util.LanguageUtil
import app.billing.CasualWxPayConsumer
import app.billing.BillingPlanClickListener
import app.billing.DefaultTagBitmapTarget
import app.billing.LifetimeTagBitmapTarget
import app.billing.HalfYearTagBitmapTarget
import app.billing.QuarterlyTagBitmapTarget
import app.billing.MiPayLaunchConsumer
import app.billing.PriceUpdateConsumer
import app.billing.LifePriceConsumer
import app.billing.remoteconfig.RemoteConfigViewModel
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject
import android.content.Intent
import app.ui.learn.value.EndIndex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllSubscriptionCasulFragment2 : BaseFragment() {

    /**
     * Three subscription product ids, built in initViews in the order month_1, month_3, month_12;
     * they stay uninitialized until initViews runs.
     */
    lateinit var subItems: List<String>
    /**
     * Holds a single lifetime product id with the same language prefix as subItems.
     */
    private lateinit var iapItems: List<String>

    /**
     * Built on the first showProgress call that finds fl_sub_3, then reused for every later call;
     * stays null if showProgress never builds it.
     */
    private var progressDialog: MaterialDialog? = null
    /**
     * Created at the end of initViews and released in onDestroyView.
     */
    var billingHelper: OneKeyLoginHelper? = null

    private lateinit var viewModel: RemoteConfigViewModel

    /**
     * Runs these steps in order: build the product ids, rewrite the texts, fetch prices, observe
     * the config, then create billingHelper. The price fetches need subItems and iapItems, so the
     * id lists must be built first.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        // Each id is a prefix chosen from keyLanguage plus a fixed suffix. For example,
        // keyLanguage 2 gives "krcn_group_month_1". A code not listed here gets an empty prefix,
        // giving "_group_month_1".
        subItems = mutableListOf<String>().apply {
            add("${
                when (LingoSkillApplication.appEnv.keyLanguage) {
                    1, 12, 19 -> {
                        "jpcn"
                    }
                    2, 13, 20 -> {
                        "krcn"
                    }
                    3, 18 -> {
                        "encn"
                    }
                    4, 14 -> {
                        "escn"
                    }
                    5, 15 -> {
                        "frcn"
                    }
                    6, 16 -> {
                        "decn"
                    }
                    8, 17 -> {
                        "ptcn"
                    }
                    21, 22 -> {
                        "rucn"
                    }
                    23, 24 -> {
                        "itcn"
                    }
                    25, 26 -> {
                        "ara"
                    }
                    else -> ""
                }
            }_group_month_1")
            // Repeats the same prefix mapping as the entry above, with the three-month suffix.
            add("${
                when (LingoSkillApplication.appEnv.keyLanguage) {
                    1, 12, 19 -> {
                        "jpcn"
                    }
                    2, 13, 20 -> {
                        "krcn"
                    }
                    3, 18 -> {
                        "encn"
                    }
                    4, 14 -> {
                        "escn"
                    }
                    5, 15 -> {
                        "frcn"
                    }
                    6, 16 -> {
                        "decn"
                    }
                    8, 17 -> {
                        "ptcn"
                    }
                    21, 22 -> {
                        "rucn"
                    }
                    23, 24 -> {
                        "itcn"
                    }
                    25, 26 -> {
                        "ara"
                    }
                    else -> ""
                }
            }_group_month_3")
            // Repeats the same prefix mapping again, with the twelve-month suffix.
            add("${
                when (LingoSkillApplication.appEnv.keyLanguage) {
                    1, 12, 19 -> {
                        "jpcn"
                    }
                    2, 13, 20 -> {
                        "krcn"
                    }
                    3, 18 -> {
                        "encn"
                    }
                    4, 14 -> {
                        "escn"
                    }
                    5, 15 -> {
                        "frcn"
                    }
                    6, 16 -> {
                        "decn"
                    }
                    8, 17 -> {
                        "ptcn"
                    }
                    21, 22 -> {
                        "rucn"
                    }
                    23, 24 -> {
                        "itcn"
                    }
                    25, 26 -> {
                        "ara"
                    }
                    else -> ""
                }
            }_group_month_12")
        }

        // Uses the same prefix table as subItems; keyLanguage 5 gives "frcn_lifetime".
        iapItems = mutableListOf<String>().apply {
            // Puts the lifetime id in a list of its own, so it is priced through LifePriceConsumer
            // instead of PriceUpdateConsumer.
            add(
                "${
                    when (LingoSkillApplication.appEnv.keyLanguage) {
                        1, 12, 19 -> {
                            "jpcn"
                        }
                        2, 13, 20 -> {
                            "krcn"
                        }
                        3, 18 -> {
                            "encn"
                        }
                        4, 14 -> {
                            "escn"
                        }
                        5, 15 -> {
                            "frcn"
                        }
                        6, 16 -> {
                            "decn"
                        }
                        8, 17 -> {
                            "ptcn"
                        }
                        21, 22 -> {
                            "rucn"
                        }
                        23, 24 -> {
                            "itcn"
                        }
                        25, 26 -> {
                            "ara"
                        }
                        else -> ""
                    }
                }_lifetime"
            )
        }

        // update title
        findViewCached<TextView>(R.id.tv_200_lessons_in_s)!!.run {
            // Replaces every "%s" in the layout text with a localized language name followed by a
            // digit. For example, keyLanguage 2 gives the korean string plus "3". This table
            // differs from the id prefixes above, so codes 18, 19 and 20 fall to the else branch.
            text = text.toString().replace(
                "%s",
                when (LingoSkillApplication.appEnv.keyLanguage) {
                    // Only the Japanese and Korean branches append "3"; every other branch appends
                    // "2".
                    1, 12 -> {
                        "${getString(R.string.japanese)}3"
                    }
                    2, 13 -> {
                        "${getString(R.string.korean)}3"
                    }
                    3 -> {
                        "${getString(R.string.english)}2"
                    }
                    4, 14 -> {
                        "${getString(R.string.spanish)}2"
                    }
                    5, 15 -> {
                        "${getString(R.string.french)}2"
                    }
                    6, 16 -> {
                        "${getString(R.string.german)}2"
                    }
                    8, 17 -> {
                        "${getString(R.string.portuguese)}2"
                    }
                    21, 22 -> {
                        "${getString(R.string.russian)}2"
                    }
                    23, 24 -> {
                        "${getString(R.string.italian)}2"
                    }
                    // This is the last named branch; any code not matched above uses the
                    // english_pass string.
                    25, 26 -> {
                        "${getString(R.string.arabic)}2"
                    }
                    else -> {
                        "${context.getString(R.string.english_pass)}2"
                    }
                }
            )
        }
        // Fills in the language name, then for some language codes lowers the lesson count shown
        // in the text.
        findViewCached<TextView>(R.id.tv_benefit_1)!!.run {
            // The replace is case-sensitive and fills every "%s" with the name from LanguageUtil
            // for the current key language.
            text = findViewCached<TextView>(R.id.tv_benefit_1)!!.text.toString().replace(
                "%s", LanguageUtil.getLanguageNameById(
                    requireEnv().keyLanguage
                ), false
            )
            // Codes 4, 14, 5, 15, 6, 16, 8, 17, 23 and 24 turn "200+" into "150+". Any text
            // without "200+" is left as it was.
            if (arrayOf(
                    4, 14,
                    5, 15,
                    6, 16,
                    8, 17,
                    23, 24,
                ).contains(requireEnv().keyLanguage)
            ) {
                // Rewrites the text that the line above has just set, so the language name is
                // kept.
                findViewCached<TextView>(R.id.tv_benefit_1)!!.text = findViewCached<TextView>(R.id.tv_benefit_1)!!.text.toString().replace(
                    "200+",
                    "150+", false
                )
            } else if (arrayOf(
                    21, 22,
                ).contains(requireEnv().keyLanguage)
            ) {
                // Only codes 21 and 22 reach this branch, and they show "100+".
                findViewCached<TextView>(R.id.tv_benefit_1)!!.text = findViewCached<TextView>(R.id.tv_benefit_1)!!.text.toString().replace(
                    "200+",
                    "100+", false
                )
            }
        }
        // Runs after the earlier "%s" replacement on the same view, so it only changes text that
        // still holds a "%s".
        findViewCached<TextView>(R.id.tv_200_lessons_in_s)!!.run {
            text = findViewCached<TextView>(R.id.tv_200_lessons_in_s)!!.text.toString().replace(
                "%s", LanguageUtil.getLanguageNameById(
                    requireEnv().keyLanguage
                ), false
            )
        }

        // update price
        if (findViewCached<AppCompatTextView>(R.id.tv_price_1) != null) {
            // The views are listed in the order 1, 2, 3. Missing views are dropped by
            // filterNotNull before the list is copied, so if tv_price_2 is absent the consumer
            // gets two views, not three.
            val priceViews = mutableListOf<TextView?>().apply {
                add(findViewCached<AppCompatTextView>(R.id.tv_price_1))
                add(findViewCached<AppCompatTextView>(R.id.tv_price_2))
                add(findViewCached<TextView>(R.id.tv_price_3))
            }

            // The cards follow the same order and the same filtering as priceViews.
            val cards = mutableListOf<MaterialCardView?>().apply {
                add(findViewCached(R.id.fl_sub_1))
                add(findViewCached(R.id.fl_sub_2))
                add(findViewCached(R.id.fl_sub_3))
            }

            // Sends one fetchProduct request per subscription id, which makes three in all. Each
            // gets its own PriceUpdateConsumer that carries that id and the shared view lists.
            subItems.forEach {
                UserInfoService()
                    .fetchProduct(
                        JSONObject()
                            .apply {
                                // This request body uses the key "productid"; the purchase bodies
                                // below use "product_id".
                                put("productid", it)
                                // The value is "android-" followed by the app's version name, and
                                // becomes just "android-" when the name is missing or cannot be
                                // read.
                                put(
                                    "from",
                                    "android-${
                                        // an empty version name is used when it is missing or cannot be read
                                        try {
                                            LingoSkillApplication.context!!.packageManager
                                                .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName ?: ""
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ""
                                        }
                                    }"
                                )
                            }
                            .toString()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                        PriceUpdateConsumer(this, it, ArrayList<TextView>(priceViews.filterNotNull()), ArrayList<android.widget.FrameLayout>(cards.filterNotNull())),
                        Throwable::printStackTrace
                    )
                    .run { DimenUtils.addTo(this, resourceManager) }
            }

            // Prices the lifetime id through the same request and lifecycle chain, with a
            // LifePriceConsumer that gets only the fragment and the id.
            iapItems.forEach {
                UserInfoService()
                    .fetchProduct(
                        JSONObject()
                            .apply {
                                // Uses the same request body layout as the subscription price
                                // requests above.
                                put("productid", it)
                                put(
                                    "from",
                                    "android-${
                                        // an empty version name is used when it is missing or cannot be read
                                        try {
                                            LingoSkillApplication.context!!.packageManager
                                                .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName ?: ""
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            ""
                                        }
                                    }"
                                )
                            }
                            .toString()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                        LifePriceConsumer(this, it),
                        Throwable::printStackTrace
                    )
                    .run { DimenUtils.addTo(this, resourceManager) }
            }
        }

        // Scoped to the host activity, so any other fragment that asks the same activity gets this
        // same instance and its config.
        viewModel = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
        viewModel.run {
            // Bound to the view's lifecycle, so the observer is removed when the view is
            // destroyed. LiveData also replays the latest config when the view becomes active. A
            // null config is ignored.
            billingConfig.observe(viewLifecycleOwner) { config ->
                config?.let {
                    // The listener gets both the config and a TagHolder, which gives it access
                    // back to this fragment.
                    findViewCached<ImageView>(R.id.iv_help_center)!!.setOnClickListener(BillingPlanClickListener(it, TagHolder(this@AllSubscriptionCasulFragment2)))

                    // An empty picture url hides the tag with INVISIBLE, which still keeps its
                    // place in the layout. Any other value shows the tag and loads the bitmap
                    // through Glide into a target that reaches the fragment via TagHolder.
                    if (config.billingPage.annualSingleLanTagPicUrl.isEmpty()) {
                        findViewCached<ImageView>(R.id.iv_tag)!!.visibility = View.INVISIBLE
                    } else {
                        findViewCached<ImageView>(R.id.iv_tag)!!.visibility = View.VISIBLE
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(config.billingPage.annualSingleLanTagPicUrl)
                            .into(
                                DefaultTagBitmapTarget(TagHolder(this@AllSubscriptionCasulFragment2))
                            )

                        // Pulses the annual tag: it grows from scale 1 to 1.1 over 1400 ms,
                        // shrinks back over another 1400 ms because of REVERSE, and repeats
                        // forever. A new animator starts for each config that carries a non-empty
                        // annual url.
                        ObjectAnimator.ofPropertyValuesHolder(
                            findViewCached<ImageView>(R.id.iv_tag) as Any,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f)
                        ).apply {
                            repeatCount = ObjectAnimator.INFINITE
                            repeatMode = ObjectAnimator.REVERSE
                            duration = 1400
                        }.start()
                    }

                    // Uses the same empty-url rule as the annual tag, without the pulse animation.
                    if (config.billingPage.lifeTimeSingleLanTagPicUrl.isEmpty()) {
                        findViewCached<ImageView>(R.id.iv_tag_lifetime)!!.visibility = View.INVISIBLE
                    } else {
                        findViewCached<ImageView>(R.id.iv_tag_lifetime)!!.visibility = View.VISIBLE
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(config.billingPage.lifeTimeSingleLanTagPicUrl)
                            .into(
                                LifetimeTagBitmapTarget(TagHolder(this@AllSubscriptionCasulFragment2))
                            )
                    }

                    // Uses the same empty-url rule, loading into the half-year target.
                    if (config.billingPage.halfYearSingleLanTagPicUrl.isEmpty()) {
                        findViewCached<ImageView>(R.id.iv_tag_half_year)!!.visibility = View.INVISIBLE
                    } else {
                        findViewCached<ImageView>(R.id.iv_tag_half_year)!!.visibility = View.VISIBLE
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(config.billingPage.halfYearSingleLanTagPicUrl)
                            .into(
                                HalfYearTagBitmapTarget(TagHolder(this@AllSubscriptionCasulFragment2))
                            )
                    }

                    // Uses the same empty-url rule, loading into the quarterly target.
                    if (config.billingPage.quarterlySingleLanTagPicUrl.isEmpty()) {
                        findViewCached<ImageView>(R.id.iv_tag_quarterly)!!.visibility = View.INVISIBLE
                    } else {
                        findViewCached<ImageView>(R.id.iv_tag_quarterly)!!.visibility = View.VISIBLE
                        Glide.with(requireContext())
                            .asBitmap()
                            .load(config.billingPage.quarterlySingleLanTagPicUrl)
                            .into(
                                QuarterlyTagBitmapTarget(TagHolder(this@AllSubscriptionCasulFragment2))
                            )
                    }

                    // The layout's own title stays unless the config provides a non-empty one.
                    if (config.billingPage.singleLanPageTitle.isNotEmpty()) {
                        findViewCached<TextView>(R.id.tv_title)!!.text = config.billingPage.singleLanPageTitle
                    }

                    // Uses GONE, unlike the tags, so a hidden original price frees its space in
                    // the layout.
                    if (config.showLifetimeOriginPrice) {
                        findViewCached<TextView>(R.id.tv_price_life_origin)!!.run {
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewCached<TextView>(R.id.tv_price_life_origin)!!.run {
                            visibility = View.GONE
                        }
                    }
                    if (config.showAnnualOriginPrice) {
                        findViewCached<TextView>(R.id.tv_price_origin)!!.run {
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewCached<TextView>(R.id.tv_price_origin)!!.run {
                            visibility = View.GONE
                        }
                    }

                    // The crossed-out text is set whether the view is visible or not. An empty
                    // price gives an empty text.
                    applyStrikethrough(this@AllSubscriptionCasulFragment2, config.annualSingleLanOriginPrice, findViewCached<TextView>(R.id.tv_price_origin)!!)
                    applyStrikethrough(this@AllSubscriptionCasulFragment2, config.lifetimeSingleLanOriginPrice, findViewCached<TextView>(R.id.tv_price_life_origin)!!)
                }
            }
        }

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        billingHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)

        // This runs after the observer is registered, so the help-center icon is hidden for this
        // channel even though its click listener has been set.
        if (LingoSkillApplication.appEnv.channelName == "xiaomi") {
            findViewCached<ImageView>(R.id.iv_help_center)!!.visibility = View.GONE
        }
    }

    /**
     * Returns true, which lets onRefreshEvent below receive events.
     */
    override fun usesEventBus(): Boolean = true

    /** Type 11 (the payment checked) closes the plans and opens the success screen, as AllSubscriptionCasulFragment does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EndIndex) {
        // Every value other than 11 is ignored.
        if (event.value == 11) {
            requireActivity().finish()
            startActivity(Intent(requireContext(), BillingSuccessActivity::class.java))
        }
    }

    /**
     * Dismisses the dialog and releases billingHelper together with the view. It also clears the
     * cache, because its entries point into the destroyed view hierarchy and would otherwise be
     * returned to a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
        billingHelper?.release()
        viewCache.clear()
    }

    /**
     * Tints every compound drawable of the two benefit rows and the lessons row with one fixed
     * color, using SRC_IN. Null drawable slots among the four relative positions are skipped.
     */
    override fun onResume() {
        super.onResume()
        listOf(
            findViewCached<TextView>(R.id.tv_benefit_1), findViewCached<TextView>(R.id.tv_benefit_3), findViewCached<TextView>(R.id.tv_200_lessons_in_s)
        ).forEach {
            it!!.compoundDrawablesRelative.forEach { d ->
                d?.colorFilter = PorterDuffColorFilter(
                    Color.parseColor("#709EDC"),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * Does nothing if the dialog was never built.
     */
    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Builds nothing and shows nothing when fl_sub_3 cannot be found. Otherwise it builds an
     * indeterminate "please wait" dialog once and shows that same one on each call.
     */
    fun showProgress() {
        if (findViewCached<MaterialCardView>(R.id.fl_sub_3) != null) {
            if (progressDialog == null) {
                val builder = MaterialDialog.Builder(requireContext())
                builder.content(getString(R.string.please_wait))
                builder.progress(true, 0)
                builder.progressIndeterminateStyle(false)
                progressDialog = MaterialDialog(builder)
            }

            progressDialog?.show()
        }
    }

    /**
     * Passes false for attachToRoot, because the fragment framework attaches the returned view
     * itself.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View = inflater.inflate(
        R.layout.fragment_purchase_subscription_up_casual_2,
        parent,
        false,
    )

    /**
     * Created on first use. It maps a view id to a view, and may also hold null.
     */
    private val viewCache by lazy { hashMapOf<Int, View?>() }

    /**
     * getOrPut treats a stored null as absent, so an id that found nothing, for example before the
     * view exists, is looked up again on the next call. The unchecked cast to T fails at the call
     * site if the view has a different type.
     */
    fun <T : View> findViewCached(@IdRes id: Int): T? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        } as T?
    }

    /** The name the price consumers and click listeners use for findViewCached. */
    override fun findCachedViewById(@IdRes id: Int): View? = findViewCached(id)

    /**
     * Forwards to the companion formatPrice with strikethrough off.
     */
    fun formatPrice(textView: TextView) = formatPrice(this, textView)

    /**
     * Forwards to the companion method with this fragment as wrapper.
     */
    fun purchaseWithMiUid(itemId: String) = purchaseWithMiUid(this, itemId)

    /**
     * Forwards to the companion method with this fragment as wrapper.
     */
    fun buyItem(itemId: String) = buyItem(this, itemId)

    /** Hands the page to the tag-picture targets and the plan-picture click listener. */
    class TagHolder(val fragment: AllSubscriptionCasulFragment2) {
        // Returns the same fragment instance that was passed to the constructor.
        val `this$0`: AllSubscriptionCasulFragment2
            get() = fragment
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Reads the lateinit field, so calling it before initViews has run throws
         * UninitializedPropertyAccessException.
         */
        fun getViewModel(wrapper: AllSubscriptionCasulFragment2): RemoteConfigViewModel = wrapper.viewModel

        /**
         * Replaces the whole text with price and strikes through its full length; for "¥198" the
         * span covers indices 0 to 4.
         */
        fun applyStrikethrough(wrapper: AllSubscriptionCasulFragment2, price: String, textView: TextView) {
            textView.text = SpannableString(price).apply {
                setSpan(
                    StrikethroughSpan(), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * Shrinks a currency sign to 60 % of the text size and can strike through the whole text.
         * Only the first "¥" and the first full-width "￥" are matched, so "¥98 ¥128" shrinks only
         * the sign at index 0.
         */
        fun formatPrice(wrapper: AllSubscriptionCasulFragment2, textView: TextView, strikethrough: Boolean = false) {
            val origin = textView.text.toString()
            SpannableString(origin).apply {
                // Matches only the half-width yen sign; the full-width form is handled next.
                var index = origin.indexOf("¥")
                if (index != -1) {
                    setSpan(
                        RelativeSizeSpan(0.6f),
                        index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                index = origin.indexOf("￥")
                if (index != -1) {
                    setSpan(
                        RelativeSizeSpan(0.6f),
                        index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // When this is on, the strikethrough covers everything, including any shrunken
                // sign.
                if (strikethrough) {
                    setSpan(
                        StrikethroughSpan(), 0, length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Sets the spanned copy back on the same view, so the view's own text is both the
                // input and the output.
                textView.text = this
            }
        }

        /**
         * Shows the progress dialog before the request, then posts the stored miUid and the item
         * id to preBuyAppXiaomi2. MiPayLaunchConsumer receives the reply together with the item
         * id.
         */
        fun purchaseWithMiUid(wrapper: AllSubscriptionCasulFragment2, itemId: String) {
            wrapper.showProgress()
            UserInfoService().preBuyAppXiaomi2(
                JSONObject()
                    .apply {
                        put(
                            "mi_uid",
                            LingoSkillApplication.appEnv.miUid
                        )
                        put("product_id", itemId)
                        // The purchase bodies mark their source as "androidapp", not with the
                        // "android-" version string used by the price requests.
                        put("from", "androidapp")
                    }
                    .toString()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(wrapper.bindToLifecycle())
                .subscribe(
                    MiPayLaunchConsumer(wrapper, itemId),
                    Throwable::printStackTrace
                )
                .run { DimenUtils.addTo(this, wrapper.resourceManager) }
        }

        /**
         * Shows the progress dialog, then posts the user's uid and the item id to buyWithWx.
         * CasualWxPayConsumer receives the reply and gets only the fragment.
         */
        fun buyItem(wrapper: AllSubscriptionCasulFragment2, itemId: String) {
            wrapper.showProgress()

            UserInfoService()
                .buyWithWx(
                    JSONObject()
                        .apply {
                            put("uid", LingoSkillApplication.appEnv.uid)
                            put("product_id", itemId)
                            put("from", "androidapp")
                            // Sends the item id a second time, here as the purchase item's name.
                            put("buy_item_name", itemId)
                        }
                        .toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(wrapper.bindToLifecycle())
                .subscribe(
                    CasualWxPayConsumer(wrapper),
                    Throwable::printStackTrace
                )
                .run { DimenUtils.addTo(this, wrapper.resourceManager) }
        }
    }
}
