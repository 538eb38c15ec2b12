/*
 * Runs the sign-in screen: phone number plus SMS code, a WeChat authorization request and, on the
 * "xiaomi" channel only, a MiCommplatform login. Clicks on the back, get-code, login and WeChat
 * buttons all go to one ClickHandler, which picks its branch by the index it was built with. Every
 * login path except SMS-code requests first requires the privacy checkbox; an unchecked box shows
 * a toast and shakes the consent row instead. Network calls run on the io scheduler, deliver to
 * consumers on the main thread and are added to the activity's disposables. After that, an
 * EndIndex event with value 10 either finishes the screen or starts a unique-id lookup.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import cn.quavovia.R
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.tbruyelle.rxpermissions2.RxPermissions
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueC
import app.base.rx.UiUtils
import app.ui.callback.LoginCodeHandler
import app.ui.callback.LoginCountDownTimer
import app.ui.callback.LoginSuccessConsumer
import app.ui.callback.UnionIdLoginConsumer
import app.ui.callback.XiaomiLoginCallback
import app.ui.learn.value.EndIndex
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.deer.Backend

class LoginActivity : BaseActivity() {
    /**
     * The expected SMS code that branch 2 compares the typed code against. It starts empty, so
     * until something assigns it no typed code can match, because an empty typed code is rejected
     * before the comparison.
     */
    var verifyCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The indices map to the branches in ClickHandler.onClick: 0 closes the screen, 1 requests
        // an SMS code, 2 signs in by phone and 3 starts WeChat authorization.
        iv_back.setOnClickListener(ClickHandler(0, this))
        tv_get_code.setOnClickListener(ClickHandler(1, this))
        btn_login.setOnClickListener(ClickHandler(2, this))
        iv_wechat_login.setOnClickListener(ClickHandler(3, this))
        iv_mi_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val cb = cb_privacy
                // This is the same consent gate used by ClickHandler branches 2 and 3, so every
                // third-party or phone login needs the checkbox ticked first.
                if (!cb.isChecked()) {
                    Toast.makeText(this@LoginActivity, "请阅读并同意服务条款和隐私策略", Toast.LENGTH_SHORT).show()
                    // Shakes the consent row horizontally through -15, 0, 15 and back to 0 pixels
                    // in 100 ms. A repeatCount of 3 plays the animation four times, about 400 ms
                    // in total.
                    ObjectAnimator.ofPropertyValuesHolder(
                        ll_privacy,
                        PropertyValuesHolder.ofFloat(
                            View.TRANSLATION_X,
                            -15f,
                            0f,
                            15f,
                            0f
                        )
                    ).apply {
                        duration = 100
                        repeatCount = 3
                        start()
                    }
                    return
                }

                // Wrapping the login call in a Callback lets the same code run either at once or
                // later, from the permission subscriber.
                val processLogic = object : Callback {
                    override fun invoke() {
                        MiCommplatform.getInstance().miLogin(
                            this@LoginActivity,
                            XiaomiLoginCallback(this@LoginActivity),
                            DEFAULT_CODE,
                            "mi_sdk",
                            null
                        )
                    }
                }

                // Log in right away if the phone state permission is already granted, otherwise ask for it first
                val rxPermission = RxPermissions(this@LoginActivity)
                if (rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                    processLogic.invoke()
                } else {
                    // The permission result arrives asynchronously, so in this path login starts
                    // from the subscriber after the dialog, not during this click.
                    rxPermission.request(Manifest.permission.READ_PHONE_STATE)
                        .subscribe(CallbackOnTrueC(processLogic))
                }
            }
        })

        // Builds the spans on a copy of the text already in the view. Each span covers the
        // bracketed title together with its 《》 marks: 4 characters plus 2 brackets gives the
        // length of 6. indexOf matches case-sensitively from position 0, so only the first
        // occurrence of each title becomes clickable.
        val privacyText = tv_privacy_info.text.toString()
        val spannableString = SpannableString(privacyText)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(
                    RemoteUrlActivity.createIntent(
                        this@LoginActivity,
                        Backend.url("https://www.langapp.example/staticPage/terms-conditions-html-cn.html"),
                        "用户协议"
                    )
                )
            }
        }, spannableString.indexOf("《用户协议》", 0, false), spannableString.indexOf("《用户协议》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(
                    RemoteUrlActivity.createIntent(
                        this@LoginActivity,
                        Backend.url("https://www.langapp.example/staticPage/privacypolicy-html-cn.html"),
                        "隐私政策"
                    )
                )
            }
        }, spannableString.indexOf("《隐私政策》", 0, false), spannableString.indexOf("《隐私政策》", 0, false) + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the spans would
        // be set but tapping them would open nothing.
        tv_privacy_info.text = spannableString
        tv_privacy_info.movementMethod = LinkMovementMethod.getInstance()

        // GONE, not INVISIBLE, so on other channels the Mi button takes no layout space.
        if (env.channelName == "xiaomi") {
            iv_mi_login.visibility = View.VISIBLE
        } else {
            iv_mi_login.visibility = View.GONE
        }
    }

    /**
     * One listener class serves four buttons and switches on index. owner is nullable but always
     * set by the only constructor, which is why the branches unwrap it with !!.
     */
    class ClickHandler : View.OnClickListener {
        private var index = 0
        private var owner: LoginActivity? = null

        constructor(index: Int, owner: LoginActivity) {
            this.index = index
            this.owner = owner
        }

        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    owner!!.finish()
                }
                1 -> {
                    // Trimming makes a whitespace-only entry count as empty. Only emptiness is
                    // checked here; the number's format is not.
                    val phoneNumber = owner!!.edt_phone_number.text.toString().trim()
                    if (phoneNumber.isNotEmpty()) {
                        // Greys out and disables the get-code button, then starts a
                        // LoginCountDownTimer with a 60000 ms total and 1000 ms interval, which is
                        // 60 one-second ticks.
                        owner!!.tv_get_code.setTextColor(owner!!.resources.getColor(R.color.color_D6D6D6))
                        owner!!.tv_get_code.isEnabled = false
                        LoginCountDownTimer(owner!!, 60000, 1000).start()

                        // An empty openid is sent with the phone number when requesting the code.
                        val paramIn = JsonObject()
                        paramIn.addProperty("openid", "")
                        paramIn.addProperty("phonenumber", phoneNumber)
                        paramIn.addProperty("from", "Android")
                        // An empty version is sent when the package info can't be read
                        var version = ""
                        try {
                            val pm = LingoSkillApplication.appContext!!.packageManager
                            val versionName: String? = pm.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0).versionName
                            if (versionName != null && versionName != "") {
                                version = versionName
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // For example, versionName "2.3.1" yields "android-2.3.1"; a missing or
                        // unreadable version yields "android-".
                        paramIn.addProperty("uversion", "android-$version")
                        // The request runs on the io scheduler and the result is observed on the
                        // main thread, so LoginCodeHandler receives it on the UI thread.
                        // DimenUtils.addTo ties the subscription to the owner's disposables.
                        DimenUtils.addTo(
                            LoginService().sendSmsCode(paramIn.toString())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(LoginCodeHandler(owner!!)),
                            owner!!.disposables
                        )
                    } else {
                        try {
                            // The shared UiUtils.toast is created once and then only has its text
                            // replaced, so repeated taps update one toast rather than queuing
                            // several.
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
                2 -> {
                    val cb = owner!!.cb_privacy
                    if (!cb.isChecked()) {
                        Toast.makeText(owner, "请阅读并同意服务条款和隐私策略", Toast.LENGTH_SHORT)
                            .show()
                        ObjectAnimator.ofPropertyValuesHolder(
                            owner!!.ll_privacy,
                            PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_X,
                                -15f,
                                0f,
                                15f,
                                0f
                            )
                        ).apply {
                            duration = 100
                            repeatCount = 3
                            start()
                        }
                        return
                    }

                    // Hides the soft keyboard before validation. When nothing has focus, there is
                    // no window token to pass, so the hide step is skipped.
                    val manager = LingoSkillApplication.appContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val currentFocus = owner!!.currentFocus
                    if (currentFocus != null) {
                        manager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }

                    val phoneNumber = owner!!.edt_phone_number.text.toString().trim()
                    if (phoneNumber.isNotEmpty()) {
                        val code = owner!!.edt_code.text.toString().trim()
                        // Login goes ahead only when the typed code is non-empty and equal to the
                        // activity's verifyCode; otherwise the wrong-code toast is shown.
                        if (code.isNotEmpty() && code == owner!!.verifyCode) {
                            val paramIn = JsonObject()
                            paramIn.addProperty("phonenumber", phoneNumber)
                            paramIn.addProperty("smscode", code)
                            paramIn.addProperty("from", "Android")
                            // An empty version is sent when the package info can't be read
                            var version = ""
                            try {
                                val pm = LingoSkillApplication.appContext!!.packageManager
                                val versionName: String? = pm.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0).versionName
                                if (versionName != null && versionName != "") {
                                    version = versionName
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            paramIn.addProperty("uversion", "android-$version")
                            // Mirrors the SMS request pipeline, but the body carries the phone
                            // number and code, and the result goes to LoginSuccessConsumer.
                            DimenUtils.addTo(
                                LoginService().signInByPhone(paramIn.toString())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(LoginSuccessConsumer(owner!!)),
                                owner!!.disposables
                            )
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
                3 -> {
                    val cb = owner!!.cb_privacy
                    if (!cb.isChecked()) {
                        Toast.makeText(owner, "请阅读并同意服务条款和隐私策略", Toast.LENGTH_SHORT)
                            .show()
                        ObjectAnimator.ofPropertyValuesHolder(
                            owner!!.ll_privacy,
                            PropertyValuesHolder.ofFloat(
                                View.TRANSLATION_X,
                                -15f,
                                0f,
                                15f,
                                0f
                            )
                        ).apply {
                            duration = 100
                            repeatCount = 3
                            start()
                        }
                        return
                    }

                    // If wxApi is null, tapping the WeChat button does nothing and shows no
                    // message.
                    val wxApi = LingoSkillApplication.wxApi
                    if (wxApi != null) {
                        if (!wxApi.isWXAppInstalled()) {
                            val string = owner!!.getString(R.string.you_havent_install_wechat)
                            try {
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                                }
                                UiUtils.toast!!.setText(string)
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            val req = SendAuth.Req()
                            // Requests the snsapi_userinfo scope; the fixed state string is sent
                            // along with the authorization request.
                            req.scope = "snsapi_userinfo"
                            req.state = "quavovia_wx_login"
                            wxApi.sendReq(req)
                        }
                    }

                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The MAIN thread mode means the handler can call finish and update the activity without
     * switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: EndIndex) {
        // Only an event value of 10 triggers anything; every other value is ignored. On the
        // "xiaomi" channel with a loginAccount other than "mi", the stored uid is sent to
        // fetchUniqueId and the reply goes to UnionIdLoginConsumer. In all other cases the screen
        // simply closes.
        if (refreshEvent.value == 10) {
            if (env.channelName == "xiaomi" && env.loginAccount != "mi") {
                val paramIn = JsonObject()
                paramIn.addProperty("uid", env.uid)
                paramIn.addProperty("from", "Android")
                DimenUtils.addTo(
                    UserInfoService().fetchUniqueId(paramIn.toString())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(UnionIdLoginConsumer(this)),
                    disposables
                )
            } else {
                finish()
            }
        }
    }

    companion object {
        /**
         * Passed as the third argument to MiCommplatform.miLogin.
         */
        const val DEFAULT_CODE = 0
    }
}
