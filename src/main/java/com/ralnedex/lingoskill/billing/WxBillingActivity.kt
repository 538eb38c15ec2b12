/*
 * Shows a paid-plan purchase page: a vertical list of course-specific promo images, a price bar
 * filled from a product request, and a buy button that either opens a WeChat login dialog or
 * starts a WeChat payment request. onCreate sets up the toolbar, clears Glide's disk cache at most
 * once per day, and only then runs initBillingView. initBillingView registers the activity on
 * EventBus, so onRefreshEvent can react to purchase-flow events; onDestroy unregisters it. Network
 * results are delivered on the main thread, and most requests are tied to the activity lifecycle
 * through bindToLifecycle.
 */
package com.ralnedex.lingoskill.billing

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.adapter.WxBillingAdapter
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.`object`.BillingStatus
import app.ui.learn.value.EndIndex
import app.util.ActivityCloseClickListener
import app.util.LanguageUtil
import app.util.WechatLoginClickListener
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.billing.DismissDialogConsumer
import app.billing.PurchaseStatusConsumer2
import app.billing.WxBillingPayConsumer
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.network.deer.Backend

class WxBillingActivity : com.trello.rxlifecycle3.components.support.RxAppCompatActivity() {

    /**
     * Prices in yuan, shown until a product reply with status 0 replaces them. The reply gives
     * cents, which are divided by 100: curPrice 24900 becomes 249.0.
     */
    private var originalPrice = 99F
    private var currentPrice = 249F

    fun initBillingView() {
        findViewById<RecyclerView>(R.id.recycler_body).layoutManager = LinearLayoutManager(this)

        val datasource: ArrayList<String> = arrayListOf()
        // Builds eleven image URLs, one per item index from 1 to 11, in list order.
        for (index in 1..11) {
            // The same keyLanguage mapping fills both the folder and the file prefix. For example,
            // keyLanguage 14 gives ".../escn/item_escn_3.png?t=<now>" for index 3. Any unmatched
            // value leaves both segments empty. The millisecond suffix makes each URL string
            // differ on every call.
            val pictureUrl = Backend.url("https://cdn.example/common/buy/app/") + when (LingoSkillApplication.appSettings.keyLanguage) {
                1, 12, 19 -> "jpcn"
                2, 13, 20 -> "krcn"
                4, 14 -> "escn"
                3, 18 -> "encn"
                5, 15 -> "frcn"
                6, 16 -> "decn"
                8, 17 -> "ptcn"
                21, 22 -> "rucn"
                23, 24 -> "itcn"
                25, 26 -> "ara"
                else -> ""
            } + "/item_" + when (LingoSkillApplication.appSettings.keyLanguage) {
                1, 12, 19 -> "jpcn"
                2, 13, 20 -> "krcn"
                4, 14 -> "escn"
                3, 18 -> "encn"
                5, 15 -> "frcn"
                6, 16 -> "decn"
                8, 17 -> "ptcn"
                21, 22 -> "rucn"
                23, 24 -> "itcn"
                25, 26 -> "ara"
                else -> ""
            } + "_" + index + ".png?t=" + System.currentTimeMillis()

            datasource.add(pictureUrl)
        }
        val wxBillingAdapter = WxBillingAdapter(R.layout.item_wx_billing, datasource)
        findViewById<RecyclerView>(R.id.recycler_body).adapter = wxBillingAdapter


        AchievementManager.getInstance().currentAchievement

        val billingStatus: BillingStatus? = BillingManager.getInstance().languageStatus
        // Users whose language status is already active get no price bar and no product request.
        // The buy button listener below is still attached.
        if (BillingManager.getInstance().isActive(billingStatus)) {
            findViewById<LinearLayout>(R.id.ll_buy).visibility = View.GONE

        } else {
            val json = JSONObject()
            json.put("productid", LanguageUtil.getCourseCode())
            json.put("from", "android-" + packageManager.getPackageInfo(packageName, 0).versionName)

            UserInfoService().fetchProduct(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe({
                        val responseBody = (it as LingoResponse).body
                        val jsonObj = JSONObject(responseBody)
                        val status = jsonObj.getInt("status")
                        // If status is anything other than 0, the prices keep their current values
                        // and the comparison below still runs on them.
                        if (status == 0) {
                            currentPrice = jsonObj.getInt("curPrice").toFloat() / 100
                            originalPrice = jsonObj.getInt("oriPrice").toFloat() / 100
                            jsonObj.getLong("mins")
                        }
                        // With equal prices, a single plain price is shown and the time-limit and
                        // original-price views are hidden (INVISIBLE, so they keep their space).
                        if (currentPrice == originalPrice) {
                            var currentPriceStr = currentPrice.toString()
                            // strip trailing zeros and a trailing dot
                            if (currentPriceStr.indexOf(".") > 0) {
                                // The lazy "0+?$" removes one trailing zero and "[.]$" removes a
                                // trailing dot. So "249.0" becomes "249." and then "249". Float
                                // strings such as "249.5" are left unchanged.
                                currentPriceStr = Regex("0+?$").replace(currentPriceStr, "")
                                currentPriceStr = Regex("[.]$").replace(currentPriceStr, "")
                            }
                            findViewById<TextView>(R.id.tv_price).text = "¥" + currentPriceStr + "/年"
                            findViewById<TextView>(R.id.tv_time_limit).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_origin_price).visibility = View.INVISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_time_limit).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_origin_price).visibility = View.VISIBLE
                            // On a discount, the current price is shown without the "/年" suffix,
                            // and the original price carries it.
                            findViewById<TextView>(R.id.tv_price).text = "¥" + LanguageUtil.removeTrailingZeros(currentPrice.toString())
                            val originalPriceStr = "¥" + LanguageUtil.removeTrailingZeros(originalPrice.toString()) + "/年"
                            findViewById<TextView>(R.id.tv_origin_price).text = originalPriceStr
                            val spannableString = SpannableString(findViewById<TextView>(R.id.tv_origin_price)!!.text)
                            // The span ends at the slash. For "¥99/年", indexOf("/") is 3, so the
                            // grey colour and strikethrough cover "¥99" and leave "/年" plain.
                            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.second_black)), 0, originalPriceStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannableString.setSpan(StrikethroughSpan(), 0, originalPriceStr.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            findViewById<TextView>(R.id.tv_origin_price).text = spannableString

                        }
                    }, Throwable::printStackTrace)
        }

        findViewById<AppCompatButton>(R.id.btn_buy_now).setOnClickListener {

            // Not-logged-in users get a custom dialog, and a tap on its WeChat logo is handled by
            // WechatLoginClickListener with that dialog. Logged-in users go straight to buyWithWx
            // with the current course code.
            if (LingoSkillApplication.appSettings.isUnloginUser) {
                LingoSkillApplication.wxLoginFlag = false
                val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_wx_login, null, false)
                val builder = MaterialDialog.Builder(this)
                builder.customView(inflate, false)
                val dialog = builder.show()

                inflate.findViewById<ImageView>(R.id.iv_wx_logo)!!.setOnClickListener(WechatLoginClickListener(this, dialog))
            } else {
                buyWithWx(LanguageUtil.getCourseCode())
            }
        }
        // The guard avoids registering twice, which EventBus rejects with an exception.
        // Registration happens only once the view is built, so events arriving earlier are not
        // received here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_billing)

        val title = getString(R.string.vip_plan, LanguageUtil.languageName)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        // Refreshes only when more than 86,400,000 ms have passed since the stored time and a
        // network connection exists. Otherwise the page is built at once from whatever Glide has
        // cached.
        if (System.currentTimeMillis() - LingoSkillApplication.appSettings.lastBillingPageUpdTime > 24 * 60 * 60 * 1000
                && LanguageUtil.isNetworkConnected) { // update cache after 1 day
            Observable.fromCallable {
                // Clearing Glide's disk cache is blocking work, so it runs in fromCallable on the
                // io scheduler. A stored time of 0 means no refresh has been recorded yet, and
                // then nothing is cleared.
                if (LingoSkillApplication.appSettings.lastBillingPageUpdTime != 0L) // skip clearing on the first update
                    Glide.get(this).clearDiskCache()
                true
            }.compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The time is stored and persisted before the view is built, so reopening
                        // within a day skips the clear. If the clear throws, the time is not
                        // updated and initBillingView is not called.
                        LingoSkillApplication.appSettings.lastBillingPageUpdTime = System.currentTimeMillis()
                        LingoSkillApplication.appSettings.updateEntry("lastBillingPageUpdTime")

                        initBillingView()
                    }, Throwable::printStackTrace)
        } else {
            initBillingView()
        }
    }

    /**
     * Sends the uid together with the product id. The same id goes in both product_id and
     * buy_item_name. WxBillingPayConsumer receives the reply on the main thread, and errors are
     * only printed.
     */
    private fun buyWithWx(prodId: String) {
        val service = UserInfoService()

        val json = JSONObject()
        json.put("uid", LingoSkillApplication.appSettings.uid)
        json.put("product_id", prodId)
        json.put("from", "androidapp")
        json.put("buy_item_name", prodId)
        val jsonString = json.toString()
        service.buyWithWx(jsonString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(WxBillingPayConsumer(this), Throwable::printStackTrace)
    }

    /**
     * Balances the registration made in initBillingView. The isRegistered check covers an activity
     * that was destroyed before initBillingView ran, for example while the cache clear was still
     * pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Delivered on the main thread because both branches touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Value 11 closes this page and opens BillingSuccessActivity.
        if (refreshEvent.value == 11) {
            finish()
            startActivity(Intent(this, BillingSuccessActivity::class.java))
        } else if (refreshEvent.value == 10) {
            val builder = MaterialDialog.Builder(this)
            builder.content(getString(R.string.please_wait))
            builder.progress(true, 0)
            builder.progressIndeterminateStyle(false)
            val progressDialog = builder.show()
            val json = JSONObject()
            json.put("uid", LingoSkillApplication.appSettings.uid)
            json.put("from", "android")

            // Unlike the other requests, this one is not bound to the lifecycle, so its consumers
            // may run after the activity has finished.
            UserInfoService().fetchUserStatus(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PurchaseStatusConsumer2(this, progressDialog), DismissDialogConsumer(progressDialog))
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
