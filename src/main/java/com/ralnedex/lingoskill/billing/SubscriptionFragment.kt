/*
 * Shows the subscription purchase screen, where plan cards (monthly, three-month, yearly,
 * lifetime) show prices from remote config and the backend, and the user picks one and starts a
 * purchase. initViews wires the observers, the price requests and the click handlers. Card
 * selection is kept only as a card's stroke width, which the buy button reads back to choose the
 * product. Outcomes arrive as EventBus events handled in onRefreshEvent, which uses the item,
 * amount and pending product id saved when the buy button was pressed. Views are looked up through
 * a cache that must be emptied when the view hierarchy is destroyed.
 */
package com.ralnedex.lingoskill.billing

import app.base.rx.UiUtils
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R as AppR
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity
import com.umeng.analytics.MobclickAgent
import app.ui.learn.value.EndIndex
import app.billing.remoteconfig.BillingViewModel
import app.util.LanguageUtil
import app.util.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.billing.remoteconfig.RemoteConfigViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class SubscriptionFragment : BaseFragment() {
    /**
     * Empties the view cache so the next getCachedView call looks the view up again in the current
     * hierarchy.
     */
    fun clearCache() {
        viewCache.clear()
    }

    fun isFullscreen(): Boolean = true

    /**
     * Inflates without attaching; the container only supplies layout parameters.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_subscription, container, false)
    }

    companion object {
        const val NO_SELECTION = 0
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so item and amount stored on it
     * last from the buy click until the event handled in onRefreshEvent.
     */
    private lateinit var mRemoteConfigViewModel: RemoteConfigViewModel
    /**
     * Ordered from shortest plan to longest; the buy button handler relies on this order when it
     * maps a card index to a product id.
     */
    private lateinit var subItems: List<String>
    private lateinit var lifeItems: List<String>

    private var fromAddress = false

    private var paymentHelper: BillingViewModel? = null

    private var selectedMonths = 12
    private var primaryTextColor = Color.parseColor("#FFFFFF")
    private var primaryStartColor = Color.parseColor("#FFFFFF")
    private var primaryEndColor = Color.parseColor("#499EF5")
    private var secondaryTextColor = Color.parseColor("#FFFFFF")
    private var secondaryStartColor = Color.parseColor("#FFFFFF")
    private var secondaryEndColor = Color.parseColor("#499EF5")
    private var cardTextColor = Color.parseColor("#FFFFFF")

    /**
     * Wiring happens in a fixed order: observers, then price requests and the buy button, then
     * card clicks, then the default yearly selection and the strikethrough span.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        mRemoteConfigViewModel = ViewModelProvider(this)[RemoteConfigViewModel::class.java]
        subItems = listOf(
            "basic_member_1_month", "basic_member_3_month", "basic_member_12_month")
        lifeItems = listOf("basic_member_lifetime")

        // A monthly price of "-1" only dims the monthly price view here; the buy button handler
        // also refuses to buy the monthly product in that case.
        mRemoteConfigViewModel.monthlyPrice.observe(viewLifecycleOwner) { price ->
            if (price == "-1") {
                getCachedView(AppR.id.tv_monthly_price)?.alpha = 0.3f
            }
        }
        // A null config leaves the texts as they were. Backend price requests below also write the
        // current-price views, so whichever result arrives last is the one shown.
        mRemoteConfigViewModel.priceConfig.observe(viewLifecycleOwner) { sub ->
            if (sub != null) {
                (getCachedView(AppR.id.tv_monthly_now_price) as TextView).text = sub.monthly_price
                (getCachedView(AppR.id.tv_semi_annual_origin_price) as TextView).text = sub.threeyear_price_before
                (getCachedView(AppR.id.tv_semi_annual_current_price) as TextView).text = sub.threeyear_price
                (getCachedView(AppR.id.tv_yearly_origin_price) as TextView).text = sub.yearly_price_before
                (getCachedView(AppR.id.tv_yearly_current_price) as TextView).text = sub.yearly_price
                (getCachedView(AppR.id.tv_bottom_desc) as TextView).text = sub.bottom_summary
                (getCachedView(AppR.id.tv_save_percent) as TextView).text = sub.save_percent
                (getCachedView(AppR.id.tv_yearly_desc) as TextView).text = sub.yearly_desc
                (getCachedView(AppR.id.tv_lifetime_origin_price) as TextView).text = sub.lifetime_price_before
                (getCachedView(AppR.id.tv_lifetime_current_price) as TextView).text = sub.lifetime_price
                (getCachedView(AppR.id.tv_lifetime_desc) as TextView).text = sub.lifetime_desc
            }
        }


        // Price requests and the buy button are set up only when the layout contains the yearly
        // current price view; the card click handlers below are set up either way.
        if (getCachedView(AppR.id.tv_yearly_current_price) != null) {
            // List order is yearly, three-month, monthly, the same order as the cards list and the
            // selected index in the buy handler.
            val priceTextViews = ArrayList<TextView>().apply {
                add(getCachedView(AppR.id.tv_yearly_current_price) as TextView)
                add(getCachedView(AppR.id.tv_semi_annual_price) as TextView)
                add(getCachedView(AppR.id.tv_monthly_price) as TextView)
            }
            val cards = ArrayList<MaterialCardView>().apply {
                add(getCachedView(AppR.id.card_yearly) as MaterialCardView)
                add(getCachedView(AppR.id.card_semi_annual) as MaterialCardView)
                add(getCachedView(AppR.id.card_monthly) as MaterialCardView)
            }

            // Sends one request per subscription product, each carrying the product id and the app
            // version.
            subItems.forEach { it ->
                val jsonObject = JSONObject()
                jsonObject.put("productid", it)
                jsonObject.put("from", "android-" + LanguageUtil.getAppVersionName())
                // curPrice from the response body is divided by 100 and prefixed with ¥; for
                // example, 19900 becomes the float 199.0, whose string then goes through
                // removeTrailingZeros.
                val disposable = UserInfoService().fetchProduct(jsonObject.toString()).map { "¥" + LanguageUtil.removeTrailingZeros((JSONObject(it.body).getInt("curPrice").toFloat() / 100).toString()) }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(
                        { it1 ->
                            when (it) {
                                "basic_member_1_month" -> {
                                    // The monthly price is written both to the list entry used for
                                    // the purchase amount and to the separate current-price view.
                                    priceTextViews[2].text = it1
                                    (getCachedView(AppR.id.tv_monthly_now_price) as TextView).text =
                                        it1
                                }
                                "basic_member_3_month" -> {
                                    priceTextViews[1].text = it1
                                    (getCachedView(AppR.id.tv_semi_annual_current_price) as TextView).text =
                                        it1
                                }
                                "basic_member_12_month" -> {
                                    priceTextViews[0].text = it1
                                    (getCachedView(AppR.id.tv_yearly_current_price) as TextView).text =
                                        it1
                                }
                            }
                        },
                        Throwable::printStackTrace
                    )
                // Each subscription is handed to resourceManager as well as being bound to the
                // lifecycle by the compose step above.
                disposable.addTo(resourceManager)
            }

            // The lifetime price goes only to the lifetime current-price view; it is not in
            // priceTextViews, so the buy button cannot read it.
            lifeItems.forEach {
                val jsonObject = JSONObject()
                jsonObject.put("productid", it)
                jsonObject.put("from", "android-" + LanguageUtil.getAppVersionName())
                val disposable = UserInfoService().fetchProduct(jsonObject.toString()).map { "¥" + LanguageUtil.removeTrailingZeros((JSONObject(it.body).getInt("curPrice").toFloat() / 100).toString()) }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle()).subscribe(
                        { it1 ->
                            (getCachedView(AppR.id.tv_lifetime_current_price) as TextView).text =
                                it1
                        },
                        Throwable::printStackTrace
                    )
                disposable.addTo(resourceManager)
            }

            // Only onDestroyView uses this instance, calling onCleared on it; purchases below
            // build their own BillingViewModel.
            paymentHelper = BillingViewModel()

            (getCachedView(AppR.id.btn_buy_now) as AppCompatButton).setOnClickListener {
                // The selected plan's card carries the stroke; price views are in card order
                val selectedIndex = when {
                    (getCachedView(AppR.id.card_yearly) as MaterialCardView).strokeWidth > 0 -> 0
                    (getCachedView(AppR.id.card_semi_annual) as MaterialCardView).strokeWidth > 0 -> 1
                    else -> 2
                }
                // Products are listed from the shortest plan, cards from the longest
                val itemId = subItems[subItems.size - 1 - selectedIndex]

                // For example, with the monthly card selected, index 2 maps to subItems[0],
                // "basic_member_1_month", and a monthly price of "-1" ends the click before
                // anything is stored or bought.
                if (itemId == "basic_member_1_month" &&
                    mRemoteConfigViewModel.monthlyPrice.value == "-1") {
                    return@setOnClickListener
                }

                // Item and amount are stored on the view model so that the payment-finished branch
                // of onRefreshEvent can report them.
                mRemoteConfigViewModel.item = itemId
                mRemoteConfigViewModel.amount = priceTextViews[selectedIndex].text.toString()
                // Saved so that event value 23 can start the same purchase again.
                pendingProductId = itemId
                BillingViewModel().purchaseProduct(itemId, requireActivity())
            }
        }



        (getCachedView(AppR.id.card_monthly) as MaterialCardView).setOnClickListener {
            (getCachedView(AppR.id.card_yearly) as MaterialCardView).strokeWidth = 0
            // A monthly click strokes the monthly card and restores the yearly card's scale and
            // alpha; the same pattern repeats for each card below.
            selectCard(
                getCachedView(AppR.id.card_monthly) as MaterialCardView,
                getCachedView(AppR.id.card_yearly) as MaterialCardView
            )
            // Removes the three-month stroke and shrinks the lifetime card to 0.95 scale and 0.9
            // alpha.
            deselectCard(
                getCachedView(AppR.id.card_semi_annual) as MaterialCardView,
                getCachedView(AppR.id.card_lifetime) as MaterialCardView
            )
        }

        (getCachedView(AppR.id.card_yearly) as MaterialCardView).setOnClickListener {
            (getCachedView(AppR.id.card_monthly) as MaterialCardView).strokeWidth = 0
            selectCard(
                getCachedView(AppR.id.card_yearly) as MaterialCardView,
                getCachedView(AppR.id.card_monthly) as MaterialCardView
            )
            deselectCard(
                getCachedView(AppR.id.card_semi_annual) as MaterialCardView,
                getCachedView(AppR.id.card_lifetime) as MaterialCardView
            )
        }

        (getCachedView(AppR.id.card_semi_annual) as MaterialCardView).setOnClickListener {
            (getCachedView(AppR.id.card_monthly) as MaterialCardView).strokeWidth = 0
            selectCard(
                getCachedView(AppR.id.card_semi_annual) as MaterialCardView,
                getCachedView(AppR.id.card_lifetime) as MaterialCardView
            )
            deselectCard(
                getCachedView(AppR.id.card_yearly) as MaterialCardView,
                getCachedView(AppR.id.card_monthly) as MaterialCardView
            )
        }

        (getCachedView(AppR.id.card_lifetime) as MaterialCardView).setOnClickListener {
            (getCachedView(AppR.id.card_monthly) as MaterialCardView).strokeWidth = 0
            selectCard(
                getCachedView(AppR.id.card_semi_annual) as MaterialCardView,
                getCachedView(AppR.id.card_lifetime) as MaterialCardView
            )
            deselectCard(
                getCachedView(AppR.id.card_yearly) as MaterialCardView,
                getCachedView(AppR.id.card_monthly) as MaterialCardView
            )
        }

        (getCachedView(AppR.id.card_yearly) as MaterialCardView).post {
            val cardYearly = getCachedView(AppR.id.card_yearly) as MaterialCardView

            // Posting runs this after the view is attached, so the screen opens with the yearly
            // card stroked, and the buy button therefore defaults to the 12-month product.
            selectCard(cardYearly, getCachedView(AppR.id.card_monthly) as MaterialCardView)
        }

        (getCachedView(AppR.id.iv_clear) as ImageView).setOnClickListener {
            // Closing finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }

        // Apply strikethrough to the original yearly price
        val originPriceSpan = SpannableString(
            (getCachedView(AppR.id.tv_yearly_origin_price) as TextView).text.toString()
        )
        // The span covers the full length of the text present when initViews runs.
        originPriceSpan.setSpan(StrikethroughSpan(), 0, originPriceSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        (getCachedView(AppR.id.tv_yearly_origin_price) as TextView).text = originPriceSpan
    }

    /**
     * Gives the first card a 3dp stroke at once and, over 300 ms, animates the second card from
     * its current scale and alpha back to 1.0.
     */
    fun selectCard(selectedCard: MaterialCardView, scaledCard: MaterialCardView) {
        selectedCard.strokeWidth = UiUtils.dpToPx(3f).toInt()

        selectedCard.requestLayout()
        // Starting from the card's current values avoids a jump when a shrink animation is still
        // running or has finished.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", scaledCard.scaleX, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", scaledCard.scaleY, 1.0f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", scaledCard.alpha, 1.0f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(scaledCard, scaleX, scaleY, alpha)
        animator.duration = 300
        animator.start()
    }

    /**
     * The opposite of selectCard: removes the first card's stroke and animates the second card
     * down to 0.95 scale and 0.9 alpha over 300 ms.
     */
    fun deselectCard(selectedCard: MaterialCardView, scaledCard: MaterialCardView) {
        selectedCard.strokeWidth = UiUtils.dpToPx(0f).toInt()

        selectedCard.requestLayout()
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", scaledCard.scaleX, 0.95f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", scaledCard.scaleY, 0.95f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", scaledCard.alpha, 0.9f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(scaledCard, scaleX, scaleY, alpha)
        animator.duration = 300
        animator.start()
    }

    /**
     * Sets the buy button's text colour and gives it a left-to-right gradient background with a
     * 1dp white border.
     */
    fun setBuyButtonStyle(textColor: Int, leftColor: Int, rightColor: Int) {
        (getCachedView(AppR.id.btn_buy_now) as AppCompatButton).setTextColor(textColor)

        // Create gradient drawable for button background
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(leftColor, rightColor)
        )
        // A radius far larger than the button's height rounds the ends into a pill shape.
        gradient.cornerRadius = UiUtils.dpToPx(1000f).toFloat()
        gradient.setStroke(UiUtils.dpToPx(1f).toInt(), Color.WHITE) // Add white stroke

        (getCachedView(AppR.id.btn_buy_now) as AppCompatButton).background = gradient
    }

    /**
     * Applies a relative size span to the ¥ symbol and optionally strikethrough
     * to the whole price text.
     */
    fun formatPrice(textView: TextView, strikethrough: Boolean) {
        val text = textView.text.toString()
        val spannable = SpannableString(text)
        // Both the half-width (U+00A5) and full-width (U+FFE5) yen signs are checked, and only the
        // first of each is shrunk; for "¥199", index 0 to 1 is drawn at 60% size.
        val yenIndex = text.indexOf("\u00a5")
        if (yenIndex != -1) {
            spannable.setSpan(
                RelativeSizeSpan(0.6f),
                yenIndex, yenIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val yenFullIndex = text.indexOf("\uffe5")
        if (yenFullIndex != -1) {
            spannable.setSpan(
                RelativeSizeSpan(0.6f),
                yenFullIndex, yenFullIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The strikethrough covers the whole text, yen sign included.
        if (strikethrough) {
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
    }

    private var loadingDialog: MaterialDialog? = null

    /**
     * The dialog is built once and reused; it shows an indeterminate progress spinner, and it
     * cannot be cancelled by the user, so it stays open until hideLoadingDialog2 is called.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog
                .Builder(requireContext())
                .content(getString(R.string.please_wait))
                .progress(true, 0)
                .cancelable(false)
                .build()
        }
        loadingDialog?.show()
    }

    fun hideLoadingDialog2() {
        loadingDialog?.dismiss()
    }

    private var pendingProductId = ""
    /**
     * Holds false and is not read anywhere in this class.
     */
    private val isObserving = AtomicBoolean(false)



    /**
     * Dismisses the dialog and empties the view cache so that neither outlives the destroyed view
     * hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog2()
        paymentHelper?.onCleared()
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * On a miss, the view is looked up in the current view; if the view or the id is absent, the
     * lambda's non-local return yields null and nothing is cached.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }
    }

    /**
     * EventBus delivers these events on the main thread, so the branches can touch views and
     * dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        when (refreshEvent.value) {
            // Shows the loading dialog while the user status is fetched; the dialog is hidden on
            // success and on error alike, and the response itself is not used.
            10 -> {
                showLoadingDialog()
                val params = JSONObject()
                params.put("uid", LingoSkillApplication.env.uid)
                params.put("from", "android")
                val disposable = UserInfoService().fetchUserStatus(params.toString()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { hideLoadingDialog2() },
                        { hideLoadingDialog2() }
                    )
                disposable.addTo(resourceManager)
            }
            // Reports a payment-finished analytics event with the item and amount saved at the buy
            // click; the amount has the half-width yen sign removed, and the order id is the
            // current local time formatted as text.
            11 -> {
                val props = HashMap<String, String>()
                props["userid"] = LingoSkillApplication.env.uid
                props["item"] = mRemoteConfigViewModel.item
                props["orderid"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                props["amount"] = mRemoteConfigViewModel.amount.replace("\u00a5", "")
                MobclickAgent.onEvent(requireContext(), "__finish_payment", props)
                // When hosted in Subscription2Activity the host is finished, then the next screen
                // is chosen by fromAddress.
                if (requireActivity() is Subscription2Activity) {
                    requireActivity().finish()
                }
                if (fromAddress) {
                    startActivity(Intent(requireContext(), UserAddressListActivity::class.java))
                } else {
                    startActivity(Intent(requireContext(), BillingSuccessActivity::class.java))
                }
            }
            // Re-requests the product last chosen with the buy button; an empty id means no
            // purchase has been started on this screen, so nothing happens.
            23 -> {
                if (pendingProductId.isNotEmpty()) {
                    BillingViewModel().purchaseProduct(pendingProductId, requireActivity())
                }
            }
        }
    }

}
