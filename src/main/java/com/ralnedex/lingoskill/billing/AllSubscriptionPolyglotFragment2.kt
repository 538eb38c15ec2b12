/*
 * Prices and sells the multilingual plans. initViews sends one product request for each of the
 * three subscription ids and the lifetime id, on the io scheduler, and hands each result on the
 * main thread to a consumer that fills in the price views. Each subscription is added to
 * resourceManager. The fragment also observes the activity-scoped RemoteConfigViewModel, and
 * PolyglotTagLoader shows the tag pictures and rewires the help and tag clicks when a config
 * arrives. The companion's purchase functions show the loading dialog and create a WeChat or Mi
 * order, whose response goes to the consumers. Views are looked up once and cached in viewCache
 * until onDestroyView.
 */
package com.ralnedex.lingoskill.billing

import android.content.Intent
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.billing.AllSubscriptionPayConsumer
import app.billing.BillingImageTarget
import app.billing.BillingTagTarget
import app.billing.KefuChatCallback
import app.billing.LifetimeTagImageTarget
import app.billing.MiPayOrderConsumer
import app.billing.PlanPicClickListener
import app.billing.PolyglotCloseClickListener
import app.billing.PolyglotErrorConsumer
import app.billing.PolyglotPriceConsumer
import app.billing.SaleRuleClickListener
import app.billing.SubscriptionPriceConsumer
import app.billing.TagImageTarget
import app.billing.remoteconfig.RemoteConfigViewModel
import app.support.AccountSync
import app.util.DimenUtils
import app.util.DisposableHolder
import app.util.OneKeyLoginHelper
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.kefu.ui.KfChatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The multilingual pass page (second tab of SubscriptionPagerAdapter): the three "basic_member"
 * subscriptions and the lifetime pass, each priced by retrival_product, bought through WeChat Pay
 * (or Mi on the xiaomi channel). Its siblings AllSubscriptionCasulFragment2 (single language) and
 * AllSubscriptionPolyglotFragment show the same flow.
 */
class AllSubscriptionPolyglotFragment2 : BaseFragment() {

    // Index i pairs with tv_price_(i+1) and fl_sub_(i+1).
    val subItems: List<String> = listOf(
        "basic_member_3_month",
        "basic_member_6_month",
        "basic_member_12_month"
    )
    /**
     * Priced by PolyglotPriceConsumer, which takes no view lists, unlike the subscriptions.
     */
    val iapItems: List<String> = listOf("basic_member_lifetime")

    private var loadingDialog: MaterialDialog? = null
    var orientationHelper: OneKeyLoginHelper? = null
    /**
     * Another name for resourceManager, which holds the request subscriptions.
     */
    val disposables: DisposableHolder
        get() = resourceManager
    /**
     * Stays empty until PolyglotTagLoader receives a config.
     */
    var helpCenterPicUrl: String = ""
    private lateinit var viewModel: RemoteConfigViewModel

    fun getViewModel(): RemoteConfigViewModel = viewModel

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_purchase_subscription_up_polyglot_2, container, false)

    override fun initViews(savedInstanceState: Bundle?) {
        // Scoped to the activity, so every fragment of the same activity gets this same
        // RemoteConfigViewModel instance.
        viewModel = ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java)
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        orientationHelper = OneKeyLoginHelper(requireActivity() as AppCompatActivity)

        // Nullable because findCachedViewById gives null when an id is missing from the layout.
        val priceViews = arrayListOf<TextView?>(
            findCachedViewById(R.id.tv_price_1) as TextView?,
            findCachedViewById(R.id.tv_price_2) as TextView?,
            findCachedViewById(R.id.tv_price_3) as TextView?
        )
        val buttons = arrayListOf(
            findCachedViewById(R.id.fl_sub_1),
            findCachedViewById(R.id.fl_sub_2),
            findCachedViewById(R.id.fl_sub_3)
        )
        // A plan's card takes clicks only once its price has loaded.
        subItems.forEach {
            // Three requests run at once and may answer in any order; each consumer gets its own
            // product id along with both lists, so it can find its own slot.
            UserInfoService().fetchProduct(productRequest(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SubscriptionPriceConsumer(this, it, priceViews, buttons), Throwable::printStackTrace)
                .run { DimenUtils.addTo(this, resourceManager) }
        }
        // Same request path as the subscriptions, with a consumer that takes only the fragment and
        // the id.
        iapItems.forEach {
            UserInfoService().fetchProduct(productRequest(it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PolyglotPriceConsumer(this, it), Throwable::printStackTrace)
                .run { DimenUtils.addTo(this, resourceManager) }
        }

        // Set before any config arrives; PolyglotTagLoader later replaces this listener with
        // PlanPicClickListener.
        findCachedViewById(R.id.iv_help_center)?.setOnClickListener(PolyglotCloseClickListener(this))
        // Tied to the view's lifecycle, so observation stops at onDestroyView; if the activity's
        // LiveData already holds a config, it is delivered as soon as this observes.
        viewModel.billingConfig.observe(viewLifecycleOwner, PolyglotTagLoader(this))
    }

    /**
     * For "basic_member_3_month" this gives {"productid":"basic_member_3_month","from":"android-"
     * followed by the app's versionName}; if the lookup fails or versionName is null, "from" is
     * just "android-".
     */
    private fun productRequest(productId: String): String = JSONObject().apply {
        put("productid", productId)
        put("from", "android-${
            try {
                LingoSkillApplication.context!!.packageManager
                    .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }")
    }.toString()

    /**
     * The dialog is dismissed so it does not outlive the view, and viewCache is cleared so a new
     * view is never served View objects from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoadingDialog()
        orientationHelper?.release()
        viewCache.clear()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    fun showLoadingDialog() {
        // Does nothing without a view; the dialog is built once and then reused on later calls.
        if (view == null) return
        if (loadingDialog == null) {
            val builder = MaterialDialog.Builder(requireContext())
            builder.content(getString(R.string.please_wait))
            builder.progress(true, 0)
            builder.progressIndeterminateStyle(false)
            loadingDialog = MaterialDialog(builder)
        }
        loadingDialog?.show()
    }

    /** Guests sign in first; a signed-in user without a KF5 token gets one before the chat opens. */
    fun openCustomerService() {
        // Checked in order: a guest goes to sign-in, then a missing token is fetched, and only
        // then does the chat open.
        if (requireEnv().isUnloginUser) {
            orientationHelper?.startAuth(app.login.config.LoginLayoutStyle.FULL_PORT)
        } else if (requireEnv().kf5Token == null) {
            AccountSync().requestUserInfo(KefuChatCallback(this))
        } else {
            startActivity(Intent(requireContext(), KfChatActivity::class.java))
        }
    }

    /** Shrinks the currency sign, as the sibling pages do. */
    fun formatPriceText(textView: TextView) {
        formatPriceText(this, textView, false, 2)
    }

    /**
     * Only found views are stored, so an id absent from the layout is searched again on every
     * call.
     */
    private val viewCache = hashMapOf<Int, View?>()

    override fun findCachedViewById(@IdRes id: Int): View? {
        // The first call for R.id.tv_price_1 searches the view tree and stores the result; later
        // calls return the stored view until onDestroyView clears the cache.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Observes the remote billing config: shows each plan's tag picture (hidden when none is
     * configured), and wires the plan picture (help icon) and the sale rules (annual tag).
     */
    class PolyglotTagLoader(val fragment: AllSubscriptionPolyglotFragment2) : Observer<BillingPageConfig> {
        /**
         * Returns the same fragment as fragment.
         */
        val `this$0`: AllSubscriptionPolyglotFragment2
            get() = fragment

        override fun onChanged(config: BillingPageConfig?) {
            // A null config is ignored, so the last shown tags and listeners stay as they are.
            config ?: return
            fragment.helpCenterPicUrl = config.helpCenterPicUrl
            val page = config.billingPage
            // Each view is paired with its own single-language URL field; the target lambda is
            // called only when that URL is non-empty.
            loadTag(R.id.iv_tag, page.annualSingleLanTagPicUrl) { TagImageTarget(this, config) }
            loadTag(R.id.iv_tag_half_year, page.halfYearSingleLanTagPicUrl) { BillingTagTarget(this, config) }
            loadTag(R.id.iv_tag_lifetime, page.lifeTimeSingleLanTagPicUrl) { LifetimeTagImageTarget(this, config) }
            loadTag(R.id.iv_tag_quarterly, page.quarterlySingleLanTagPicUrl) { BillingImageTarget(this, config) }
            // As on the single-language page, the help icon shows the plan picture once a config is
            // there; the sale tag opens the sale rules.
            fragment.findCachedViewById(R.id.iv_help_center)?.setOnClickListener(PlanPicClickListener(config, this, config))
            // Replaces any earlier click listener on the annual tag each time a config arrives.
            fragment.findCachedViewById(R.id.iv_tag)?.setOnClickListener(SaleRuleClickListener(this, config))
        }

        private fun loadTag(@IdRes id: Int, url: String, target: () -> com.bumptech.glide.request.target.SimpleTarget<android.graphics.Bitmap>) {
            // Returns silently when the id is not in the view or the view is already gone.
            val view = fragment.findCachedViewById(id) as ImageView? ?: return
            if (url.isEmpty()) {
                // INVISIBLE rather than GONE, so the empty tag keeps its space in the layout.
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
                // requireContext throws if the fragment is no longer attached when a config
                // arrives.
                Glide.with(fragment.requireContext()).asBitmap().load(url).into(target())
            }
        }
    }

    companion object {
        /** mode 2 shrinks the "¥"/"￥" sign to 60%; strikethrough covers the whole text. */
        fun formatPriceText(fragment: AllSubscriptionPolyglotFragment2, textView: TextView, strikethrough: Boolean, mode: Int) {
            val origin = textView.text.toString()
            textView.text = SpannableString(origin).apply {
                if (mode == 2) {
                    for (sign in arrayOf("¥", "￥")) {
                        // Only the first occurrence of each sign is shrunk: "¥68" gets a 0.6 span
                        // on index 0 to 1, while in "¥68 ¥98" the second sign keeps full size.
                        val index = origin.indexOf(sign)
                        if (index != -1) {
                            setSpan(RelativeSizeSpan(0.6f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                if (strikethrough) {
                    // Covers the whole text, including any sign already shrunk.
                    setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        fun openCustomerService(fragment: AllSubscriptionPolyglotFragment2) {
            fragment.openCustomerService()
        }

        /** Creates a WeChat order (prebuy_app_wx); AllSubscriptionPayConsumer sends the PayReq. */
        fun purchaseProduct(fragment: AllSubscriptionPolyglotFragment2, productId: String) {
            // Shown before the request starts, so it covers the whole wait for the order.
            fragment.showLoadingDialog()
            UserInfoService().buyWithWx(JSONObject().apply {
                // The uid is read from the settings at the time of the call.
                put("uid", LingoSkillApplication.appEnv.uid)
                put("product_id", productId)
                // A fixed "androidapp", unlike the versioned "from" that productRequest builds.
                put("from", "androidapp")
                put("buy_item_name", productId)
            }.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AllSubscriptionPayConsumer(fragment), PolyglotErrorConsumer(fragment))
                .run { DimenUtils.addTo(this, fragment.resourceManager) }
        }

        /** Creates a Mi order (prebuy_app_xiaomi); MiPayOrderConsumer starts the Mi payment. */
        fun purchaseMiProduct(fragment: AllSubscriptionPolyglotFragment2, productId: String) {
            fragment.showLoadingDialog()
            // The Mi order sends mi_uid and no buy_item_name; the product id is also passed to
            // MiPayOrderConsumer for use after the order is created.
            UserInfoService().preBuyAppXiaomi2(JSONObject().apply {
                put("mi_uid", LingoSkillApplication.appEnv.miUid)
                put("product_id", productId)
                put("from", "androidapp")
            }.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MiPayOrderConsumer(fragment, productId), PolyglotErrorConsumer(fragment))
                .run { DimenUtils.addTo(this, fragment.resourceManager) }
        }
    }
}
