/*
 * Shows a paywall of four plan cards (three subscription terms in subItems and one lifetime item
 * in lifeItems), loads each plan's price from UserInfoService, and starts purchases through
 * BillingViewModel. initViews wires everything. It fetches prices into text views in subItems
 * order, stores the tapped card's product id in the activity-scoped RemoteConfigViewModel, and
 * reads that id back when either buy button is pressed. Because the view model outlives this
 * fragment's view, the selectedItem and selectedPrice set here are what onRefreshEvent later
 * reports to analytics. EventBus values 10, 11 and 23 refresh the user status, finish the payment
 * flow, or re-launch the last product id.
 */
package com.ralnedex.lingoskill.billing

import app.base.rx.UiUtils
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import app.base.activity.BaseActivity

import cn.quavovia.R

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.card.MaterialCardView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity
import com.umeng.analytics.MobclickAgent

import app.ui.learn.value.EndIndex


import app.util.LanguageUtil
import app.billing.remoteconfig.BillingViewModel
import app.util.addTo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_subscription_2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import app.billing.remoteconfig.RemoteConfigViewModel

class SubscriptionFragment2 : BaseFragment() {
    /**
     * The order of subItems matters: index 0, 1 and 2 map to the monthly, semi-annual and yearly
     * cards and price views, and the card click handlers pick items by these indexes.
     */
    lateinit var subItems: List<String>
    lateinit var lifeItems: List<String>
    lateinit var remoteConfigViewModel: RemoteConfigViewModel
    private var loadingDialog: MaterialDialog? = null
    /**
     * Stays null unless initViews passes the view check, so every use goes through a safe call.
     */
    private var paymentHelper: BillingViewModel? = null
    private var fromAddressFlow = false

    companion object {
        const val INITIAL_STATE = 0
    }

    private val defaultTextSize = 12
    private val accentColor = android.graphics.Color.parseColor("#FF9300")
    private val buttonTextColor = android.graphics.Color.parseColor("#FFFFFF")
    private val cardStrokeColor = android.graphics.Color.parseColor("#FFFFFF")
    private val selectedStrokeColor = android.graphics.Color.parseColor("#499EF5")
    private val selectedTextColor = android.graphics.Color.parseColor("#FFFFFF")
    private val buttonBackgroundColor = android.graphics.Color.parseColor("#FFFFFF")
    private val selectedCardColor = android.graphics.Color.parseColor("#499EF5")
    private val unselectedCardColor = android.graphics.Color.parseColor("#FFFFFF")

    // 直接存储当前选中的产品ID，用于恢复会话
    private var pendingProductId: String = ""

    val isPaymentInProgress = AtomicBoolean()

    override fun initViews(savedInstanceState: Bundle?) {
        // 初始化ViewModel
        remoteConfigViewModel = ViewModelProvider(requireActivity())[RemoteConfigViewModel::class.java]

        // Product ids sent to fetchProduct and to purchaseProduct; adding an id here also needs a
        // matching entry in priceTextViews, or the price callback's index lookup goes out of
        // bounds.
        subItems =
            listOf("basic_member_1_month", "basic_member_3_month", "basic_member_12_month")
        lifeItems = listOf("basic_member_lifetime")

        // 观察有效SKU列表
        remoteConfigViewModel.validSkuIdsLiveData.observe(viewLifecycleOwner) { validSkuIds ->
            // 价格更新只修改TextView的文本内容，不重新请求
            if (validSkuIds[subItems.last()] == false) {
                // Hides both yearly prices only when the map holds false for the last subscription
                // id; a missing key yields null, which is not false, so the prices stay visible.
                tv_yearly_origin_price.visibility =
                    View.GONE
                tv_yearly_current_price.visibility =
                    View.GONE
            }
        }

        remoteConfigViewModel.paymentManagerReady.observe(
            viewLifecycleOwner,
        ) {
            // The observer fires only while the fragment is attached; paymentHelper may still be
            // null here, in which case nothing runs.
            if (isAdded) {
                paymentHelper?.onCleared()
            }
        }

        // The price lookups, the BillingViewModel and the buy buttons are all set up inside this
        // check. If it fails, paymentHelper stays null and every paymentHelper?. call does
        // nothing.
        if (tv_yearly_current_price != null) { // 简单检查视图是否初始化
            // Filled in the same order as subItems, so subItems.indexOf(item) doubles as the index
            // into this list.
            val priceTextViews = ArrayList<TextView>()
            priceTextViews.add(tv_monthly_price)
            priceTextViews.add(tv_semi_annual_price)
            priceTextViews.add(tv_yearly_current_price)

            val cardList = ArrayList<MaterialCardView>()
            cardList.add(card_monthly)
            cardList.add(card_semi_annual)
            cardList.add(card_yearly)

            for (item in subItems) {
                val jb = JSONObject()
                jb.put("productid", item)
                jb.put("from", "android-" + LanguageUtil.getAppVersionName())
                // curPrice is read as an integer and divided by 100 before formatting; for example
                // 2800 becomes 28.0, which is passed through removeTrailingZeros and prefixed with
                // "¥".
                UserInfoService().fetchProduct(jb.toString()).map { "¥" + LanguageUtil.removeTrailingZeros((JSONObject(it.body).getInt("curPrice").toFloat() / 100).toString()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(
                        bindToLifecycle()
                    )
                    .subscribe({
                        // Caches the formatted price in the shared view model under its product id
                        // before writing it into the view.
                        remoteConfigViewModel.setPrice(item, it)
                        val position = subItems.indexOf(item)
                        priceTextViews[position].apply {
                            text = it
                            // Only position 2, the yearly entry, gets the whole-text
                            // strikethrough; the others only get the smaller currency symbol.
                            applyPriceStyle(this, position == 2)
                        }
                    }, Throwable::printStackTrace)
                    .addTo(resourceManager)
            }

            // Same request and formatting as the subscription loop, but the single lifetime price
            // always goes to tv_lifetime_price, without strikethrough.
            for (item in lifeItems) {
                val jb = JSONObject()
                jb.put("productid", item)
                jb.put("from", "android-" + LanguageUtil.getAppVersionName())
                UserInfoService().fetchProduct(jb.toString()).map { "¥" + LanguageUtil.removeTrailingZeros((JSONObject(it.body).getInt("curPrice").toFloat() / 100).toString()) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(
                        bindToLifecycle()
                    )
                    .subscribe({
                        tv_lifetime_price.apply {
                            text = it
                            applyPriceStyle(this, false)
                        }
                    }, Throwable::printStackTrace)
                    .addTo(resourceManager)
            }

            paymentHelper = BillingViewModel()

            val buttons = arrayOf(btn_buy_now, btn_buy_now_top)
            for (button in buttons) {
                button.setOnClickListener {
                    // selectedItem is whatever the last card click stored; the yearly card is
                    // clicked programmatically on start, so it is normally set before the first
                    // tap.
                    val selectedItem = remoteConfigViewModel.selectedItem
                    val selectedIndex = subItems.indexOf(selectedItem)
                    // An index of -1 means the selection is not a subscription id, so the lifetime
                    // price text is used instead; the stored text keeps its "¥" until the payment
                    // event strips it.
                    remoteConfigViewModel.selectedPrice =
                        if (selectedIndex != -1) priceTextViews[selectedIndex].text.toString()
                        else tv_lifetime_price.text.toString()
                    // Remembered so that event 23 can start the same purchase again later.
                    pendingProductId = selectedItem
                    paymentHelper?.purchaseProduct(selectedItem, requireActivity())
                }
            }
        }

        // 状态栏占位视图的高度设为状态栏高度
        status_bar_view.post {
            // getIdentifier returns 0 when the system dimension is not found, which leaves the
            // placeholder at zero height. The lookup is posted so that layoutParams already exist.
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val params = status_bar_view.layoutParams
            params.height = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
            status_bar_view.layoutParams = params
        }

        // The top buy button appears once the scroll offset passes the bottom edge of the inline
        // button. For example, with btn_buy_now.bottom at 900 px, scrollY 901 shows it and 900
        // hides it.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            btn_buy_now_top.visibility =
                if (scrollY > btn_buy_now.bottom) View.VISIBLE else View.GONE
        })

        // Each card handler stores its product id, animates itself to the selected state, animates
        // the other three cards down, and recolors both buy buttons.
        card_monthly.setOnClickListener {
            remoteConfigViewModel.selectedItem = subItems[0]
            selectCard(card_monthly, card_monthly)
            deselectCard(card_semi_annual, card_semi_annual)
            deselectCard(card_yearly, card_yearly)
            deselectCard(card_lifetime, card_lifetime)
            setBuyButtonColors(selectedTextColor, selectedStrokeColor, selectedCardColor)
        }
        card_yearly.setOnClickListener {
            remoteConfigViewModel.selectedItem = subItems[2]
            selectCard(card_yearly, card_yearly)
            deselectCard(card_monthly, card_monthly)
            deselectCard(card_semi_annual, card_semi_annual)
            deselectCard(card_lifetime, card_lifetime)
            setBuyButtonColors(selectedTextColor, selectedStrokeColor, selectedCardColor)
        }
        card_semi_annual.setOnClickListener {
            remoteConfigViewModel.selectedItem = subItems[1]
            selectCard(card_semi_annual, card_semi_annual)
            deselectCard(card_monthly, card_monthly)
            deselectCard(card_yearly, card_yearly)
            deselectCard(card_lifetime, card_lifetime)
            setBuyButtonColors(selectedTextColor, selectedStrokeColor, selectedCardColor)
        }

        card_lifetime.setOnClickListener {
            remoteConfigViewModel.selectedItem = lifeItems[0]
            selectCard(card_lifetime, card_lifetime)
            deselectCard(card_monthly, card_monthly)
            deselectCard(card_semi_annual, card_semi_annual)
            deselectCard(card_yearly, card_yearly)
            // The lifetime card passes a different colour set to setBuyButtonColors than the three
            // subscription cards do.
            setBuyButtonColors(accentColor, buttonTextColor, cardStrokeColor)
        }

        // 默认选中年度卡片
        card_yearly.post {
            // Posted so the click runs after the cards are laid out; it makes the yearly plan the
            // default selection and sets selectedItem.
            card_yearly.performClick()
        }

        iv_clear.setOnClickListener {
            requireActivity().finish()
        }

        // Wraps the original yearly price text from the layout in a strikethrough over its full
        // length.
        val spannable = SpannableString(
            tv_yearly_origin_price.text.toString()
        )
        spannable.setSpan(
            StrikethroughSpan(),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_yearly_origin_price.text = spannable

        // The close button would finish the host activity, so it is hidden when the host is
        // MainActivity.
        if (requireActivity() is MainActivity) {
            iv_clear.visibility =
                View.GONE
        }
    }

    /**
     * Does nothing if the dialog was never built.
     */
    private fun hideLoadingDialog() {

        loadingDialog?.dismiss()
    }

    /**
     * card and targetCard are the same view in every call: one gets the 3 dp stroke, the other is
     * animated. The animation starts from the card's current scale and alpha, so an interrupted
     * deselect animation continues smoothly toward 1.
     */
    private fun selectCard(card: MaterialCardView, targetCard: MaterialCardView) {
        card.strokeWidth = UiUtils.dpToPx(3f).toInt()
        card.requestLayout()

        val scaleX =
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleX",
                targetCard.scaleX,
                1f
            )
        val scaleY =
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleY",
                targetCard.scaleY,
                1f
            )
        val alpha = android.animation.PropertyValuesHolder.ofFloat(
            "alpha",
            targetCard.alpha,
            1f
        )

        android.animation.ObjectAnimator.ofPropertyValuesHolder(
            targetCard,
            scaleX, scaleY, alpha
        ).apply {
            duration = 300
            start()
        }
    }

    // 购买按钮的文字颜色与渐变背景
    private fun setBuyButtonColors(textColor: Int, startColor: Int, endColor: Int) {
        // Each button gets its own GradientDrawable, so the two buttons never share one drawable's
        // state.
        val buttons = arrayOf(btn_buy_now, btn_buy_now_top)
        for (button in buttons) {
            button.setTextColor(textColor)
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(startColor, endColor)
            )
            // A 1000 dp corner radius is larger than half of any button height, which gives fully
            // rounded ends.
            drawable.cornerRadius = UiUtils.dpToPx(1000f).toFloat()
            drawable.setStroke(UiUtils.dpToPx(1f).toInt(), -1)
            button.background = drawable
        }
    }

    /**
     * Applies styling to the price TextView, including using a smaller
     * font size for the currency symbol/prefix and applying strikethrough
     * if needed. Uses character index for robust prefix handling.
     * @param textView The TextView to style.
     * @param applyStrikethrough Whether to apply strikethrough to the entire text.
     */
    private fun applyPriceStyle(
        textView: TextView,
        applyStrikethrough: Boolean
    ) {
        // Only the plain text is kept, so any spans from an earlier call are dropped before the
        // new ones are added.
        val fullText = textView.text.toString()
        val spannableString = SpannableString(fullText)

        // --- Size for the "¥" symbol ---
        var symbolSizePercentage = 0.60f // 60% of the parent TextView's text size

        // For "¥28" the index is 0 and only the span [0, 1) is shrunk. Only the first occurrence
        // of each symbol is styled.
        val yenIndex =
            fullText.indexOf("¥")
        if (yenIndex != -1) {
            spannableString.setSpan(
                RelativeSizeSpan(symbolSizePercentage),
                yenIndex,
                yenIndex + 1, // End index is exclusive
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // --- Size for the "￥" (Full-width) symbol ---
        val fullWidthYenIndex =
            fullText.indexOf("￥")
        // The full-width yen sign is checked separately because indexOf for "¥" does not match it.
        if (fullWidthYenIndex != -1) {
            spannableString.setSpan(
                RelativeSizeSpan(symbolSizePercentage), // Use the same percentage for consistency
                fullWidthYenIndex,
                fullWidthYenIndex + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // --- Apply Strikethrough (if needed) ---
        if (applyStrikethrough) {
            spannableString.setSpan(
                StrikethroughSpan(),
                0,
                spannableString.length, // Apply to the whole string length
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Important: No else needed here. If applyStrikethrough is false, we *don't*
        // add the span. Setting the SpannableString below will clear any previous spans.

        // --- Set the final styled text ---
        textView.text = spannableString
    }

    private fun showLoadingDialog() {
        // Built lazily once and then reused, so repeated events show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog.Builder(requireContext())
                .content(getString(R.string.please_wait))
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .build()
        }
        loadingDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismissing here keeps the dialog window from outliving the fragment's view.
        hideLoadingDialog()

        paymentHelper?.onCleared()
    }

    // 订阅事件处理 - 使用标准Subscribe注解，EventBus会在主线程调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onRefreshEvent(
        refreshEvent: EndIndex
    ) {
        // Values other than 10, 11 and 23 are ignored.
        when (refreshEvent.value) {
            10 -> {
                // 支付完成，刷新订阅状态
                showLoadingDialog()
                // The status response is not read here; the dialog is hidden on both success and
                // error, so it cannot stay open after a failed request.
                val jsonObject = JSONObject()
                jsonObject.put("uid", LingoSkillApplication.env.uid)
                jsonObject.put("from", "android")
                UserInfoService().fetchUserStatus(jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ hideLoadingDialog() }, { hideLoadingDialog() })
                    .addTo(resourceManager)
            }


            11 -> {
                // 支付成功事件 - 跳转到成功页面
                val properties = HashMap<String, String>()
                properties["userid"] = LingoSkillApplication.env.uid
                properties["item"] = remoteConfigViewModel.selectedItem
                // The order id is the current local time formatted to the second, so two payments
                // within the same second get the same value.
                properties["orderid"] =
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss"
                    ).format(Date())
                // Strips the half-width yen sign that the price callbacks prepend, so "¥28" is
                // reported as "28".
                properties["amount"] =
                    remoteConfigViewModel.selectedPrice.replace("¥", "")
                MobclickAgent.onEvent(requireContext(), "__finish_payment", properties)
                // Outside MainActivity the host activity is finished; startActivity below still
                // runs with the fragment's context.
                if (requireActivity() !is MainActivity) {
                    requireActivity().finish()
                }
                // fromAddressFlow is only read here and is initialised to false, so the success
                // page is the path this class takes.
                if (fromAddressFlow) {
                    // From address flow, go to the address list
                    startActivity(Intent(requireContext(), UserAddressListActivity::class.java))
                } else {
                    // Default flow, go to success page
                    startActivity(
                        Intent(
                            requireContext(),
                            BillingSuccessActivity::class.java
                        )
                    )
                }
            }

            23 -> {
                // Resume the pending purchase
                if (pendingProductId.isNotEmpty()) {
                    // Uses a new BillingViewModel rather than paymentHelper, so this retry works
                    // even when paymentHelper was never created.
                    val bm = BillingViewModel()
                    bm.purchaseProduct(pendingProductId, requireActivity())
                }
            }
        }
    }

    private fun deselectCard(card: MaterialCardView, targetCard: MaterialCardView) {
        // Removes the stroke immediately, while scale and alpha animate over 300 ms to 0.95 and
        // 0.9 from their current values.
        card.strokeWidth = UiUtils.dpToPx(0f).toInt()
        card.requestLayout()

        // 应用取消选中动画
        val scaleX =
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleX",
                targetCard.scaleX,
                0.95f
            )
        val scaleY =
            android.animation.PropertyValuesHolder.ofFloat(
                "scaleY",
                targetCard.scaleY,
                0.95f
            )
        val alpha = android.animation.PropertyValuesHolder.ofFloat(
            "alpha",
            targetCard.alpha,
            0.9f
        )

        android.animation.ObjectAnimator.ofPropertyValuesHolder(
            targetCard,
            scaleX, scaleY, alpha
        ).apply {
            duration = 300
            start()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_subscription_2, container, false)
    }
}
