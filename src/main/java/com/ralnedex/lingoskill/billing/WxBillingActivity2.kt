/*
 * Shows the paid-plan page for the current course. onCreate sets up the toolbar, may clear the
 * image disk cache once a day, then calls setupBilling, which either hides the buy controls for an
 * active course or fetches the price and wires the buy buttons. Purchases go through buyProduct,
 * whose response goes to WxBillingResponseConsumer. setupBilling registers the activity with
 * EventBus and onDestroy unregisters it; an EndIndex event then either opens the success screen or
 * checks the user's purchase status behind a progress dialog. Network calls run on the io
 * scheduler and deliver on the main thread.
 */
package com.ralnedex.lingoskill.billing

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService

import app.util.ActivityCloseClickListener
import app.util.LanguageUtil
import app.achievement.AchievementManager
import app.achievement.BillingManager
import app.base.BaseApplication
import app.billing.DialogDismissConsumer
import app.billing.WxBillingResponseConsumer
import app.billing.WxPurchaseStatusConsumer
import app.ui.learn.value.EndIndex

import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Observable

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_wx_billing_2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class WxBillingActivity2 : com.trello.rxlifecycle3.components.support.RxAppCompatActivity() {

    companion object {
        /**
         * Stored value of lastBillingPageUpdTime that marks a first visit; onCreate skips the
         * cache clear for it.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Posts uid, product id, a source tag and the item name as one JSON string. The
         * subscription is bound to the activity's lifecycle, so it is dropped when the activity is
         * destroyed. Errors are only printed.
         */
        @JvmStatic
        fun buyProduct(activity: WxBillingActivity2, productId: String) {
            val userInfoAPI = UserInfoService()
            val jsonObject = JSONObject()
            jsonObject.put("uid", LingoSkillApplication.instance().uid)
            jsonObject.put("product_id", productId)
            jsonObject.put("from", "androidapp")
            jsonObject.put("buy_item_name", productId)
            jsonObject.toString()
                .run {
                    userInfoAPI.buyWithWx(this)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(activity.bindToLifecycle())
                        .subscribe(
                            WxBillingResponseConsumer(activity),
                            Throwable::printStackTrace
                        )
                }
        }
    }

    /**
     * Yearly price shown on the buy buttons. The server sends hundredths, e.g. curPrice 19900
     * gives 199.0; without a status 0 reply the value stays 249.
     */
    private var price = 249F

    /**
     * Must run after setContentView because it touches the synthetic views. It may run only after
     * the cache clear finishes, so the page is filled in asynchronously.
     */
    fun setupBilling() {
        AchievementManager.getInstance()
            .currentAchievement
        val language = BillingManager.getInstance().languageStatus
        // An active course needs no buy prompt, so the top button and its image are hidden and no
        // price is fetched; the click listeners below are still attached.
        if (BillingManager.getInstance().isActive(language)) {
            iv_binder.visibility = View.GONE
            btn_buy_top.visibility = View.GONE
        } else {
            val jsonObject = JSONObject()
            jsonObject.put("productid", LanguageUtil.getCourseCode())
            // from carries the app's version name, read from the installed package info.
            jsonObject.put("from", "android-${packageManager.getPackageInfo(packageName, 0).versionName}")
            val userInfoAPI = UserInfoService()
            userInfoAPI.fetchProduct(jsonObject.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    val lingoResponse = it as LingoResponse
                    val jsonObject = JSONObject(lingoResponse.body)
                    val status = jsonObject.getInt("status")

                    // Any status other than 0 keeps the current price, so the labels then show
                    // 249.
                    if (status == 0) {
                        val curPrice = jsonObject.getInt("curPrice")
                        price = curPrice/100F
                        jsonObject.getInt("oriPrice")
                        jsonObject.getLong("mins")
                    }
                    // price.toString() gives text such as 199.0, which passes through
                    // LanguageUtil.removeTrailingZeros before both labels are set.
                    btn_buy_top.text = "年订阅 ¥${LanguageUtil.removeTrailingZeros(price.toString())}/年"
                    btn_buy_top_frame.text = "年订阅 ¥${LanguageUtil.removeTrailingZeros(price.toString())}/年"
                }, Throwable::printStackTrace)
        }
        btn_buy_top.setOnClickListener(BuyClickListener(0, this))
        btn_buy_top_frame.setOnClickListener(BuyClickListener(1, this))

        // The check keeps a repeated setupBilling call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (!BillingManager.getInstance().isActive(language)) {
            // post defers until after layout, so iv_binder.y holds the laid-out position that is
            // used as the scroll threshold.
            iv_binder.post {
                val heightBtnBuyTop = iv_binder.y
                // Swaps the in-content buy pair for the pinned frame pair once the scroll reaches
                // the original's top. With iv_binder at y 600, scrollY 600 shows the frame pair
                // and 599 shows the original pair.
                scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    if (scrollY >= heightBtnBuyTop) {
                        iv_binder.visibility = View.GONE
                        btn_buy_top.visibility = View.GONE
                        iv_binder_frame.visibility = View.VISIBLE
                        btn_buy_top_frame.visibility = View.VISIBLE
                    } else {
                        iv_binder.visibility = View.VISIBLE
                        btn_buy_top.visibility = View.VISIBLE
                        iv_binder_frame.visibility = View.GONE
                        btn_buy_top_frame.visibility = View.GONE
                    }
                })
            }
        }

        // Billing pictures are looked up by name: prefix plus the course language suffix
        val iconName1 = "billing_pic_1_" + getLanguageIcon()
        val context1 = BaseApplication.getContext()
        // getIdentifier returns 0 when no drawable has that name, for example when getLanguageIcon
        // returns the empty suffix, and that case throws.
        val resId1 = context1.resources.getIdentifier(iconName1, "drawable", context1.packageName)
        if (resId1 == 0) {
            throw IllegalArgumentException()
        }
        iv_pic_1.setImageResource(resId1)

        val iconName3 = "billing_pic_3_" + getLanguageIcon()
        val context3 = BaseApplication.getContext()
        val resId3 = context3.resources.getIdentifier(iconName3, "drawable", context3.packageName)
        if (resId3 == 0) {
            throw IllegalArgumentException()
        }
        iv_pic_3.setImageResource(resId3)
    }

    // Suffix of the billing pictures for the current course language
    private fun getLanguageIcon(): String =
        when (LingoSkillApplication.instance().keyLanguage) {
            1, 12, 19 -> "jpcn"
            2, 13, 20 -> "krcn"
            3, 18 -> "encn"
            4, 14 -> "escn"
            5, 15 -> "frcn"
            6, 16 -> "decn"
            8, 17 -> "ptcn"
            21, 22 -> "rucn"
            23, 24 -> "itcn"
            25, 26 -> "ara"
            else -> ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_billing_2)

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

        // The refresh runs only when more than 24 hours (86,400,000 ms) have passed since the
        // stored time and the network is up; otherwise setupBilling runs at once.
        if (System.currentTimeMillis() - LingoSkillApplication.instance().lastBillingPageUpdTime > 1000 * 60 * 60 * 24 &&
            LanguageUtil.isNetworkConnected) {

            // Glide's clearDiskCache must not run on the main thread, so it runs inside
            // fromCallable on the io scheduler. A stored time equal to DEFAULT_VALUE skips the
            // clear.
            Observable.fromCallable {
                if (LingoSkillApplication.instance().lastBillingPageUpdTime != DEFAULT_VALUE.toLong()) {
                    Glide.get(this).clearDiskCache()
                }
                true
            }.compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe( {
                // The time is saved and persisted only after the callable succeeds; on error
                // setupBilling is never called.
                LingoSkillApplication.instance().lastBillingPageUpdTime = System.currentTimeMillis()
                LingoSkillApplication.instance().updateEntry("lastBillingPageUpdTime")
                setupBilling()
            }, Throwable::printStackTrace)

        } else {
            setupBilling()
        }

        iv_help.setOnClickListener(NavClickListener(0, this))
        iv_billing_sale.setOnClickListener(NavClickListener(1, this))

        // The formatter uses the default time zone and parses leniently, so an hour field of 24
        // rolls over to midnight of the next day.
        val sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date2 = sf.parse("2020-01-31 24:00:00")
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2

        val date1 = sf.parse("2020-01-25 00:00:00")
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1

        // The sale prompt is shown to non-members within the promotion period only
        val promptSale = Calendar.getInstance().after(calendar1) &&
                Calendar.getInstance().before(calendar2) &&
                !BillingManager.getInstance().isMember()

        // Both bounds are exclusive, and each is compared with a fresh current Calendar; view_line
        // and ll_prompt_sale are always shown or hidden together.
        if (promptSale) {
            view_line.visibility = View.VISIBLE
            ll_prompt_sale.visibility = View.VISIBLE
        } else {
            view_line.visibility = View.GONE
            ll_prompt_sale.visibility = View.GONE
        }
        // The listener is attached even when the row is hidden; it receives taps only while the
        // row is visible.
        ll_prompt_sale.setOnClickListener(NavClickListener(2, this))
    }

    /**
     * The check covers the case where setupBilling never ran and so never registered, for example
     * when the cache-clear callable failed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Value 11 closes this page and opens BillingSuccessActivity. Value 10 shows an indeterminate
     * progress dialog and asks the server for the user's status. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 11) {
            finish()
            startActivity(Intent(
                this@WxBillingActivity2,
                BillingSuccessActivity::class.java
            ))
        } else if (refreshEvent.value == 10) {
            val dialogBuilder = MaterialDialog.Builder(this)
            dialogBuilder.content(getString(R.string.please_wait))
            dialogBuilder.progress(true, 0)
            dialogBuilder.progressIndeterminateStyle(false)
            // The same dialog goes to both consumers, so the success path and the error path each
            // receive it.
            val selfDefinedDialog = dialogBuilder.show()
            val jsonObject = JSONObject()
            jsonObject.put("uid", LingoSkillApplication.instance().uid)
            // from here is plain android, without the version suffix used in setupBilling.
            jsonObject.put("from", "android")
            val userInfoAPI = UserInfoService()
            userInfoAPI.fetchUserStatus(jsonObject.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(WxPurchaseStatusConsumer(this, selfDefinedDialog),
                    DialogDismissConsumer(selfDefinedDialog))
        }
    }
}
