/*
 * Shows a bottom-sheet login dialog that offers phone and SMS-code login, wxApi authorization and,
 * on the "xiaomi" channel only, MiCommplatform login. Every login path is gated by the privacy
 * checkbox. onCreate sets the theme, onCreateView inflates the layout, onActivityCreated wires all
 * click handlers, builds the clickable terms text and registers on EventBus, and onStart sizes and
 * expands the sheet. Network calls run on the io scheduler and deliver to consumer classes on the
 * main thread. Their subscriptions collect in disposables, which onDestroyView disposes along with
 * unregistering from EventBus. A later EndIndex event with value 10 either dismisses the sheet or
 * starts a uid-based fetch.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import cn.quavovia.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xiaomi.gamecenter.sdk.MiCommplatform

import app.base.BaseApplication
import app.base.rx.Callback
import app.base.rx.CallbackOnTrueC
import app.base.rx.UiUtils
import app.ui.callback.LoginCodeConsumer
import app.ui.callback.LoginCodeCountDownTimer
import app.ui.callback.LoginResponseConsumer
import app.ui.callback.MiLoginListener
import app.ui.callback.UnionIdConsumer
import app.ui.learn.value.EndIndex
import app.util.DisposableHolder
import app.util2.CommonUtils
import lib.ui.view.keyboard.KeyboardHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.deer.Backend

class LoginBottomSheetFragment: BottomSheetDialogFragment() {
    private val tag = "LoginFragment"
    /**
     * Code that phone login compares the typed SMS code against. It starts empty and nothing in
     * this class assigns it, so it is public for other code to set. An empty typed code is
     * rejected before the comparison, so login stays blocked while this is empty.
     */
    var verifyCode = ""
    /**
     * Holds every subscription started here so that onDestroyView can dispose them all in one
     * call.
     */
    val disposables = DisposableHolder()

    /**
     * Views from the synthetic import are usable here because onCreateView has already inflated
     * the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        iv_back.setOnClickListener {
            KeyboardHelper.dismissKeyboard(view)
            dismiss()
        }

        // Requests an SMS code. The button is greyed and disabled and a LoginCodeCountDownTimer is
        // started with this fragment, 60000 and 1000 before the request goes out, so repeated taps
        // cannot send duplicate requests. A number that is blank after trimming only shows a
        // prompt.
        tv_get_code.setOnClickListener {
            val phoneNumber = edt_phone_number.text.toString().trim()
            if (phoneNumber.isNotEmpty()) {
                tv_get_code.setTextColor(requireContext().resources.getColor(
                    R.color.color_D6D6D6
                ))
                tv_get_code.isEnabled = false
                val timer = LoginCodeCountDownTimer(
                    this,
                    60000,
                    1000
                )
                timer.start()

                // The phone flow sends openid as an empty string.
                val json = JsonObject()
                json.addProperty("openid", "")
                json.addProperty("phonenumber", phoneNumber)
                json.addProperty("from", "Android")
                // A failed package lookup and a null versionName both end as an empty string, so
                // uversion becomes e.g. "android-3.2" or just "android-".
                var versionName:String?
                try {
                    val packageManager = LingoSkillApplication.appContext!!.packageManager
                    val packInfo = packageManager.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0)
                    versionName = packInfo.versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                    versionName = ""
                }
                if (versionName == null || versionName == "") versionName = ""
                json.addProperty("uversion", "android-$versionName")
                // The request runs on the io scheduler and LoginCodeConsumer receives the result
                // on the main thread. The Disposable goes into disposables so it is cancelled when
                // the view is destroyed.
                val xx = LoginService().sendSmsCode(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        LoginCodeConsumer(this)
                    )
                DimenUtils.addTo(xx, disposables)
            } else {
                val string = "请输入正确的手机号码！"
                try {
                    // The shared UiUtils.toast is created once and then given new text, so
                    // repeated prompts reuse one Toast instead of queueing new ones.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(string)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Login checks, in this order, the privacy checkbox, a non-blank phone number, and a
        // non-blank code equal to verifyCode. Each failure shows its own prompt and sends nothing.
        // When the checkbox is ticked, the soft keyboard is hidden first for whichever view has
        // focus.
        btn_login.setOnClickListener {
            if (cb_privacy.isChecked) {
                val activity = requireActivity()
                val imm = LingoSkillApplication.appContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val focus = activity.currentFocus
                focus?.let { imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
                val phoneNumber = edt_phone_number.text.toString().trim()
                if (phoneNumber.isNotEmpty()) {
                    val edtCode = edt_code.text.toString().trim()
                    // For example, a typed " 1234 " trims to "1234" and passes only if verifyCode
                    // is exactly "1234".
                    if (edtCode.isNotEmpty() && edtCode == verifyCode) {

                        val json = JsonObject()
                        json.addProperty("phonenumber", phoneNumber)
                        json.addProperty("smscode", edtCode)
                        json.addProperty("from", "Android")
                        var versionName:String?
                        try {
                            val packageManager = LingoSkillApplication.appContext!!.packageManager
                            val packInfo = packageManager.getPackageInfo(LingoSkillApplication.appContext!!.packageName, 0)
                            versionName = packInfo.versionName
                        } catch (e: Exception) {
                            e.printStackTrace()
                            versionName = ""
                        }

                        if (versionName == null || versionName == "") versionName = ""
                        json.addProperty("uversion", "android-$versionName")
                        // LoginResponseConsumer gets the result on the main thread, and the
                        // subscription is tracked in disposables like the SMS request.
                        val xx = LoginService().signInByPhone(json.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                LoginResponseConsumer(
                                    this
                                )
                            )
                        DimenUtils.addTo(xx, disposables)

                    } else {
                        val string = "请输入正确的验证码！"
                        try {
                            if (UiUtils.toast == null) {
                                UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                            }
                            UiUtils.toast!!.setText(string)
                            UiUtils.toast!!.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val string = "请输入正确的手机号码！"
                    try {
                        if (UiUtils.toast == null) {
                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), string, Toast.LENGTH_SHORT)
                        }
                        UiUtils.toast!!.setText(string)
                        UiUtils.toast!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // With the box unchecked, a prompt is shown and ll_privacy shakes through
                // keyframes -15, 0, 15, 0 px. Each pass takes 100 ms, and repeatCount 3 gives four
                // passes, about 400 ms in all. The same block appears in the other two login
                // handlers.
                val toast = Toast.makeText(
                    requireContext(),
                    "请阅读并同意服务条款和隐私策略",
                    Toast.LENGTH_SHORT
                )
                toast.show()
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    ll_privacy,
                    PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        -15f,
                        0f,
                        15f,
                        0f
                    )
                )
                animator.duration = 100
                animator.repeatCount = 3
                animator.start()
            }
        }
        // The not-installed prompt appears only when wxApi reports false. If wxApi is null, the
        // comparison with false fails and the else branch runs, where the ?. call skips sendReq,
        // so nothing is sent.
        iv_wechat_login.setOnClickListener {
            if (cb_privacy.isChecked) {
                if (LingoSkillApplication.wxApi?.isWXAppInstalled == false) {
                    val string = getString(R.string.you_havent_install_wechat)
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
                    // Asks for the snsapi_userinfo scope. state is a fixed marker string carried
                    // with the request.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "quavovia_wx_login"
                    LingoSkillApplication.wxApi?.sendReq(req)
                }
            } else {
                val toast = Toast.makeText(
                    requireContext(),
                    "请阅读并同意服务条款和隐私策略",
                    Toast.LENGTH_SHORT
                )
                toast.show()
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    ll_privacy,
                    PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        -15f,
                        0f,
                        15f,
                        0f
                    )
                )
                animator.duration = 100
                animator.repeatCount = 3
                animator.start()
            }
        }
        // Mi login needs READ_PHONE_STATE. If the permission is already granted, login is called
        // at once. Otherwise the permission request's result is passed to CallbackOnTrueC, which
        // wraps the same callback.
        iv_mi_login.setOnClickListener {
            if (cb_privacy.isChecked) {
                val requestPermission = object : Callback {
                    override fun invoke() {
                        // MiLoginListener is given the fragment through
                        // this@LoginBottomSheetFragment, because a plain this here would be the
                        // Callback object.
                        MiCommplatform.getInstance()
                            .miLogin(requireActivity(), MiLoginListener(this@LoginBottomSheetFragment), 0, "mi_sdk", null)//调用登录接口
                    }
                }
                val rxPermissions = RxPermissions(requireActivity())
                if (rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                    requestPermission.invoke()
                } else {
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(CallbackOnTrueC(requestPermission))
                }

            } else {
                val toast = Toast.makeText(
                    requireContext(),
                    "请阅读并同意服务条款和隐私策略",
                    Toast.LENGTH_SHORT
                )
                toast.show()
                val animator = ObjectAnimator.ofPropertyValuesHolder(
                    ll_privacy,
                    PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        -15f,
                        0f,
                        15f,
                        0f
                    )
                )
                animator.duration = 100
                animator.repeatCount = 3
                animator.start()
            }
        }

        // Turns the two bracketed titles in tv_privacy_info into links that open RemoteUrlActivity
        // with a Backend.url address. Each title must appear in the text, or indexOf returns -1
        // and setSpan throws.
        val span = SpannableString(tv_privacy_info.text.toString())
        val termsSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(RemoteUrlActivity.createIntent(requireContext(), Backend.url("https://www.studyapp.example/staticPage/terms-conditions-html-cn.html"), "用户协议"))
            }
        }
        span.setSpan(termsSpan, span.indexOf("《用户协议》"), span.indexOf("《用户协议》") + "《用户协议》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val policySpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(RemoteUrlActivity.createIntent(requireContext(), Backend.url("https://www.studyapp.example/staticPage/privacypolicy-html-cn.html"), "隐私政策"))
            }
        }

        span.setSpan(policySpan, span.indexOf("《隐私政策》"), span.indexOf("《隐私政策》") + "《隐私政策》".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_privacy_info.text = span
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tv_privacy_info.movementMethod = LinkMovementMethod.getInstance()

        // The Mi login button is shown only when the channel name is exactly "xiaomi". Any other
        // channel gets GONE, so the button takes no space.
        if (LingoSkillApplication.getEnv().channelName == "xiaomi") {
            iv_mi_login.visibility = View.VISIBLE
        } else {
            iv_mi_login.visibility = View.GONE
        }

        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which would happen if this ran again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set here because setStyle has to come before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_login, container, false)
    }

    /**
     * Tear-down mirrors onActivityCreated. Pending requests are disposed so their consumers get
     * nothing after the views are gone, the EventBus registration is removed, and the keyboard is
     * hidden for the activity's focused view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val activity = requireActivity()
        val imm = LingoSkillApplication.appContext!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focus = activity.currentFocus
        focus?.let { imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
    }

    /**
     * Delivered on the main thread, and only events with value 10 act. On the "xiaomi" channel
     * with a loginAccount other than "mi", it calls fetchUniqueId with the current uid and hands
     * the result to UnionIdConsumer, leaving the sheet open. In every other case it dismisses the
     * sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EndIndex) {
        if (event.value == 10) {

            if (LingoSkillApplication.getEnv().channelName == "xiaomi" && LingoSkillApplication.getEnv().loginAccount != "mi") {
                val json = JsonObject()
                json.addProperty("uid", LingoSkillApplication.getEnv().uid)
                json.addProperty("from", "Android")

                val xx = UserInfoService().fetchUniqueId(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        UnionIdConsumer(
                            this
                        )
                    )
                DimenUtils.addTo(xx, disposables)
            } else {
                dismiss()
            }
        }
    }

    /**
     * Sizes the sheet's parent container, and does nothing without a dialog. Width is the screen
     * width minus twice the side padding dimension, e.g. 1080 - 2*48 = 984 px. Height is 90% of
     * the display height, e.g. 2340*0.9 = 2106 px.
     */
    override fun onStart() {
        super.onStart()
        if(dialog  == null) return
        (requireView().parent as View).layoutParams.width = (UiUtils.screenWidth - (requireView().parent as View).resources.getDimension(R.dimen.main_activity_padding_left_right)*2).toInt()
        (requireView().parent as View).layoutParams.height = (requireContext().resources.displayMetrics.heightPixels*0.9).toInt()
        // Expanding is posted so that it runs after the new layout params are applied. The casts
        // require the parent's CoordinatorLayout behavior to be a BottomSheetBehavior and throw
        // otherwise.
        requireView().post {
            (((requireView().parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
