/*
 * Drives one-tap phone login. startAuth shows a progress dialog, creates a PhoneNumberAuthHelper
 * with a OneKeyLoginListener bound to this helper, configures an AuthView for the requested
 * layout, and requests a login token. loginWithToken sends a token and the app version to the
 * phone code-exchange endpoint. On status 0 it stores the account fields in the app env, requests
 * user info, shows a toast, logs an analytics event and posts events. After a reply or an error,
 * the auth page is closed. release disposes the collected subscriptions, releases the AuthView and
 * dismisses the dialog.
 */
package app.util

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.login.config.AuthView
import app.login.config.FullScreenPortraitLoginConfig
import app.login.config.LoginLayoutStyle
import app.login.config.PortraitLoginConfig
import app.support.AccountSync
import app.util2.CommonUtils
import cn.quavovia.R
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.LoginService
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class OneKeyLoginHelper(val activity: AppCompatActivity) {
    val tag = "OneKeyLogin"
    /**
     * Every request subscription made by this helper is collected here, so release can dispose of
     * all of them together.
     */
    private val disposables = DisposableHolder()
    var authHelper: PhoneNumberAuthHelper? = null
    private var tokenListener: TokenResultListener? = null
    var authView: AuthView? = null
    var loadingDialog: MaterialDialog? = null

    fun release() {
        disposables.dispose()

        authView?.release()
        loadingDialog?.dismiss()
    }

    /**
     * Builds a JSON body with code, from and uversion from token, posts it through LoginService,
     * and handles the reply on the main thread.
     */
    fun loginWithToken(token: String) {
        val jsonParamIn = JsonObject()
        jsonParamIn.addProperty("code", token)
        jsonParamIn.addProperty("from", "android-phone")

        // versionName stays empty when the package version is null or empty or the lookup throws,
        // so uversion is then just the "android-" prefix.
        var versionName = ""
        try {
            val context = LingoSkillApplication.appContext!!
            val name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            if (name != null && name != "") {
                versionName = name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        jsonParamIn.addProperty("uversion", "android-$versionName")
        val service = LoginService()

        val jsonParams = jsonParamIn.toString()
        var requestBody: PostContent? = null
        try {
            requestBody = service.getPostContent(jsonParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The request and the map run on io, and the reply is handled on the main thread; the
        // subscription joins disposables, so release cancels it.
        DimenUtils.addTo(service.service.exchangeCodePhone(requestBody)
            .map { service.getLingoResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Consumer<LingoResponse?> {
                override fun accept(lingoLingoResponse: LingoResponse?) {
                    // A null response or body skips the account update but still closes the login
                    // page below.
                    lingoLingoResponse?.body?.let { body ->
                        val author = JSONObject(body)
                        // Only status 0 changes stored state. A missing field makes getInt or
                        // getString throw, and RxJava then routes the failure to the error
                        // consumer.
                        if (author.getInt("status") == 0) {
                            LingoSkillApplication.env.uid = author.getString("openid")
                            LingoSkillApplication.env.accountType = "quavoVia_ph"
                            LingoSkillApplication.env.loginAccount = "ph"
                            LingoSkillApplication.env.phone = author.getString("phonenumber")

                            // An empty nickname falls back to a masked phone number.
                            val containsEmail = author.getString("nickname")
                            if (containsEmail.isEmpty()) {
                                val phone = LingoSkillApplication.env.phone
                                // Keeps the first three characters and everything from index 7 on:
                                // the 11-digit 12345678901 becomes 123****8901.
                                LingoSkillApplication.env.nickName = phone.substring(0, 3) + "****" + phone.substring(7)
                            } else {
                                LingoSkillApplication.env.nickName = containsEmail
                            }

                            // Persists each field just set, by its name.
                            LingoSkillApplication.env.updateEntry("uid")
                            LingoSkillApplication.env.updateEntry("accountType")
                            LingoSkillApplication.env.updateEntry("nickName")
                            LingoSkillApplication.env.updateEntry("loginAccount")
                            LingoSkillApplication.env.updateEntry("phone")

                            // The user-info request's result is ignored through the no-op
                            // listener.
                            AccountSync().let {
                                it.requestUserInfo(NoOpLoginListener())
                            }

                            // The shared toast is created once and then reused with new text; any
                            // failure is only printed.
                            try {
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "登录成功", Toast.LENGTH_SHORT)
                                }
                                UiUtils.toast!!.setText("登录成功")
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The analytics event carries the new uid.
                            val map = hashMapOf<String, String>()
                            map["userid"] = LingoSkillApplication.env.uid
                            MobclickAgent.onEvent(activity, "__register", map)

                            // loginAccount was just set to "ph", so this branch runs whenever
                            // channelName is xiaomi and fetches a unique id handled by
                            // UnionIdConsumer.
                            if (LingoSkillApplication.env.channelName == "xiaomi" && LingoSkillApplication.env.loginAccount != "mi") {
                                val paramIn = JsonObject()
                                paramIn.addProperty("uid", LingoSkillApplication.env.uid)
                                paramIn.addProperty("from", "Android")

                                DimenUtils.addTo(UserInfoService()
                                    .fetchUniqueId(paramIn.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(UnionIdConsumer (this@OneKeyLoginHelper)), disposables)
                            }

                            // postLessonEvent(10, ...) runs first on the default EventBus, and its
                            // result becomes the second argument of postEvent(7, ...).
                            CommonUtils.postEvent(7, CommonUtils.postLessonEvent(10, EventBus.getDefault()))
                        }
                        tag.let { author.toString() }
                    }
                    // Runs for every reply, whether or not it succeeded, to close the SDK login
                    // page.
                    authHelper?.quitLoginPage()
                }
            }, Consumer<Throwable> { e ->
                e.printStackTrace()
                // Network, parsing and JSON failures also close the login page.
                authHelper?.quitLoginPage()
            }), disposables)
    }

    /**
     * Repeated calls reuse the dialog, but each call creates a new listener and AuthView and calls
     * getInstance again.
     */
    fun startAuth(uiType: LoginLayoutStyle) {
        if (loadingDialog == null) {
            loadingDialog = MaterialDialog(
                MaterialDialog.Builder(activity)
                    .content(activity.getString(R.string.please_wait))
                    .progress(true, 0)
                    .apply { progressIndeterminateStyle(false) }
                )
        }
        loadingDialog?.show()

        tokenListener = OneKeyLoginListener(this)
        authHelper = PhoneNumberAuthHelper.getInstance(
            activity.applicationContext,
            tokenListener
        )

        // DIALOG_BOTTOM uses PortraitLoginConfig; any other style uses
        // FullScreenPortraitLoginConfig.
        authView = when (uiType) {
            LoginLayoutStyle.DIALOG_BOTTOM -> PortraitLoginConfig(
                activity,
                authHelper!!
            )
            else -> FullScreenPortraitLoginConfig(
                activity,
                authHelper!!
            )
        }
        authView!!.configure()

        // 5000 is passed as the timeout; the outcome arrives through tokenListener.
        authHelper!!.getLoginToken(activity, 5000)
    }
}
