/*
 * Robolectric tests of sign-in, account binding, merging, password recovery and logout, run from
 * the app's start against BackendStub. setUp starts the server and the providers. tearDown resets
 * the one-key token and the Xiaomi login result, which are held on the SDK classes, so they do not
 * carry into the next test. Most flows go through tapUserRow, which starts the app once per test
 * and taps the me tab's user row. Signed out, that tap yields the LoginActivity intent, or null
 * once a one-key token has signed the user in directly. Sign-in helpers (phone code, Xiaomi,
 * WeChat through answerWeChat) come first, then openAccount for the account screen. Assertions
 * read Env.getEnv() on the app side and the server's accounts, requests and mails.
 */
package com.ralnedex.lingoskill.ui.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.quavovia.R
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.milogintest.LoginActivity as MiSampleLoginActivity
import com.ralnedex.lingoskill.milogintest.MainActivity as MiSampleActivity
import com.ralnedex.lingoskill.milogintest.PaymentActivity as MiSamplePaymentActivity
import com.xiaomi.gamecenter.sdk.MiCommplatform
import cn.quavovia.wxapi.WXEntryActivity
import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.mm.opensdk.openapi.WeChatStandIn
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendStub

/**
 * The login and account jobs from the program's start against the stand-in server: phone + SMS
 * code sign-in (reached from the me tab, where one-key login falls back to the phone screen),
 * one-key and Xiaomi sign-in, binding a phone, and logging out.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * unbindingWeChatWithTheServerUnreachableKeepsTheAppRunning reassigns this field after
     * restarting the server.
     */
    private lateinit var server: BackendStub
    /**
     * Default number for phone sign-in and binding. The server issues its SMS code.
     */
    private val phone = "13800138000"

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() {
        // Without this, a token from signInWithOneKey or the logout test would sign in directly at
        // the next test's tapUserRow.
        PhoneNumberAuthHelper.setLoginToken(null)
        // Puts the Xiaomi result back to cancelled after xiaomiSignIn set it to success.
        MiCommplatform.getInstance().setLoginResult(MiCommplatform.LOGIN_CANCEL, null)
        BackendStub.stop()
    }

    /** The me tab of the main screen; tapping the user row while signed out tries one-key login. */
    private lateinit var main: MainActivity

    /** Opens the me tab and taps the user row (signed out: one-key login, else the account screen). */
    private fun tapUserRow(): android.content.Intent? {
        // Starts the app only on the first call in a test. signInWithOneKey and others assign main
        // beforehand so they can set a token between the start and the tap.
        if (!::main.isInitialized) main = Launch.firstStart(2).get()
        (main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4)).performClick()
        // Waits until the me tab's user row is in the view tree.
        Launch.idleUntil("me tab") { main.findViewById<View>(R.id.ll_user_info) != null }
        main.findViewById<View>(R.id.ll_user_info).performClick()
        Launch.idleUntil("one-key answer") { true }
        // Returns null when the tap started no activity, as in the one-key path.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * The !! fails if the tap signed in directly instead of opening the login screen.
     */
    private fun openLoginFromMeTab(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, tapUserRow()!!).setup().get()

    private fun requestCode(login: Activity, number: String) {
        login.findViewById<EditText>(R.id.edt_phone_number).setText(number)
        login.findViewById<View>(R.id.tv_get_code).performClick()
        // Waits for both sides: the server has issued a code and the login screen holds its
        // verifyCode. The cast means this helper only works on LoginActivity.
        Launch.idleUntil("sms code") { server.smsCode(number) != null && (login as LoginActivity).verifyCode.isNotEmpty() }
    }

    private fun signInWithCode(login: Activity, code: String) {
        login.findViewById<EditText>(R.id.edt_code).setText(code)
        // The privacy box must be ticked or login is refused, as
        // aWrongCodeIsRefusedAndSignsNobodyIn shows.
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    // ---- 1. phone + SMS code --------------------------------------------------------------------

    @Test
    fun signInWithPhoneAndSmsCode() {
        val login = openLoginFromMeTab()
        requestCode(login, phone)
        signInWithCode(login, server.smsCode(phone))
        // Sign-in is done once Env has a uid and the login screen is finishing.
        Launch.idleUntil("signed in") { Env.getEnv().uid != null && login.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The uid must match the account the server made for this number.
        assertEquals(server.uidForPhone(phone), Env.getEnv().uid)
        assertEquals(phone, Env.getEnv().phone)
        assertEquals("quavoVia_ph", Env.getEnv().accountType)
    }

    @Test
    fun aWrongCodeIsRefusedAndSignsNobodyIn() {
        val login = openLoginFromMeTab()
        requestCode(login, phone)
        // Chooses any code other than the issued one. If the issued code is "000000", it uses
        // "111111".
        val wrong = if (server.smsCode(phone) == "000000") "111111" else "000000"
        signInWithCode(login, wrong)
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast())
        // No server account exists for the number, so the wrong code created none.
        assertNull(server.uidForPhone(phone))
        assertTrue(Env.getEnv().isUnloginUser)
        // without the privacy box ticked nothing is sent either
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = false
        login.findViewById<EditText>(R.id.edt_code).setText(server.smsCode(phone))
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals("请阅读并同意服务条款和隐私策略", ShadowToast.getTextOfLatestToast())
        assertTrue(Env.getEnv().isUnloginUser)
    }

    // ---- 7. one-key and Xiaomi ------------------------------------------------------------------

    @Test
    fun signInWithOneKey() {
        // Starts the app first so the token is set before tapUserRow reuses main.
        main = Launch.firstStart(2).get()
        PhoneNumberAuthHelper.setLoginToken(server.oneKeyToken("13900139000"))
        // null means the tap opened no login screen, because the token signed in directly.
        assertNull(tapUserRow())
        Launch.idleUntil("signed in") { Env.getEnv().uid != null }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals(server.uidForPhone("13900139000"), Env.getEnv().uid)
        // The nickname keeps the first three and the last four digits of 13900139000.
        assertEquals("139****9000", Env.getEnv().nickName)
    }

    private fun xiaomiSignIn(): LoginActivity {
        // The channel name is set before the login screen is built from the me tab.
        Env.getEnv().channelName = "xiaomi"
        // signInWithXiaomi checks the uid "mi-42" and the nickname "Mi Fan" given here.
        MiCommplatform.getInstance().setLoginResult(MiCommplatform.LOGIN_SUCCESS,
            MiAccountInfo("mi-42", "session-1", "Mi Fan", "", "union-42"))
        val login = openLoginFromMeTab()
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        // the phone-state permission the Xiaomi sign-in asks for, granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        login.findViewById<View>(R.id.iv_mi_login).performClick()
        // Success is shown by the login screen finishing.
        Launch.idleUntil("xiaomi sign-in") { login.isFinishing }
        return login
    }

    @Test
    fun signInWithXiaomi() {
        xiaomiSignIn()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("mi-42", Env.getEnv().uid)
        assertEquals("Mi Fan", Env.getEnv().nickName)
        // The Xiaomi account info shows up in Env as uid, nickName and loginAccount.
        assertEquals("mi", Env.getEnv().loginAccount)
    }

    /** The Xiaomi test screens (nothing in the app opens them): sign-in answers cancelled, a payment stays unpaid. */
    @Test
    fun theXiaomiSampleScreensShowACancelledSignInAndAnUnpaidPayment() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        // The sample screen is opened from an intent built for it directly.
        val sample = Launch.open(android.content.Intent(app, MiSampleActivity::class.java), MiSampleActivity::class.java)
        sample.findViewById<View>(R.id.btn_login).performClick()
        // Launch.open with the sample activity opens the screen that the sample just started.
        val login = Launch.open(sample, MiSampleLoginActivity::class.java)
        login.findViewById<View>(R.id.btn_mi_login).performClick()
        Launch.idleUntil("the sign-in answer") { ShadowToast.getTextOfLatestToast() != null }
        // No login result is set in this test, and the toast shows the code equal to
        // MiCommplatform.LOGIN_CANCEL.
        assertEquals("返回码:${MiCommplatform.LOGIN_CANCEL}", ShadowToast.getTextOfLatestToast())
        sample.findViewById<View>(R.id.btn_payment).performClick()
        val pay = Launch.open(sample, MiSamplePaymentActivity::class.java)
        pay.findViewById<View>(R.id.btn_consumable_1_fen).performClick()
        // The wait ends once the toast differs from the sign-in one, that is, once the payment has
        // answered.
        Launch.idleUntil("the payment answer") { ShadowToast.getTextOfLatestToast() != "返回码:${MiCommplatform.LOGIN_CANCEL}" }
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        pay.findViewById<View>(R.id.btn_check_login).performClick()
        // Matches on the prefix, then asserts the full text.
        Launch.idleUntil("the login state") { ShadowToast.getTextOfLatestToast().startsWith("登录状态") }
        assertEquals("登录状态:false", ShadowToast.getTextOfLatestToast())
    }

    /** Taps WeChat on the login screen; see [answerWeChat]. */
    private fun weChatSignIn(code: String?): WXEntryActivity {
        val login = openLoginFromMeTab()
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        return answerWeChat(code) { login.findViewById<View>(R.id.iv_wechat_login).performClick() }
    }

    /**
     * Taps a WeChat button ([tap]); WeChat (the stand-in the app set up, else a new one in place of the SDK's, as this
     * device has no WeChat) answers [code] (null: the user cancels there). Returns the screen that gets the answer.
     */
    private fun answerWeChat(code: String?, tap: () -> Unit): WXEntryActivity {
        // Reuses the app's WeChatStandIn if wxApi is one. Otherwise it creates one and installs it
        // through setWxApi, so that the tap below talks to it.
        val weChat = LingoSkillApplication.wxApi as? WeChatStandIn ?: WeChatStandIn(RuntimeEnvironment.getApplication()).also { LingoSkillApplication.setWxApi(it) }
        // The answer is queued before the tap, which is what starts the sign-in.
        weChat.answerSignIn(code)
        tap()
        // The application's next started activity carries WeChat's answer to WXEntryActivity.
        val back = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, back).setup().get()
        // WXEntryActivity finishes once it has handled the answer.
        Launch.idleUntil("WeChat's answer") { entry.isFinishing }
        return entry
    }

    /** WeChat on this device: the SDK's factory hands out the stand-in of the WeChat app. */
    @Implements(WXAPIFactory::class)
    class WeChatInstalled {
        /**
         * The static createWXAPI shadows the SDK factory, so any call to it returns a
         * WeChatStandIn.
         */
        companion object {
            @JvmStatic @Implementation
            fun createWXAPI(context: Context, appId: String, checkSignature: Boolean): IWXAPI = WeChatStandIn(context)
        }
    }

    /**
     * instrumentedPackages lets Robolectric apply the WeChatInstalled shadow to the WeChat SDK's
     * openapi package.
     */
    @Test
    @Config(shadows = [WeChatInstalled::class], instrumentedPackages = ["com.tencent.mm.opensdk.openapi"])
    fun aLaterStartSetsWeChatUpForSignIn() {
        Launch.firstStart(2)
        // The first start sets wxApi at consent.
        Launch.idleUntil("WeChat set up at consent") { LingoSkillApplication.wxApi != null }
        // a later start is a new process: nothing of the last one in memory, the application starts with consent stored
        LingoSkillApplication.setWxApi(null)
        RuntimeEnvironment.getApplication().onCreate()
        main = Launch.laterStart().get()
        Launch.idleUntil("WeChat set up at the later start") { LingoSkillApplication.wxApi != null }
        weChatSignIn("wx-code-2")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The app id comes from the value the app passed when setting up WeChat.
        assertEquals("YOUR_WECHAT_APP_ID", (LingoSkillApplication.wxApi as WeChatStandIn).appId())
    }

    @Test
    fun signInWithWeChat() {
        main = Launch.firstStart(2).get()
        weChatSignIn(null)
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertTrue(Env.getEnv().isUnloginUser)
        weChatSignIn("wx-code-1")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertEquals("微信用户", Env.getEnv().nickName)
        // The server stored a non-empty WeChat openid on the new account.
        assertTrue((server.account(Env.getEnv().uid)!!["wechat_openid"] as String).isNotEmpty())
    }

    // ---- 4. bind a phone ------------------------------------------------------------------------

    private fun openAccount(): UserInfoActivity {
        // The account screen is opened only once Env knows the binding status.
        Launch.idleUntil("binding status") { Env.getEnv().accountBindingStatus != null }
        return Robolectric.buildActivity(UserInfoActivity::class.java, tapUserRow()!!).setup().get()
    }

    /** Signed in with Xiaomi: the account screen, and the bind screen it opens with a code sent to [phone]. */
    private fun bindScreenWithCodeSent(): Pair<UserInfoActivity, BindPhoneActivity> {
        // Xiaomi sign-in gives an account with no phone to bind.
        xiaomiSignIn()
        val account = openAccount()
        account.findViewById<TextView>(R.id.tv_phone).performClick()
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        bind.findViewById<EditText>(R.id.edt_phone_number).setText(phone)
        bind.findViewById<View>(R.id.tv_get_code).performClick()
        // Unlike requestCode, this waits only for the bind screen's verifyCode.
        Launch.idleUntil("sms code") { bind.verifyCode.isNotEmpty() }
        return account to bind
    }

    @Test
    fun bindAPhoneToAXiaomiAccount() {
        val bind = bindScreenWithCodeSent().second
        bind.findViewById<EditText>(R.id.edt_code).setText(server.smsCode(phone))
        bind.findViewById<View>(R.id.btn_login).performClick()
        Launch.idleUntil("bound") { bind.isFinishing }
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        // Binding puts the Xiaomi uid on the account that now owns the phone.
        assertEquals("mi-42", server.account(server.uidForPhone(phone))!!["mi_uid"])
    }

    @Test
    fun theCodeSentToOneNumberBindsNoOther() {
        val bind = bindScreenWithCodeSent().second
        // The number changes after the code was sent to phone.
        bind.findViewById<EditText>(R.id.edt_phone_number).setText("13900139000")
        bind.findViewById<EditText>(R.id.edt_code).setText(server.smsCode(phone))
        bind.findViewById<View>(R.id.btn_login).performClick()
        Launch.idleUntil("answer") { bind.isFinishing }
        assertEquals("绑定失败！", ShadowToast.getTextOfLatestToast())
        // No account was created for the other number.
        assertNull(server.uidForPhone("13900139000"))
    }

    @Test
    fun bindingAPhoneOfAnotherAccountMergesTheTwo() {
        // An account with phone already exists before the Xiaomi account tries to bind it.
        val other = server.addPhoneAccount(phone, "Old phone user")
        val (account, bind) = bindScreenWithCodeSent()
        bind.findViewById<EditText>(R.id.edt_code).setText(server.smsCode(phone))
        bind.findViewById<View>(R.id.btn_login).performClick()
        Launch.idleUntil("conflict") { bind.isFinishing }
        assertEquals("绑定失败！", ShadowToast.getTextOfLatestToast())
        // The failure is followed by a dialog. Its positive button starts MergeAccountActivity
        // from the account screen.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        val merge = Robolectric.buildActivity(MergeAccountActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        // The merge screen shows the nickname of the existing phone account.
        assertEquals("Old phone user", merge.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        merge.findViewById<View>(R.id.btn_merge_now).performClick()
        Launch.idleUntil("merged") { merge.isFinishing }
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        // After the merge the old account is gone, and one account holds both the phone and the
        // Xiaomi uid.
        assertNull(server.account(other))
        assertEquals(phone, server.account(server.uidForPhone(phone))!!["phone"])
        assertEquals("mi-42", server.account(server.uidForPhone(phone))!!["mi_uid"])
    }

    @Test
    fun bindWeChatToAPhoneAccount() {
        bindWeChat(phone, "wx-code-3")
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        // Binding stored a non-empty WeChat openid on the phone's account.
        assertTrue((server.account(server.uidForPhone(phone))!!["wechat_openid"] as String).isNotEmpty())
    }

    @Test
    fun unbindingWeChatWithTheServerUnreachableKeepsTheAppRunning() {
        bindWeChat(phone, "wx-code-4")
        // Waits until the binding status string contains "W" before opening the account screen.
        Launch.idleUntil("WeChat bound") { Env.getEnv().accountBindingStatus.contains("W") }
        val account = openAccount()
        Launch.serverUnreachable()
        // crashesOf collects the throwables raised while the unbind tap runs with the server
        // unreachable. The list must be empty.
        assertEquals(emptyList<Throwable>(), Launch.crashesOf { account.findViewById<View>(R.id.tv_unbind_wechat).performClick() })
        // Starts a server again after the unreachable step.
        server = BackendStub.start()
    }

    /** Signs in by phone and SMS code, opens the account screen and binds the WeChat that answers [code] there. */
    private fun bindWeChat(number: String, code: String): UserInfoActivity {
        val login = openLoginFromMeTab()
        requestCode(login, number)
        signInWithCode(login, server.smsCode(number))
        Launch.idleUntil("signed in") { Env.getEnv().phone == number }
        // Returns the account screen after its WeChat row has been tapped and answered.
        return openAccount().also { answerWeChat(code) { it.findViewById<View>(R.id.tv_wechat_name).performClick() } }
    }

    @Test
    fun bindingTheWeChatOfAnotherAccountMergesItIntoThisOne() {
        // The first phone account binds the WeChat that answers "wx-shared-1".
        val first = bindWeChat("13911113333", "wx-shared-1")
        // Signing out goes through a confirm dialog and finishes the account screen.
        first.findViewById<View>(R.id.btn_signOut).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        Launch.idleUntil("logged out") { first.isFinishing }
        // A second phone account binds the same WeChat. The dialog confirmed right after leads to
        // the merge screen.
        val account = bindWeChat("13722224444", "wx-shared-1")
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        val merge = Robolectric.buildActivity(MergeAccountActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        merge.findViewById<View>(R.id.btn_merge_now).performClick()
        Launch.idleUntil("merged") { merge.isFinishing }
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast())
        Launch.idleUntil("the WeChat row") { account.findViewById<TextView>(R.id.tv_wechat_name).text.toString() == "微信用户" }
        // After the merge the signed-in uid is still the second phone account's.
        assertEquals(server.uidForPhone("13722224444"), Env.getEnv().uid)
    }

    // ---- password recovery (nothing opens its screen: opened by its intent) ------------------------

    @Test
    fun passwordRecoverySendsTheResetMail() {
        server.addEmailAccount("learner@example.com", "Learner")
        // Built without an intent, as nothing in the app opens this screen.
        val screen = Robolectric.buildActivity(FindPasswordActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edt_email).setText("learner@example.com")
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        Launch.idleUntil("the answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.success), ShadowToast.getTextOfLatestToast())
        // The server recorded exactly one reset mail, to the entered address.
        assertEquals(listOf("learner@example.com"), server.resetMails())
    }

    // ---- 6. log out -----------------------------------------------------------------------------

    @Test
    fun logOutSyncsAndClearsTheUser() {
        val login = openLoginFromMeTab()
        requestCode(login, phone)
        signInWithCode(login, server.smsCode(phone))
        Launch.idleUntil("signed in") { Env.getEnv().uid != null }
        val account = openAccount()
        account.findViewById<View>(R.id.btn_signOut).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        Launch.idleUntil("logged out") { account.isFinishing }
        assertTrue(Env.getEnv().isUnloginUser)
        assertNull(Env.getEnv().uid)
        // Logout sends a settings sync request to the server before clearing the user.
        assertTrue(server.requests().contains("POST /appver100/settings_sync_set.aspx"))
        // After logout the app starts SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(account).nextStartedActivity.component!!.className)
        // back on the start screen (of a new install), one-key: the course the logout stored opens
        val index = Robolectric.buildActivity(SplashIndexActivity::class.java).setup().get()
        // With this token, tapping tv_have_account signs in at once and moves on to the course
        // screen.
        PhoneNumberAuthHelper.setLoginToken(server.oneKeyToken(phone))
        index.findViewById<View>(R.id.tv_have_account).performClick()
        val course = Launch.waitForNextActivity(index)
        assertEquals(LanguageSwitchActivity::class.java.name, course.component!!.className)
        // keyLanguage 2 matches the 2 passed to Launch.firstStart in tapUserRow.
        assertEquals(2, course.getParcelableExtra<LanguageItem>("extra_object")!!.keyLanguage)
    }
}
