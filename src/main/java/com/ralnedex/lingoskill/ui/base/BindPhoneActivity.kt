/*
 * Lets the user bind a phone number by SMS code, and fills in a couple of fields on a
 * level-selection screen. Tapping get-code starts a 60-second countdown and sends an SMS-code
 * request. Tapping the bind button checks the phone and code, then posts a binding request whose
 * body and endpoint depend on env.loginAccount. Replies go to callback objects that receive this
 * activity. Every Rx subscription is added to the base class's disposables. The timer is cancelled
 * in onDestroy, and an EventBus handler can re-query binding status when the screen was opened
 * with one particular title.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import cn.quavovia.R
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.http.service.UserInfoService
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.base.rx.UiUtils
import app.ui.callback.BindPhoneCodeHandler
import app.ui.callback.BindPhoneConsumer
import app.ui.callback.BindPhoneCountDownTimer
import app.ui.callback.UserInfoSyncConsumer
import app.ui.learn.value.EndIndex
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_bind_phone.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindPhoneActivity : BaseActivity() {

    /**
     * The bind button proceeds only when the entered code is non-empty and equals this value, so
     * while it is still empty no input passes the check.
     */
    var verifyCode: String = ""
    /**
     * Shown in tv_title at the end of initViews and compared in onRefreshEvent, so the caller's
     * extra decides whether that event is acted on.
     */
    var title = "绑定手机号"
    /**
     * Held so onDestroy can cancel it; it is replaced on each get-code tap.
     */
    private var timer: BindPhoneCountDownTimer? = null

    override fun getLayoutId(): Int =
        R.layout.activity_bind_phone

    override fun initViews(savedInstanceState: Bundle?) {

        // A missing extra falls back to the default title.
        val i = intent.getStringExtra("extra_string")
        title = i ?: "绑定手机号"

        iv_back.setOnClickListener {
            finish()
        }
        tv_get_code.setOnClickListener {
            // Only emptiness is checked after trimming; any non-empty text is sent as a phone
            // number.
            val phoneStr = edt_phone_number.text.toString().trim()
            if (phoneStr.isNotEmpty()) {
                // The button is greyed and disabled before the request so repeated taps cannot
                // start overlapping timers and requests.
                tv_get_code.setTextColor(resources.getColor(R.color.color_D6D6D6))
                tv_get_code.isEnabled= false

                // 60000 ms total with 1000 ms ticks, so the callback ticks about 60 times.
                timer = BindPhoneCountDownTimer(this@BindPhoneActivity, 60000, 1000)
                timer?.start()
                sendMessage(phoneStr)
            } else {
                try {
                    // One shared Toast is created lazily and reused with setText, so repeated taps
                    // replace the message instead of stacking toasts.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "请输入正确的手机号码！", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("请输入正确的手机号码！")
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        btn_login.setOnClickListener {
            // The input method manager comes from the application context, and the keyboard is
            // hidden only if some view currently has focus.
            val inputManager = LingoSkillApplication.TestConfig!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val focusView = currentFocus
            if (focusView != null) {
                inputManager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            val phoneStr = edt_phone_number.text.toString().trim()
            if (phoneStr.isNotEmpty()) {
                //直接绑定手机号
                val code = edt_code.text.toString().trim()
                if (code.isNotEmpty() && code == verifyCode) {

                    // The "mi" account sends its uid as mi_uid and goes through getPostContent;
                    // every other account sends it as openid in plain JSON.
                    if (env.loginAccount=="mi"){
                        val loginService = LoginService()
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("mi_uid", env.uid)
                        jsonObject.addProperty("phonenumber", phoneStr)
                        jsonObject.addProperty("smscode", code)
                        // The version falls back to an empty string when it is null, empty or the
                        // lookup throws, so "from" is at least "android-".
                        var versionName: String? = ""
                        try {
                            val manager = LingoSkillApplication.TestConfig!!.packageManager
                            val info = manager.getPackageInfo(LingoSkillApplication.TestConfig!!.packageName, 0)
                            versionName = info.versionName
                            if (versionName.isNullOrEmpty()) {
                                versionName = ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        jsonObject.addProperty("from", "android-$versionName")
                        val content = jsonObject.toString()
                        // If encoding throws, null is passed on to phoneBindingToXiaomi as the
                        // post body.
                        val postContent = try {
                            loginService.getPostContent(content)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // The raw reply is converted with getLingoResponse on the io thread before
                        // BindPhoneConsumer sees it on the main thread; errors are only printed.
                        val disposable = loginService.service.phoneBindingToXiaomi(postContent)
                                .map { loginService.getLingoResponse(it) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(BindPhoneConsumer(this@BindPhoneActivity), Throwable::printStackTrace)
                        DimenUtils.addTo(disposable, disposables)
                    }else{
                        val loginService = LoginService()
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("openid", env.uid)
                        jsonObject.addProperty("phonenumber", phoneStr)
                        jsonObject.addProperty("smscode", code)
                        var versionName: String? = ""
                        try {
                            val manager = LingoSkillApplication.TestConfig!!.packageManager
                            val info = manager.getPackageInfo(LingoSkillApplication.TestConfig!!.packageName, 0)
                            versionName = info.versionName
                            if (versionName.isNullOrEmpty()) {
                                versionName = ""
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        jsonObject.addProperty("from", "android-$versionName")
                        // Unlike the mi branch, the JSON string is handed to bindPhoneToWechat
                        // without getPostContent.
                        val disposable = loginService.bindPhoneToWechat(jsonObject.toString())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(BindPhoneConsumer(this@BindPhoneActivity), Throwable::printStackTrace)
                        DimenUtils.addTo(disposable, disposables)
                    }
                } else {
                    try {
                        if (UiUtils.toast == null) {
                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "请输入正确的验证码！", Toast.LENGTH_SHORT)
                        }
                        UiUtils.toast!!.setText("请输入正确的验证码！")
                        UiUtils.toast!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "请输入正确的手机号码！", Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText("请输入正确的手机号码！")
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Set last, after the click handlers, from the title resolved at the top.
        tv_title.text = title
    }

    /**
     * Sends openid as an empty string, a fixed "from" of "Android", and the app version under
     * uversion as "android-" plus the version name, or just "android-".
     */
    private fun sendMessage(mobile: String?) {
        val loginService = LoginService()
        val jsonObject = JsonObject()
        jsonObject.addProperty("openid", "")
        jsonObject.addProperty("phonenumber", mobile)
        jsonObject.addProperty("from", "Android")

        var versionName: String? = "";
        try {
            val manager = LingoSkillApplication.TestConfig!!.packageManager
            val info = manager.getPackageInfo(LingoSkillApplication.TestConfig!!.packageName, 0)
            versionName = info.versionName
            if (versionName.isNullOrEmpty()){
                versionName = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        jsonObject.addProperty("uversion", "android-" + versionName)

        // Only a success consumer is given, so an error from sendSmsCode has no handler here.
        val disposable = loginService.sendSmsCode(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindPhoneCodeHandler(this@BindPhoneActivity))
        DimenUtils.addTo(disposable, disposables)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Runs on the main thread, and acts only for an EndIndex value of 22 while the title is the
     * "完善信息，解锁更多功能" string; the binding status result goes to UserInfoSyncConsumer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        if (refreshEvent.value == 22 && title == "完善信息，解锁更多功能") {
            val disposable = UserInfoService()
                .accountBindingStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserInfoSyncConsumer(this@BindPhoneActivity))
            DimenUtils.addTo(disposable, disposables)
        }
    }

    /**
     * Returns true, opting this activity in to event delivery so onRefreshEvent can receive
     * EndIndex events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Stops the countdown before teardown, because the timer was built with this activity and
        // would otherwise keep ticking.
        timer?.cancel()
        super.onDestroy()
    }
}
