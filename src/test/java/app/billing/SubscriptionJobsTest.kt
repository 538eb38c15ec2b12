/*
 * Robolectric tests for buying a subscription: the plans pages and their prices, a WeChat Pay
 * purchase that is left unpaid, unconfirmed or paid, member locks, sale pages and picture saving.
 * setUp starts a BackendStub with four Korean-course products priced in hundredths of a yuan and a
 * remote config with an original annual price. start() makes a first start and signs in a phone
 * account by writing accountType and uid to Env. The buying helpers chain: plans() opens a page,
 * buyThreeMonths() places an order whose id the app records, and weChatAnswers() returns from
 * WeChat with a result code. The tests then check that result against the server's orders and
 * feedback and BillingManager's membership.
 */
package app.billing

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.widget.ImageView
import com.ralnedex.lingoskill.Launch.open
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.achievement.BillingManager
import cn.quavovia.R
import cn.quavovia.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WeChatStandIn
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.Launch
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment
import com.ralnedex.lingoskill.billing.AllSubscriptionFragment
import com.ralnedex.lingoskill.billing.BillingInfoActivity
import com.ralnedex.lingoskill.billing.BillingSuccessActivity
import com.ralnedex.lingoskill.billing.WxBillingActivity2
import com.ralnedex.lingoskill.ui.base.BillingInviteActivity
import com.ralnedex.lingoskill.billing.Subscription2Activity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment
import com.ralnedex.lingoskill.ui.base.MembershipActivity
import com.ralnedex.lingoskill.ui.base.OffLineActivity
import com.ralnedex.lingoskill.ui.base.SaleRuleActivity
import com.ralnedex.lingoskill.ui.base.SaleRuleFragment
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.billing.SubscriptionActivity
import com.ralnedex.lingoskill.billing.SubscriptionFragment
import com.ralnedex.lingoskill.billing.SubscriptionFragment2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.shadows.ShadowDialog
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.io.ByteArrayOutputStream

/** The subscription jobs: plans and prices, a purchase the stand-in leaves unpaid, a paid one, locks. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest {
    /**
     * Fresh per test; holds products, orders, feedback and remote config the tests read back.
     */
    private lateinit var server: BackendStub
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        // Price arguments are in hundredths: 3800 shows as ¥38, 23880 as ¥238.8.
        server.putProduct("krcn_group_month_1", "1 month", 3800, 4800)
        server.putProduct("krcn_group_month_3", "3 months", 9800, 14400)
        server.putProduct("krcn_group_month_12", "12 months", 23880, 57600)
        server.putProduct("krcn_lifetime", "Lifetime", 49800, 99800)
        // ¥576 is the original annual price the single-language page shows once config arrives.
        server.setRemoteConfig("""{"annualSingleLanOriginPrice": "¥576", "showAnnualOriginPrice": true}""")
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** First start of the Korean course, signed in with a phone account. */
    private fun start() {
        // Key 2 is the Korean course, matching the krcn products.
        main = Launch.firstStart(2).get()
        Env.getEnv().apply {
            accountType = "quavoVia_ph"
            // The stub creates the phone account and hands back its uid.
            uid = server.addPhoneAccount("13800138000")
            // Both changed fields are written so later reads of Env see the signed-in account.
            updateEntries(*arrayOf("accountType", "uid"))
        }
    }


    /** The subscription tab, its top button, and the plans page of tab [index] (0 single language, 1 all). */
    private inline fun <reified T : Fragment> plans(index: Int): T {
        Launch.tab(main, 2)
        main.findViewById<View>(R.id.btn_top).performClick()
        val plans = open(main, Subscription2Activity::class.java)
        plans.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        // An always-true wait only lets the selected tab's page settle.
        Launch.idleUntil("the page") { true }
        // The page lives in AllSubscriptionFragment's child fragments; first picks the one of type
        // T, so T must be the page class of that tab.
        return plans.supportFragmentManager.fragments.first { it is AllSubscriptionFragment }.childFragmentManager
            .fragments.first { it is T } as T
    }

    /**
     * Tab 0, the single-language page.
     */
    private fun plans(): AllSubscriptionCasulFragment2 = plans(0)

    private fun text(page: Fragment, id: Int) = page.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun seeThePlansWithTheirPrices() {
        start()
        val page = plans()
        // one request per plan, answered in any order
        Launch.idleUntil("the prices") {
            // price_1 to price_3 are the one, three and twelve month products: ¥38, ¥98 and
            // ¥238.8.
            listOf(text(page, R.id.tv_price_1), text(page, R.id.tv_price_2), text(page, R.id.tv_price_3)) == listOf("¥38", "¥98", "¥238.8")
        }
        // ¥238.8 over 12 months is ¥19.9 a month.
        assertEquals("仅需¥19.9 / 月", text(page, R.id.tv_price_per_month))
        Launch.idleUntil("the lifetime price") { text(page, R.id.tv_price_life) == "¥498" }
        Launch.idleUntil("the remote config's original price") { text(page, R.id.tv_price_origin) == "¥576" }
    }

    /** The earlier plans pages, which nothing opens, each added to the plans activity's container: the stand-in's prices; a plan tapped on each goes to WeChat Pay. */
    @Test
    fun theEarlierPlansPagesShowTheServersPrices() {
        server.putProduct("krcn_group_month_6", "6 months", 16800, 28800)
        server.putProduct("basic_member_1_month", "all, 1 month", 9800, 14400)
        server.putProduct("basic_member_3_month", "all, 3 months", 19800, 28800)
        server.putProduct("basic_member_6_month", "all, 6 months", 29800, 57600)
        server.putProduct("basic_member_12_month", "all, 12 months", 39800, 115200)
        server.putProduct("basic_member_lifetime", "all, lifetime", 69800, 199800)
        start()
        // open builds the activity from the explicit intent, giving the pages below a container to
        // join.
        val host = open(Intent(main, SubscriptionActivity::class.java), SubscriptionActivity::class.java)
        val casual = AllSubscriptionCasulFragment()
        val polyglot = AllSubscriptionPolyglotFragment()
        val plans = SubscriptionFragment()
        val plans2 = SubscriptionFragment2()
        // All four pages share one container; commitNow makes their views exist before the waits
        // below.
        host.supportFragmentManager.beginTransaction().add(R.id.fl_container, casual).add(R.id.fl_container, polyglot)
            .add(R.id.fl_container, plans).add(R.id.fl_container, plans2).commitNow()
        Launch.idleUntil("the single-language prices") {
            // This page's three cards are the three, six and twelve month products: 9800, 16800
            // and 23880.
            listOf(text(casual, R.id.tv_price_1), text(casual, R.id.tv_price_2), text(casual, R.id.tv_price_3)) == listOf("¥98", "¥168", "¥238.8")
        }
        Launch.idleUntil("the all-language prices") {
            // All-language three, six and twelve month and lifetime products; the one month
            // product is not among these cards.
            listOf(R.id.tv_price_1, R.id.tv_price_2, R.id.tv_price_3, R.id.tv_price_life).map { text(polyglot, it) } == listOf("¥198", "¥298", "¥398", "¥698")
        }
        Launch.idleUntil("the subscription page's prices") {
            // The monthly, semi-annual, yearly and lifetime fields here show the 1, 3 and 12 month
            // and lifetime products: ¥98, ¥198, ¥398, ¥698.
            listOf(R.id.tv_monthly_now_price, R.id.tv_semi_annual_price, R.id.tv_yearly_current_price, R.id.tv_lifetime_current_price)
                .map { text(plans, it) } == listOf("¥98", "¥198", "¥398", "¥698")
        }
        Launch.idleUntil("the second subscription page's prices") {
            listOf(R.id.tv_monthly_price, R.id.tv_semi_annual_price, R.id.tv_yearly_current_price, R.id.tv_lifetime_price)
                .map { text(plans2, it) } == listOf("¥98", "¥198", "¥398", "¥698")
        }
        // Installed as the app's WeChat API, so pay requests are recorded rather than sent.
        val weChat = WeChatStandIn(RuntimeEnvironment.getApplication()).also { LingoSkillApplication.setWxApi(it) }   // WeChat on this device
        casual.requireView().findViewById<View>(R.id.fl_sub_1).performClick()
        polyglot.requireView().findViewById<View>(R.id.fl_sub_1).performClick()
        // One PayReq for each page's first card.
        Launch.idleUntil("both plans at WeChat Pay") { weChat.requests().count { it is PayReq } == 2 }
    }

    /** The earlier plans page, added to the plans activity's container: the monthly card chosen, buying orders the monthly plan. */
    @Test
    fun theEarlierPlansPageBuysTheMonthlyPlanChosen() {
        server.putProduct("basic_member_1_month", "all, 1 month", 9800, 14400)
        server.putProduct("basic_member_3_month", "all, 3 months", 19800, 28800)
        server.putProduct("basic_member_12_month", "all, 12 months", 39800, 115200)
        server.putProduct("basic_member_lifetime", "all, lifetime", 69800, 199800)
        start()
        val host = open(Intent(main, SubscriptionActivity::class.java), SubscriptionActivity::class.java)
        val plans = SubscriptionFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.fl_container, plans).commitNow()
        // ¥98 is basic_member_1_month, so the monthly card is ready.
        Launch.idleUntil("the monthly price") { text(plans, R.id.tv_monthly_now_price) == "¥98" }
        plans.requireView().findViewById<View>(R.id.card_monthly).performClick()
        plans.requireView().findViewById<View>(R.id.btn_buy_now).performClick()
        Launch.idleUntil("the order") { server.orderIds().isNotEmpty() }
        // The server holds exactly one order, for the monthly product.
        assertEquals("basic_member_1_month", server.order(server.orderIds().single())["product_id"])
    }

    /** Chooses the three-month plan and leaves for WeChat Pay; returns the order the server made. */
    private fun buyThreeMonths(): String {
        val page = plans()
        // tv_price_2 is the three-month product, 9800.
        Launch.idleUntil("the prices") { text(page, R.id.tv_price_2) == "¥98" }
        // Its card starts the order and the hand-off to WeChat Pay, announced by a toast.
        page.requireView().findViewById<View>(R.id.fl_sub_2).performClick()
        Launch.idleUntil("the way to WeChat Pay") {
            ShadowToast.getTextOfLatestToast() == main.getString(R.string.promt_go_wx_billing_page)
        }
        // The app keeps the order id in Env; it must equal the only order on the server.
        assertEquals(server.orderIds().single(), Env.getEnv().orderId)
        return server.orderIds().single()
    }

    /** WeChat returns to the app with its answer [errCode] (0: paid there, -2: left unpaid). */
    private fun weChatAnswers(errCode: Int): WXPayEntryActivity {
        val back = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 is paid and -2 cancelled, as in the WeChat SDK.
        back.onResp(PayResp().also { it.errCode = errCode })
        // The pay entry screen finishes itself once it has handled the answer.
        Launch.idleUntil("the answer") { back.isFinishing }
        return back
    }

    @Test
    fun aPurchaseLeftUnpaidSaysSo() {
        start()
        buyThreeMonths()
        val back = weChatAnswers(-2)
        // A cancel shows the cancel toast and grants nothing.
        assertEquals(back.getString(R.string.prompt_cancel_wx_billing), ShadowToast.getTextOfLatestToast())
        assertEquals(false, BillingManager.getInstance().isMember)
    }

    @Test
    fun aPaymentTheServerHasNotSeenUnlocksNothing() {
        start()
        val order = buyThreeMonths()
        weChatAnswers(0)   // WeChat says done, but the stand-in server has the order unpaid
        // A success from WeChat that the server does not confirm is reported as one feedback
        // entry.
        Launch.idleUntil("the report") { server.feedback().size == 1 }
        // The feedback text includes the order id.
        assertTrue((server.feedback()[0]["feedbcak"] as String).contains(order))
        // No success screen was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(false, BillingManager.getInstance().isMember)
    }

    @Test
    fun aPaidPurchaseOpensTheSuccessScreenAndMakesAMember() {
        start()
        Launch.markPaid(server, buyThreeMonths())   // the test's own call: the order is paid
        weChatAnswers(0)
        // A confirmed payment opens the success screen.
        open(main, BillingSuccessActivity::class.java)
        // Membership arrives later and is polled for.
        Launch.idleUntil("the membership") { BillingManager.getInstance().isMember }
        Launch.tab(main, 4)   // the me tab drops its buying offer
        // ll_group_code, shown to an unpaid user, is hidden for a member.
        Launch.idleUntil("the me tab of a member") { main.findViewById<View>(R.id.ll_group_code).visibility == View.GONE }
        assertEquals(View.GONE, main.findViewById<View>(R.id.flex_new).visibility)
        main.findViewById<View>(R.id.ll_sync_progress).performClick()
        val membership = open(main, MembershipActivity::class.java)
        // The offline row's lock icon disappears for members.
        Launch.idleUntil("no member locks") { membership.findViewById<View>(R.id.iv_pro_offline_learn).visibility == View.GONE }
        membership.findViewById<View>(R.id.ll_offline_setting).performClick()
        // For a member the offline row opens OffLineActivity directly.
        assertEquals(OffLineActivity::class.java.name, shadowOf(membership).nextStartedActivity.component!!.className)
    }

    @Test
    fun membersOnlyFeaturesStayLockedForAnUnpaidUser() {
        start()
        Launch.tab(main, 4)
        // An unpaid user sees the group code row, which members lose.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_group_code).visibility)
        main.findViewById<View>(R.id.ll_sync_progress).performClick()
        val membership = open(main, MembershipActivity::class.java)
        Launch.idleUntil("the member locks") { membership.findViewById<View>(R.id.iv_pro_offline_learn).visibility == View.VISIBLE }
        membership.findViewById<View>(R.id.ll_offline_setting).performClick()
        // The locked offline row shows a membership offer dialog instead of opening.
        val offer = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("好的！", offer.getActionButton(DialogAction.POSITIVE).text.toString())
        offer.getActionButton(DialogAction.POSITIVE).performClick()
        // Accepting the offer leads to SubscriptionActivity, and no membership is granted.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(membership).nextStartedActivity.component!!.className)
        assertEquals(false, BillingManager.getInstance().isMember)
    }

    @Test
    fun theSaleRulesOpenFromTheAllLanguagePassTagWithTheSalePlans() {
        // Config with a tag picture for the annual plan and a sale rule page listing one product.
        server.setRemoteConfig("""{"billingPage": {"annualSingleLanTagPicUrl": "${BackendStub.baseUrl()}tag.png"},
            "saleRulePageConfig": {"saleRuleTitle": "限时特惠规则", "productItems": [
            {"productType": "basic_member_12_month", "productTitle": "多语通 12个月", "productSubTitle": "¥298"}]}}""")
        start()
        // Tab 1 holds the all-language page.
        val page = plans<AllSubscriptionPolyglotFragment2>(1)
        // The tag shows only once its picture config has arrived.
        Launch.idleUntil("the sale tag") { page.requireView().findViewById<View>(R.id.iv_tag).visibility == View.VISIBLE }
        page.requireView().findViewById<View>(R.id.iv_tag).performClick()
        val rules = open(page.requireActivity(), SaleRuleActivity::class.java)
        Launch.idleUntil("the rules") { rules.findViewById<TextView>(R.id.tv_title)?.text.toString() == "限时特惠规则" }
        rules.findViewById<View>(R.id.btn_confirm).performClick()
        // A function, not a value: the bottom sheet is added after confirm, so each poll looks it
        // up again.
        val chooser = { rules.supportFragmentManager.fragments.first { it is SaleRuleFragment }.childFragmentManager
            .findFragmentByTag("SaleRuleBottomSheetDialogFragment")?.view?.findViewById<ViewGroup>(R.id.ll_parent) }
        // One card per product item in the config.
        Launch.idleUntil("a plan card") { chooser()?.childCount == 1 }
        val card = chooser()!!.getChildAt(0)
        // Its title comes from productTitle.
        assertEquals("多语通 12个月", card.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theSalePromptOnTheLearnTabLeadsToThePlans() {
        server.setRemoteConfig("""{"saleTitleText": "限时特惠 5折"}""")
        start()
        // Having entered a unit before is set, then the app starts again so the learn tab reads
        // it.
        Env.getEnv().apply { hasEnterUnit = true; updateEntries(*arrayOf("hasEnterUnit")) }   // has been in a unit before
        main = Launch.laterStart().get()
        val learn = main.supportFragmentManager.fragments.first { it is BaseLearnFragment }
        val prompt = learn.requireView().findViewById<View>(R.id.ll_prompt_sale)
        // The prompt shows with saleTitleText once remote config arrives.
        Launch.idleUntil("the sale prompt") {
            prompt.visibility == View.VISIBLE && prompt.findViewById<TextView>(R.id.tv_prompt_sale_title).text.toString() == "限时特惠 5折"
        }
        prompt.performClick()
        // The prompt leads to SubscriptionActivity.
        open(main, SubscriptionActivity::class.java)
    }

    @Test
    fun aMemberOpensTheMembershipDetails() {
        main = Launch.firstStart(2).get()
        // A signed-in member this time, not start()'s phone account.
        Launch.signedInMember(server)
        Launch.tab(main, 4)
        main.findViewById<View>(R.id.ll_subscription).performClick()
        val info = open(main, BillingInfoActivity::class.java)
        // Looks for both labels anywhere in the screen's text.
        assertTrue(Launch.texts(info.window.decorView).containsAll(listOf("多语通会员", "会员卡使用中")))
    }

    /** The second plans page, opened by its intent (nothing in the app opens it): the course's pictures show. */
    @Test
    fun thePlansPage2ShowsTheCoursePictures() {
        start()
        val page = open(Intent(main, WxBillingActivity2::class.java), WxBillingActivity2::class.java)
        // Pictures load later; the third is awaited, then the first is checked.
        Launch.idleUntil("the pictures") { page.findViewById<ImageView>(R.id.iv_pic_3).drawable != null }
        assertNotNull(page.findViewById<ImageView>(R.id.iv_pic_1).drawable)
    }

    /** The invite page, opened by its intent: "invite now" shows the invite picture, a tap saves it. */
    @Test
    fun theInvitePictureShowsAndSaves() {
        start()
        val invite = open(Intent(main, BillingInviteActivity::class.java), BillingInviteActivity::class.java)
        // Invite now puts the invite picture in frame_mask.
        invite.findViewById<View>(R.id.iv_invite_now).performClick()
        val mask = invite.findViewById<ViewGroup>(R.id.frame_mask)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the file behind the media store's first picture (Robolectric's media store cannot close a real one on Java 17)
        val file = ByteArrayOutputStream().also { shadowOf(invite.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it) }
        // A tap on the picture saves it.
        mask.getChildAt(0).performClick()
        Launch.idleUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Saving also removes the picture from frame_mask.
        assertEquals(0, mask.childCount)
        // The bytes written to the registered stream decode as an image.
        assertNotNull(BitmapFactory.decodeByteArray(file.toByteArray(), 0, file.size()))
    }
}
