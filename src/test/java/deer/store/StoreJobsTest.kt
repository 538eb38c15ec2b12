/*
 * Drives the store screens with Robolectric against a BackendStub seeded in setUp with two
 * products and one phone account. Tests start the app through Launch, sign in by writing the
 * account straight into Env, click through fragments and activities, and wait with
 * Launch.idleUntil for loads that finish later before asserting on view text, the server's request
 * log or its stored orders. The helpers build on each other: openStore feeds productPage, buy and
 * openOrders, and addressForm builds on openOrders. Payment answers come from building
 * WXPayEntryActivity and calling onResp directly, and buying is detected by Env's orderId
 * changing.
 */
package deer.store

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.quavovia.R
import cn.quavovia.wxapi.WXPayEntryActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.ui.base.DeerStoreFragment
import com.ralnedex.lingoskill.ui.base.DeerStoreProductActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity
import com.ralnedex.lingoskill.ui.base.UserAllOrderActivity
import com.ralnedex.lingoskill.ui.base.UserOrderAllFragment
import com.ralnedex.lingoskill.ui.base.UserOrderConfirmActivity
import com.ralnedex.lingoskill.ui.base.UserOrderListActivity
import com.ralnedex.lingoskill.unity.env.Env
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendStub

/**
 * The store jobs (the main screen's fourth tab) against the stand-in server: products, shipping
 * address, an order and its confirmation, my orders by state.
 */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    /**
     * Started fresh in setUp; the unreachable-server test starts it again at its end, before
     * tearDown's BackendStub.stop runs.
     */
    private lateinit var server: BackendStub
    /**
     * The id addPhoneUser returns; startSignedIn copies it into Env, and server.account,
     * putAddress and putStoreOrder are keyed by it.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
        // Prices are in hundredths of the shown price: 3900 shows as ¥39 and 6850 as ¥68.5, as
        // browseTheStoreAndOpenAProduct asserts.
        server.putStoreProduct(1, "Kana poster", "Every kana on one sheet", 3900)
        server.putStoreProduct(2, "Word cards", "500 picture cards", 6850)
        uid = server.addPhoneUser("13800000001")
    }

    @After
    fun tearDown() = BackendStub.stop()

    /** First start, then signed in as the server's phone account (signing in itself is covered by LoginJobsTest). */
    private fun startSignedIn(): MainActivity {
        val main = Launch.firstStart(2).get()
        Env.getEnv().apply { accountType = "phone"; uid = this@StoreJobsTest.uid; nickName = "Mei" }
        return main
    }

    /** The fourth bottom tab, once its product list has come from the server (the server's own product first). */
    private fun openStore(main: MainActivity): RecyclerView {
        // Child 3 is the fourth button of the bottom navigation bar.
        main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(3).performClick()
        val store = main.supportFragmentManager.fragments.filterIsInstance<DeerStoreFragment>().single()
        val list = store.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list holds one entry more than the two seeded products (the seeded ones sit at rows
        // 1 and 2), so 3 means the server answer is in; both the adapter and the fragment's
        // deerProducts are checked so later asserts can read either.
        Launch.idleUntil("store products") { (list.adapter as BaseQuickAdapter<*, *>).data.size == 3 && store.deerProducts.size == 3 }
        return list
    }


    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Sets the text directly, with no key events, so any listeners see a single change.
     */
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    /** Picks province, city and district in the region picker's three lists. */
    private fun pickRegion(form: UserAddressAddActivity, vararg picks: Int) {
        form.findViewById<View>(R.id.edt_address).performClick()
        for (p in picks) {
            // Each pick brings up the next level's list dialog, so the latest dialog is fetched
            // again on every pass; picks 1, 0, 2 give "上海市 上海市 浦东新区".
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // performItemClick needs a row view, so the adapter builds one for position p; the
            // item id is taken as the position.
            list.performItemClick(list.adapter.getView(p, null, list), p, p.toLong())
            // The always-true predicate just lets queued work run, so the next level's dialog
            // exists before the next pass.
            Launch.idleUntil("next region list") { true }
        }
    }

    /**
     * Counts every logged address save since this server started, so it covers the whole test.
     */
    private fun addressSaves() = server.requests().count { it.endsWith("user_address_add_update.aspx") }

    private fun openOrders(main: MainActivity): UserOrderListActivity {
        // The order icon lives on the store tab, so the store is opened and loaded first.
        openStore(main)
        main.findViewById<View>(R.id.iv_order_enter).performClick()
        return Launch.open(main, UserOrderListActivity::class.java)
    }

    @Test
    fun browseTheStoreAndOpenAProduct() {
        val main = startSignedIn()
        val list = openStore(main)
        // Row 1 is the first seeded product; row 0 is the extra entry the list puts first.
        assertEquals("Kana poster", text(Launch.row(list, 1), R.id.tv_title))
        assertEquals("Every kana on one sheet", text(Launch.row(list, 1), R.id.tv_desc))
        assertEquals("¥39", text(Launch.row(list, 1), R.id.tv_price))
        // Whole prices drop their decimals (¥39) while 6850 keeps one (¥68.5); the product page's
        // description below shows two places, "68.50".
        assertEquals("¥68.5", text(Launch.row(list, 2), R.id.tv_price))

        Launch.row(list, 2).performClick()
        val page = Launch.open(main, DeerStoreProductActivity::class.java)
        // Product details arrive after the page opens, so the test waits until the price matches.
        Launch.idleUntil("product page") { text(page.window.decorView, R.id.tv_price) == "¥68.5" }
        assertEquals("Word cards", page.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("500 picture cards", text(page.window.decorView, R.id.tv_product_desc))
        assertEquals("68.50", text(page.window.decorView, R.id.tv_price_desc))
    }

    /** The product page of store row [row], once its price shows. */
    private fun productPage(main: MainActivity, row: Int): ActivityController<DeerStoreProductActivity> {
        Launch.row(openStore(main), row).performClick()
        // Built through a controller so closeAProductPage can drive pause, stop and destroy
        // itself.
        val page = Robolectric.buildActivity(DeerStoreProductActivity::class.java, Launch.waitForNextActivity(main)).setup()
        // Only the currency sign is checked because the row, and so the price, differs per caller.
        Launch.idleUntil("product page") { text(page.get().window.decorView, R.id.tv_price).startsWith("¥") }
        return page
    }

    @Test
    fun getFreeShowsItsPicture() {
        val page = productPage(startSignedIn(), 0).get()
        page.findViewById<View>(R.id.tv_get_free).performClick()
        Launch.idleUntil("free-tips picture") { page.findViewById<ImageView>(R.id.iv_bg)?.drawable != null }
    }

    @Test
    fun closeAProductPage() {
        val page = productPage(startSignedIn(), 1)
        // Back press alone does not run the rest of the lifecycle here, so the controller finishes
        // it before isDestroyed is checked.
        page.get().onBackPressed()
        page.pause().stop().destroy()
        assertTrue(page.get().isDestroyed)
    }

    @Test
    fun buyNowOnAProductPage() {
        val page = productPage(startSignedIn(), 2).get()
        val before = Env.getEnv().orderId
        page.findViewById<View>(R.id.tv_buy_now).performClick()
        Launch.idleUntil("order placed") { Env.getEnv().orderId != before }
        // Row 2 holds seeded product 2, which the server records as "entity_2".
        assertEquals("entity_2", server.order(Env.getEnv().orderId)!!["product_id"])
    }

    @Test
    fun addAShippingAddressThenEditIt() {
        val (addresses, form) = addressForm()
        // Name, phone and street are typed but no region is picked, so the form refuses locally.
        form.findViewById<View>(R.id.btn_confirm).performClick()
        // no region picked: refused on the screen, nothing sent
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast())
        assertEquals(0, addressSaves())

        pickRegion(form, 1, 0, 2)
        assertEquals("上海市 上海市 浦东新区", text(form.window.decorView, R.id.edt_address))
        form.findViewById<View>(R.id.btn_confirm).performClick()
        // The form finishing is the signal that the server accepted the save.
        Launch.idleUntil("address saved") { form.isFinishing }
        Launch.idleUntil("address card") { text(addresses.window.decorView, R.id.tv_user_name) == "Li Mei" }
        assertEquals("上海市 上海市 浦东新区 Room 5, 8 Nanjing Road", text(addresses.window.decorView, R.id.tv_address_detail))

        // edit: the form opens filled with the saved address
        addresses.findViewById<View>(R.id.const_address).performClick()
        val edit = Launch.open(addresses, UserAddressAddActivity::class.java)
        Launch.idleUntil("form filled") { text(edit.window.decorView, R.id.edt_user_name) == "Li Mei" }
        type(edit, R.id.edt_user_name, "Wang Fang")
        edit.findViewById<View>(R.id.btn_confirm).performClick()
        Launch.idleUntil("edited card") { text(addresses.window.decorView, R.id.tv_user_name) == "Wang Fang" }
        // The server keeps the address on the account map, with the name under "FullName".
        assertEquals("Wang Fang", (server.account(uid)["address"] as Map<*, *>)["FullName"])
    }

    /** Buy now on a store row: the server's order id, once the app holds it for the WeChat answer. */
    private fun buy(main: MainActivity, row: Int): String {
        // The earlier orderId is kept so a leftover value from a previous order is not taken as
        // the new one.
        val before = Env.getEnv().orderId
        Launch.row(openStore(main), row).findViewById<View>(R.id.tv_buy_now).performClick()
        Launch.idleUntil("order placed") { Env.getEnv().orderId != null && Env.getEnv().orderId != before }
        return Env.getEnv().orderId
    }

    /** WeChat's answer "paid" reaching the app's pay-result screen, as WeChat delivers it. */
    private fun wechatAnswersPaid(): WXPayEntryActivity {
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // errCode 0 is the WeChat SDK's success code.
        wx.onResp(PayResp().apply { errCode = 0 })
        return wx
    }

    @Test
    fun buyAProductTheOrderStaysUnpaid() {
        val main = startSignedIn()
        val orderId = buy(main, 1)
        assertEquals("entity_1", server.order(orderId)!!["product_id"])
        // The amount equals the product's seeded price, 3900, in hundredths.
        assertEquals(3900L, server.order(orderId)!!["amount"])
        // the billing stand-in took no payment: the server's check says unpaid, no confirmation opens
        val wx = wechatAnswersPaid()
        // The pay screen finishes once the server's payment check has answered.
        Launch.idleUntil("payment checked") { wx.isFinishing }
        assertEquals(false, server.order(orderId)!!["paid"])
        // An unpaid order leaves no confirmation screen started from main.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun confirmTheShippingAddressOfAPaidOrder() {
        // The address must exist before the confirm screen loads so it shows on the card.
        server.putAddress(uid, "Li Mei", "13800000001", "北京市", "北京市", "海淀区", "1 College Road", "100080")
        val main = startSignedIn()
        // Marked paid before the WeChat answer so the server's check reports the order as paid and
        // the confirm screen opens.
        Launch.markPaid(server, buy(main, 1)) // the test's own call pays
        wechatAnswersPaid()
        val confirm = Launch.open(main, UserOrderConfirmActivity::class.java)
        Launch.idleUntil("order and address") { text(confirm.window.decorView, R.id.tv_user_name) == "Li Mei" }
        assertEquals("Kana poster", text(confirm.window.decorView, R.id.tv_item_title))
        assertEquals("¥39", text(confirm.window.decorView, R.id.tv_price))
        assertEquals("北京市 北京市 海淀区 1 College Road", text(confirm.window.decorView, R.id.tv_address_detail))
        confirm.findViewById<View>(R.id.btn_confirm_address).performClick()
        // Confirming sends the address through the same save endpoint once.
        Launch.idleUntil("address confirmed") { addressSaves() == 1 }
    }

    /** Rows of the order tab [tab] (0 all, 1 no address, 2 waiting to ship, 3 shipped) as order numbers. */
    private fun orderTab(orders: UserOrderListActivity, entry: Int, tab: Int): List<String> {
        // Each entry opens UserAllOrderActivity already on its tab, which the ViewPager's
        // currentItem checks.
        orders.findViewById<View>(entry).performClick()
        val all = Launch.open(orders, UserAllOrderActivity::class.java)
        assertEquals(tab, all.findViewById<ViewPager>(R.id.vp_container).currentItem)
        // Tab pages are told apart by their "extra_int" argument, matching the tab number.
        val page = all.supportFragmentManager.fragments.filterIsInstance<UserOrderAllFragment>()
            .first { it.requireArguments().getInt("extra_int") == tab }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter's data list is read live, so the wait below sees orders as they arrive.
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        Launch.idleUntil("orders") { data.isNotEmpty() }
        return data.indices.map { text(Launch.row(list, it), R.id.tv_order_number) }
    }

    @Test
    fun listMyOrdersAllAndByState() {
        // orders placed before, each paid by the test's own call
        val noAddress = Launch.markPaid(server, server.putStoreOrder(uid, 1))
        server.putAddress(uid, "Li Mei", "13800000001", "北京市", "北京市", "海淀区", "1 College Road", "100080")
        val waiting = Launch.markPaid(server, server.putStoreOrder(uid, 2))
        // Placed after the address and then shipped, so it moves to the shipped tab.
        val shipped = Launch.markPaid(server, server.putStoreOrder(uid, 1))
        server.shipOrder(shipped, "SF1234567")
        val orders = openOrders(startSignedIn())

        // The all tab lists every order in the order they were placed.
        assertEquals(listOf(noAddress, waiting, shipped).map { "订单号: $it" }, orderTab(orders, R.id.tv_all_order, 0))
        assertEquals(listOf("订单号: $noAddress"), orderTab(orders, R.id.ll_order_address_enter, 1))
        assertEquals(listOf("订单号: $waiting"), orderTab(orders, R.id.ll_order_pending_enter, 2))
        assertEquals(listOf("订单号: $shipped"), orderTab(orders, R.id.ll_order_finish_enter, 3))
    }

    /** From a signed-in start, the orders screen's address list and its add form, with a name, phone and street typed. */
    private fun addressForm(): Pair<UserAddressListActivity, UserAddressAddActivity> {
        val orders = openOrders(startSignedIn())
        orders.findViewById<View>(R.id.ll_user_address).performClick()
        val addresses = Launch.open(orders, UserAddressListActivity::class.java)
        // The add-address row only gets its click listener once the empty address list has loaded.
        Launch.idleUntil("no address yet") { addresses.findViewById<View>(R.id.ll_add_address).hasOnClickListeners() }
        addresses.findViewById<View>(R.id.ll_add_address).performClick()
        val form = Launch.open(addresses, UserAddressAddActivity::class.java)
        type(form, R.id.edt_user_name, "Li Mei")
        type(form, R.id.edt_phone_number, "13800000001")
        type(form, R.id.edt_address_detail, "Room 5, 8 Nanjing Road")
        return addresses to form
    }

    @Test
    fun aFirstStartOfflineOpensTheStoreEmpty() {
        // A null active network makes the app treat itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        lateinit var main: MainActivity
        // crashesOf collects anything thrown while starting; an empty list means the start threw
        // nothing.
        assertEquals(emptyList<Throwable>(), Launch.crashesOf { main = Launch.firstStart(2).get() })
        // the store tab's lists load as the main screen opens: offline, from what an earlier visit saved (nothing)
        assertTrue(main.supportFragmentManager.fragments.filterIsInstance<DeerStoreFragment>().single().deerProducts.isEmpty())
    }

    @Test
    fun saveAnAddressWithTheServerUnreachable() {
        val form = addressForm().second
        pickRegion(form, 1, 0, 2)
        // Made unreachable only after the form is filled, so only the save request fails.
        Launch.serverUnreachable()
        val crashes = Launch.crashesOf { form.findViewById<View>(R.id.btn_confirm).performClick() }
        assertEquals(emptyList<Throwable>(), crashes)
        // A failed save keeps the form open.
        assertFalse(form.isFinishing)
        // Started again so tearDown's BackendStub.stop has a running server.
        server = BackendStub.start()
    }

    // ---- rules the jobs rest on ----------------------------------------------------------------

    @Test
    fun theAddressFormRefusesEachEmptyRequiredFieldAndSendsNothing() {
        val main = startSignedIn()
        val orders = openOrders(main)
        orders.findViewById<View>(R.id.ll_user_address).performClick()
        val addresses = Launch.open(orders, UserAddressListActivity::class.java)
        Launch.idleUntil("no address yet") { addresses.findViewById<View>(R.id.ll_add_address).hasOnClickListeners() }
        addresses.findViewById<View>(R.id.ll_add_address).performClick()
        val form = Launch.open(addresses, UserAddressAddActivity::class.java)
        pickRegion(form, 2, 1, 0)
        val fields = listOf(R.id.edt_user_name to "Li Mei", R.id.edt_phone_number to "13800000001",
            R.id.edt_address_detail to "12 Keyuan Road")
        // Three rounds, each blanking one required field and filling the other two.
        for ((empty, _) in fields) {
            for ((id, value) in fields) type(form, id, if (id == empty) "" else value)
            // Cleared each round so the assert reads this round's toast, not the previous one's.
            ShadowToast.reset()
            form.findViewById<View>(R.id.btn_confirm).performClick()
            assertEquals("信息不完整", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(0, addressSaves())
        assertFalse(form.isFinishing)
        // Nothing reached the server, so the account still has no address.
        assertNull(server.account(uid)["address"])
    }

    @Test
    fun aCancelledPaymentOpensNoConfirmation() {
        val main = startSignedIn()
        val orderId = buy(main, 2)
        assertEquals(6850L, server.order(orderId)!!["amount"])
        val wx = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // -2 is the WeChat SDK's user-cancel code.
        wx.onResp(PayResp().apply { errCode = -2 })
        assertTrue(wx.isFinishing)
        assertEquals(main.getString(R.string.prompt_cancel_wx_billing), ShadowToast.getTextOfLatestToast())
        // Lets queued work run so a late screen start would show up below.
        Launch.idleUntil("nothing more") { true }
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(false, server.order(orderId)!!["paid"])
    }

    @Test
    fun aGuestIsAskedToSignInBeforeBuyingOrSeeingOrders() {
        // No Env sign-in here, so the app runs as a guest.
        val main = Launch.firstStart(2).get()
        val list = openStore(main)
        Launch.row(list, 1).findViewById<View>(R.id.tv_buy_now).performClick()
        main.findViewById<View>(R.id.iv_order_enter).performClick()
        Launch.idleUntil("clicks handled") { true }
        // A guest's buy tap places no order on the server.
        assertTrue(server.orderIds().isEmpty())
        val started = shadowOf(main).nextStartedActivity
        // Something may start, such as a sign-in screen, but never the order list.
        assertFalse(started?.component?.className == UserOrderListActivity::class.java.name)
    }
}
