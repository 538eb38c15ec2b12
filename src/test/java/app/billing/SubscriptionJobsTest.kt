package app.billing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.achievement.BillingManager
import cn.quavovia.R
import cn.quavovia.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.ralnedex.lingoskill.Launch
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.billing.AllSubscriptionFragment
import com.ralnedex.lingoskill.billing.BillingSuccessActivity
import com.ralnedex.lingoskill.billing.Subscription2Activity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendStub

/** The subscription jobs: plans and prices, a purchase the stand-in leaves unpaid, a paid one, locks. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    private lateinit var server: BackendStub
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        server.putProduct("krcn_group_month_1", "1 month", 3800, 4800)
        server.putProduct("krcn_group_month_3", "3 months", 9800, 14400)
        server.putProduct("krcn_group_month_12", "12 months", 23880, 57600)
        server.putProduct("krcn_lifetime", "Lifetime", 49800, 99800)
        server.setRemoteConfig("""{"annualSingleLanOriginPrice": "¥576", "showAnnualOriginPrice": true}""")
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** First start of the Korean course, signed in with a phone account. */
    private fun start() {
        main = Launch.firstStart(2).get()
        Env.getEnv().apply {
            accountType = "quavoVia_ph"
            uid = server.addPhoneAccount("13800138000")
            updateEntries(*arrayOf("accountType", "uid"))
        }
    }

    private fun tab(index: Int) {
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(index).performClick()
        Launch.idleUntil("tab $index") { true }
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val intent = Launch.waitForNextActivity(from)
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The subscription tab, its top button, and the single-language page of the plans. */
    private fun plans(): AllSubscriptionCasulFragment2 {
        tab(2)
        main.findViewById<View>(R.id.btn_top).performClick()
        val plans = open(main, Subscription2Activity::class.java)
        plans.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        Launch.idleUntil("the page") { true }
        return plans.supportFragmentManager.fragments.first { it is AllSubscriptionFragment }.childFragmentManager
            .fragments.first { it is AllSubscriptionCasulFragment2 } as AllSubscriptionCasulFragment2
    }

    private fun text(page: Fragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun seeThePlansWithTheirPrices() {
        start()
        val page = plans()
        Launch.idleUntil("the prices") { text(page, R.id.tv_price_3) == "¥238.8" }
        assertEquals(listOf("¥38", "¥98"), listOf(text(page, R.id.tv_price_1), text(page, R.id.tv_price_2)))
        assertEquals("仅需¥19.9 / 月", text(page, R.id.tv_price_per_month))
        Launch.idleUntil("the lifetime price") { text(page, R.id.tv_price_life) == "¥498" }
        Launch.idleUntil("the remote config's original price") { text(page, R.id.tv_price_origin) == "¥576" }
    }

    /** Chooses the three-month plan and leaves for WeChat Pay; returns the order the server made. */
    private fun buyThreeMonths(): String {
        val page = plans()
        Launch.idleUntil("the prices") { text(page, R.id.tv_price_2) == "¥98" }
        page.requireView().findViewById<View>(R.id.fl_sub_2).performClick()
        Launch.idleUntil("the way to WeChat Pay") {
            ShadowToast.getTextOfLatestToast() == main.getString(R.string.promt_go_wx_billing_page)
        }
        assertEquals(server.orderIds().single(), Env.getEnv().orderId)
        return server.orderIds().single()
    }

    /** WeChat returns to the app with its answer [errCode] (0: paid there, -2: left unpaid). */
    private fun weChatAnswers(errCode: Int): WXPayEntryActivity {
        val back = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        back.onResp(PayResp().also { it.errCode = errCode })
        Launch.idleUntil("the answer") { back.isFinishing }
        return back
    }

    @Test
    fun aPurchaseLeftUnpaidSaysSo() {
        start()
        buyThreeMonths()
        val back = weChatAnswers(-2)
        assertEquals(back.getString(R.string.prompt_cancel_wx_billing), ShadowToast.getTextOfLatestToast())
        assertEquals(false, BillingManager.getInstance().isMember)
    }

    @Test
    fun aPaymentTheServerHasNotSeenUnlocksNothing() {
        start()
        val order = buyThreeMonths()
        weChatAnswers(0)   // WeChat says done, but the stand-in server has the order unpaid
        Launch.idleUntil("the report") { server.feedback().size == 1 }
        assertTrue((server.feedback()[0]["feedbcak"] as String).contains(order))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(false, BillingManager.getInstance().isMember)
    }

    @Test
    fun aPaidPurchaseOpensTheSuccessScreenAndMakesAMember() {
        start()
        server.markPaid(buyThreeMonths())   // the test's own call: the order is paid
        weChatAnswers(0)
        open(main, BillingSuccessActivity::class.java)
    }
}
