/*
 * Builds a subscription purchase page that shows three subscription cards and one lifetime card,
 * fetches each product's price from the server, and starts a WeChat payment when a priced card is
 * tapped. initViews sets everything invisible, localises the lessons line, requests prices and
 * applies remote colours. The first onResume then grows the cards in with staggered timers and
 * calls pining to replay the card growth. A purchase goes purchaseProduct → verifySign →
 * startWechatPay, sharing one loading dialog. Event-bus messages close the page on success or
 * refresh the user's status.
 */
package com.ralnedex.lingoskill.billing

import androidx.core.content.ContextCompat
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import app.billing.remoteconfig.RemoteConfigViewModel
import app.ui.learn.value.EndIndex
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity
import app.base.rx.UiUtils
import app.util.LanguageUtil
import app.util.addTo
import com.ralnedex.lingoskill.util.getSign
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_purchase_subscription_up_polyglot.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AllSubscriptionPolyglotFragment : BaseFragment() {
    /**
     * Order matters: a product's position here picks its price label and card in initViews, so
     * index 0 (3-month) maps to tv_price_1 and fl_sub_1.
     */
    private lateinit var subItems: List<String>
    private lateinit var iapItems: List<String>
    private val mIsPolling = AtomicBoolean(false)

    /**
     * Created lazily by showLoadingDialog and reused for every later show; dismissed by
     * hideLoadingDialog and again in onDestroyView.
     */
    private var loadingDialog: MaterialDialog? = null

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Makes the entrance animation in onResume run once per fragment instance, not on every return
     * to the screen.
     */
    private var firstResume = true
    private val productList = ArrayList<String>()

    /**
     * Dismisses any open loading dialog together with the view so it does not stay on screen after
     * the layout is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Runs on the main thread, so it may touch views and start activities directly. Only values 10
     * and 11 do anything; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        when (refreshEvent.value) {
            // Closes the host activity and opens the billing success screen.
            11 -> {
                requireActivity().finish()
                startActivity(Intent(requireContext(), BillingSuccessActivity::class.java))
            }
            // Posts the uid and platform to the user-status endpoint. The response body is not
            // read; success and error both just hide the loading dialog.
            10 -> {
                showLoadingDialog()
                val jsonObject = JSONObject()
                val uid = LingoSkillApplication.getEnv().uid
                jsonObject.put("uid", uid)
                jsonObject.put("from", "android")
                UserInfoService().fetchUserStatus(jsonObject.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideLoadingDialog()
                    }, {
                        hideLoadingDialog()
                    }).addTo(resourceManager)
            }
            else -> {
            }
        }
    }

    /**
     * Only shows the dialog while the layout exists. The synthetic view property is null once the
     * fragment's view is gone.
     */
    fun showLoadingDialog() {
        if (fl_sub_3 != null) {
            if (loadingDialog == null) {
                val builder = MaterialDialog.Builder(requireContext())
                builder.content(getString(R.string.please_wait))
                builder.progress(true, 0)
                builder.progressIndeterminateStyle(false)
                loadingDialog = MaterialDialog(builder)
            }
            loadingDialog?.show()
        }
    }

    /**
     * Everything after the early return runs only on the first resume. Later resumes leave the
     * cards as they are.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            return
        }
        // Start delay of the first card. It grows by 80 ms inside each post block, so fl_sub_3,
        // fl_sub_1 and fl_sub_2 start after 100, 180 and 260 ms.
        var delay = 100L
        card_50_off.scaleX = 0f
        card_50_off.scaleY = 0f
        card_50_off.visibility = View.INVISIBLE
        // The subscription cards grow one after another, 80 ms apart
        for (frameLayout in arrayOf(fl_sub_3, fl_sub_1, fl_sub_2)) {
            frameLayout.visibility = View.INVISIBLE
            // Deferred until after layout, because height is 0 before the view is measured and the
            // pivot needs the real height.
            frameLayout.post {
                frameLayout.pivotX = 0f
                // Pivot at the bottom-left edge, so scaling Y from 0 to 1 makes the card grow
                // upward from its base.
                frameLayout.pivotY = frameLayout.height.toFloat()
                frameLayout.scaleY = 0f
                Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        frameLayout.visibility = View.VISIBLE
                        frameLayout.animate()
                            .scaleY(1f)
                            .setDuration(800)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .start()
                    }.addTo(resourceManager)
                // The lambda reads delay before this increment, so each later posted block gets a
                // value 80 ms larger.
                delay += 80L
            }
        }

        // At 600 ms the discount badge pops in over 400 ms, scaling both axes from 0 to 1.
        Observable.timer(600, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                card_50_off.visibility = View.VISIBLE
                card_50_off.animate().setDuration(400).scaleY(1f).scaleX(1f).start()

                // About 1000 ms after resume, once the badge has finished, pining restarts the
                // card growth.
                Observable.timer(400, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        pining()
                    }.addTo(resourceManager)

            }.addTo(resourceManager)
    }


    /**
     * Called before onResume. It hides the cards and badge so the entrance animation starts from
     * an invisible state.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        subItems = listOf(
            "basic_member_3_month",
            "basic_member_6_month",
            "basic_member_12_month"
        )

        iapItems = listOf("basic_member_lifetime")


        card_50_off.visibility = View.INVISIBLE
        fl_sub_3.visibility = View.INVISIBLE
        fl_sub_1.visibility = View.INVISIBLE
        fl_sub_2.visibility = View.INVISIBLE


        // show lessons count
        val startTxt = tv_200_lessons_in_s.text.toString()
        // Replaces "%s" in the layout text with a language name plus a digit. For example,
        // keyLanguage 4 or 14 gives the Spanish name followed by "2". Unlisted keys use the
        // english_pass string with no digit.
        val keyLanguage = when (LingoSkillApplication.getEnv().keyLanguage) {
            1, 12 -> startTxt.replace("%s", "${getString(R.string.japanese)}3")
            2, 13 -> startTxt.replace("%s", "${getString(R.string.korean)}3")
            3 -> startTxt.replace("%s", "${getString(R.string.english)}2")
            4, 14 -> startTxt.replace("%s", "${getString(R.string.spanish)}2")
            5, 15 -> startTxt.replace("%s", "${getString(R.string.french)}2")
            6, 16 -> startTxt.replace("%s", "${getString(R.string.german)}2")
            8, 17 -> startTxt.replace("%s", "${getString(R.string.portuguese)}2")
            21, 22 -> startTxt.replace("%s", "${getString(R.string.russian)}2")
            else -> startTxt.replace("%s", tv_200_lessons_in_s.context.getString(R.string.english_pass))
        }

        tv_200_lessons_in_s.text = keyLanguage

        // For keyLanguage 3, a fixed substring is removed from the first benefit line.
        if (requireEnv().keyLanguage == 3) {
            tv_benefit_1.text = tv_benefit_1.text.toString().replace("发音入门&", "")
        }


        // Price loading and click handlers run only if the price view exists in the inflated
        // layout.
        if (tv_price_1 != null) {
            val priceTvList = ArrayList<AppCompatTextView>()
            priceTvList.add(tv_price_1)
            priceTvList.add(tv_price_2)
            priceTvList.add(tv_price_3)


            // Card order matches priceTvList and subItems: fl_sub_1 for 3 months, fl_sub_2 for 6
            // months, fl_sub_3 for 12 months.
            val purchaseRootFl = ArrayList<FrameLayout>()
            purchaseRootFl.add(fl_sub_1)
            purchaseRootFl.add(fl_sub_2)
            purchaseRootFl.add(fl_sub_3)

            // One fetchProduct request per subscription id. Responses can arrive in any order, so
            // each handler looks up its own index instead of relying on arrival order.
            for (subItem in subItems) {
                val getProductJson = JSONObject()
                getProductJson.put("productid", subItem)
                var versionName: String? = ""
                try {
                    val packageManager = LingoSkillApplication.getContext().packageManager
                    versionName = packageManager.getPackageInfo(
                        LingoSkillApplication.getContext().packageName, 0
                    ).versionName
                    // A null version name is turned into an empty one. If getPackageInfo throws,
                    // the empty default stays, so "from" becomes just "android-".
                    if (versionName == null || versionName == "") {
                        versionName = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getProductJson.put("from", "android-$versionName")
                UserInfoService().fetchProduct(getProductJson.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe({ product ->
                        val index = subItems.indexOf(subItem)
                        // curPrice is read as an integer number of cents and divided by 100; for
                        // example, 2990 becomes 29.9 and 3000 becomes 30.0 before trailing zeros
                        // are removed. A missing curPrice throws inside this handler.
                        priceTvList[index].text = "¥" + LanguageUtil.removeTrailingZeros((JSONObject(product.body).getInt("curPrice").toFloat() / 100).toString())
                        // A card becomes clickable only after its price has loaded, so a failed
                        // fetch leaves that card without a purchase action.
                        purchaseRootFl[index].setOnClickListener {
                            purchaseProduct(subItem)
                        }
                    }, Throwable::printStackTrace)
                    .addTo(resourceManager)

            }

            // Same request as the subscription loop, but the single lifetime id fills
            // tv_price_life and card_life_time.
            for (iapItem in iapItems) {
                val getProductJson = JSONObject()
                getProductJson.put("productid", iapItem)
                var versionName: String? = ""
                try {
                    val packageManager = LingoSkillApplication.getContext().packageManager
                    versionName = packageManager.getPackageInfo(
                        LingoSkillApplication.getContext().packageName, 0
                    ).versionName
                    if (versionName == null || versionName == "") {
                        versionName = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getProductJson.put("from", "android-$versionName")
                UserInfoService().fetchProduct(getProductJson.toString())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe({ product ->
                        tv_price_life.text = "¥" + LanguageUtil.removeTrailingZeros((JSONObject(product.body).getInt("curPrice").toFloat() / 100).toString())
                        card_life_time.setOnClickListener {
                            purchaseProduct(iapItem)
                        }
                    }, Throwable::printStackTrace)
                    .addTo(resourceManager)
            }


        }

        iv_help_center.setOnClickListener {
            startActivity(Intent(baseActivity, KfIndexActivity::class.java))
        }

        // Observes the activity-scoped remote config for the view's lifetime. A null value leaves
        // the default XML colours untouched.
        ViewModelProvider(requireActivity()).get(RemoteConfigViewModel::class.java).billingConfig
            .observe(viewLifecycleOwner, Observer {

                it?.let {
                    // Each remote colour falls back to a local default when it is empty or when
                    // Color.parseColor throws for an unparseable string.
                    val colorAccent = if (it.billingPage.colorAccent.isNotEmpty()) {
                        try {
                            Color.parseColor(it.billingPage.colorAccent)
                        } catch (e: Exception) {
                            ContextCompat.getColor(requireContext(), R.color.colorAccent)
                        }

                    } else {
                        ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    }

                    val colorMonthly = if (it.billingPage.colorMonthly.isNotEmpty()) {
                        try {
                            Color.parseColor(it.billingPage.colorMonthly)
                        } catch (e: Exception) {
                            Color.parseColor("#FFC800")
                        }

                    } else {
                        Color.parseColor("#FFC800")
                    }

                    val colorQuarterly = if (it.billingPage.colorQuarterly.isNotEmpty()) {
                        try {
                            Color.parseColor(it.billingPage.colorQuarterly)
                        } catch (e: Exception) {
                            Color.parseColor("#F88700")
                        }

                    } else {
                        Color.parseColor("#F88700")
                    }


                    val saleTxtBgReplace = if (it.billingPage.colorSaleBg.isNotEmpty()) {
                        try {
                            Color.parseColor(it.billingPage.colorSaleBg)
                        } catch (e: Exception) {
                            Color.parseColor("#F9DA75")
                        }
                    } else {
                        Color.parseColor("#F9DA75")
                    }

                    val saleTxtReplace = if (it.billingPage.colorSaleTxt.isNotEmpty()) {
                        try {
                            Color.parseColor(it.billingPage.colorSaleTxt)
                        } catch (e: Exception) {
                            Color.parseColor("#B99733")
                        }
                    } else {
                        Color.parseColor("#B99733")
                    }


                    val textViewList = listOf(
                        tv_benefit_1, tv_benefit_3, tv_benefit_4,
                        tv_benefit_5, tv_benefit_6, tv_benefit_7,
                        tv_200_lessons_in_s
                    )

                    // SRC_IN tints every compound drawable of these text views with the accent
                    // colour, replacing the drawable's own colour while keeping its shape.
                    for (textView in textViewList) {
                        textView.compoundDrawablesRelative.forEach {
                            it?.colorFilter = PorterDuffColorFilter(colorAccent, PorterDuff.Mode.SRC_IN)
                        }
                    }

                    // The 12-month card takes the accent colour, the 3-month card colorMonthly and
                    // the 6-month card colorQuarterly.
                    val ivBg = fl_sub_3.background
                    ivBg.colorFilter = PorterDuffColorFilter(colorAccent, PorterDuff.Mode.SRC_IN)

                    val ivBg9 = fl_sub_1.background
                    ivBg9.colorFilter = PorterDuffColorFilter(colorMonthly, PorterDuff.Mode.SRC_IN)

                    val ivBg12 = fl_sub_2.background
                    ivBg12.colorFilter = PorterDuffColorFilter(colorQuarterly, PorterDuff.Mode.SRC_IN)



                    card_50_off.setCardBackgroundColor(saleTxtBgReplace)
                    save_percent.setTextColor(saleTxtReplace)

                    card_life_time.setBackgroundColor(colorAccent)
                    tv_lifetime_desc.setTextColor(colorAccent)
                    tv_price_life.setTextColor(colorAccent)
                    iv_right_arrow.setColorFilter(colorAccent)

                }
            })
    }

    /**
     * Replays the card growth in the order fl_sub_1, fl_sub_2, fl_sub_3. It collapses each card's
     * scaleY to 0 immediately and regrows it after 100, 180 and 260 ms. It runs after layout, so
     * height already gives the bottom pivot.
     */
    private fun pining() {
        val purchaseRootFl = ArrayList<FrameLayout>()
        purchaseRootFl.add(fl_sub_1)
        purchaseRootFl.add(fl_sub_2)
        purchaseRootFl.add(fl_sub_3)

        var i = 0
        for (index in purchaseRootFl) {
            index.pivotX = 0f
            index.pivotY = index.height.toFloat()
            index.scaleY = 0f

            // i counts loop passes, so the delays are 100, 180 and 260 ms, for i = 0, 1 and 2.
            val delay = i * 80L + 100L
            Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    index.visibility = View.VISIBLE
                    index.animate()
                        .scaleY(1f)
                        .setDuration(800)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }.addTo(resourceManager)
            i++
        }
    }

    /**
     * Requests a WeChat order for the product id, sending it both as product_id and buy_item_name.
     * Errors are only printed, so the dialog stays up until startWechatPay or the view is
     * destroyed hides it.
     */
    private fun purchaseProduct(sku: String) {
        showLoadingDialog()

        UserInfoService().buyWithWx(JSONObject().apply {
            put("uid", LingoSkillApplication.getEnv().uid)
            put("product_id", sku)
            put("from", "androidapp")
            put("buy_item_name", sku)
        }.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                hideLoadingDialog()
                // Payment starts only when the signature matches. The "wxdata" field is a JSON
                // string nested inside the body and is parsed a second time to get the pay fields.
                if (verifySign(JSONObject(it.body)))
                    startWechatPay(JSONObject(JSONObject(it.body).getString("wxdata")))
            }, Throwable::printStackTrace).addTo(resourceManager)
    }

    /**
     * Rebuilds a fixed key=value string in this exact order, joined by "&", and compares its
     * signature with the server's "deer_sign". Reordering fields or changing separators changes
     * the signature. Any missing key makes getString throw.
     */
    private fun verifySign(res: JSONObject): Boolean {
        val content = StringBuilder().apply {
            append("result_code=", res.getString("result_code"))
            append("&")

            append("orderid=", res.getString("orderid"))
            append("&")

            append("servertime=", res.getString("servertime"))
            append("&")

            append("status=", res.getString("status"))
            append("&")

            append("error=", res.getString("error"))
            append("&")

            append("noncestr=", res.getString("noncestr"))
            append("&")

            // The uid comes from the local environment, not the response, so a response signed for
            // another user does not match.
            append("uid=", LingoSkillApplication.getEnv().uid)
        }.toString()


        val sign = getSign(content).toString()
        val capitalSign = sign.toUpperCase()

        val sb = capitalSign + "\n" + res.getString("deer_sign")

        // Only the upper-cased signature is compared, so the match is exact against the server
        // value as sent.
        return capitalSign == res.getString("deer_sign")
    }

    /**
     * Copies the seven server-provided fields into the SDK's PayReq as they arrive; the request is
     * not re-signed here.
     */
    fun startWechatPay(json: JSONObject) {
        val request = PayReq()
        request.appId = json.getString("appid")
        request.partnerId = json.getString("partnerid")
        request.prepayId = json.getString("prepayid")
        request.nonceStr = json.getString("noncestr")
        request.timeStamp = json.getString("timestamp")
        request.packageValue = json.getString("package")
        request.sign = json.getString("sign")

        UiUtils.showToast(R.string.promt_go_wx_billing_page)
        // If wxApi is null, no request is sent, although the toast has already been shown.
        LingoSkillApplication.wxApi?.sendReq(request)
        hideLoadingDialog()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {


        // attachToRoot is false; the caller adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_purchase_subscription_up_polyglot, container, false)
    }


}
