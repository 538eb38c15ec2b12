/*
 * Receives the WeChat SDK's callback after an auth or share request and turns it into a login, an
 * account binding or a share result, then finishes itself. onCreate hands the launching intent to
 * LingoSkillApplication.api, which calls back onResp. onResp branches first on errCode and then on
 * the response type. An OK auth response carries a code that is posted through LoginService. If
 * the user is not logged in, the code is exchanged for a login. Otherwise it binds WeChat to the
 * current "mi" or phone account. Requests run on the io scheduler and report back on the main
 * thread. Their subscriptions are collected in disposables, which onDestroy disposes.
 */
package cn.quavovia.wxapi

import app.util2.CommonUtils
import app.util.DimenUtils
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.network.deer.ExchangeCodeMapper
import app.network.deer.LoginResponseMapper
import app.network.deer.LoginResultMapper
import app.support.AccountSync
import app.ui.learn.value.EndIndex
import app.util.DisposableHolder
import app.wxlogin.callback.EmptyCallback
import app.wxlogin.callback.LambdaConsumer
import app.wxlogin.callback.WechatBindConsumer
import cn.quavovia.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.`object`.SignUpUser
import com.ralnedex.lingoskill.http.service.LoginService
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import androidx.appcompat.app.AppCompatActivity

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * Compared with baseResp.type to tell a share response from an auth response.
     */
    private val shareType = ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX
    /**
     * Selects the branch that casts the response to SendAuth.Resp and reads its auth code.
     */
    private val authType = ConstantsAPI.COMMAND_SENDAUTH
    /**
     * Collects every subscription started in onResp, each passed in through DimenUtils.addTo;
     * onDestroy calls its dispose.
     */
    private val disposables = DisposableHolder()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_entry)
        // handleIntent reads the intent this activity was launched with and calls onReq or onResp
        // on this handler. With a null api the safe call skips it, so no callback arrives.
        LingoSkillApplication.api?.handleIntent(intent, this)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions gathered in disposables once the activity is destroyed.
        disposables.dispose()
    }

    /**
     * Requests coming from WeChat are ignored; only responses to this app's own requests are
     * handled.
     */
    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // errCode decides success or failure first, and only then does the type separate auth from
        // share. Most branches finish at once. The auth branches finish later, from their Rx
        // consumers, once the server replies.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK ->
                when (baseResp.type) {
                    authType -> {
                        // code is the auth code from WeChat; it is the value sent to the server in
                        // every request below.
                        val code = (baseResp as SendAuth.Resp).code
                        // A user who is not logged in exchanges the code for a login. A logged-in
                        // user instead binds the WeChat account to the existing account.
                        if (LingoSkillApplication.env().isUnloginUser) {
                            //登录
                            val json = JSONObject()
                            // A JSONException is only printed, so the request still goes out with
                            // whatever fields were already put.
                            try {
                                json.put("code", code)
                                json.put("from", "Android")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            val service = LoginService()
                            var postContent: PostContent? = null
                            // If toPostContent throws, postContent stays null and exChangeCodeApp
                            // is still called with it.
                            try {
                                postContent = service.toPostContent(json.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The error consumer prints the stack trace, shows a failure toast
                            // and finishes.
                            DimenUtils.addTo(service.service.exChangeCodeApp(postContent).map(ExchangeCodeMapper(service))
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(Consumer {
                                        // Runs on the main thread after ExchangeCodeMapper; the
                                        // emission is cast to LingoResponse and its body read with
                                        // !!.
                                        val responseBody: String = (it as LingoResponse).body!!
                                        // The body is parsed twice: first into a JSONObject, then
                                        // from that object's string form by Gson into SignUpUser.
                                        val result: JSONObject = JSONObject(responseBody)
                                        val signUpUser: SignUpUser = Gson().fromJson(result.toString(), SignUpUser::class.java)
                                        // Status "0" means success. Any other status shows
                                        // signUpUser.error and finishes without touching env.
                                        if ("0" == signUpUser.status) {
                                            val env = LingoSkillApplication.env()
                                            // Writes the returned account into env before the uid
                                            // is read for the analytics map, so the event carries
                                            // the new user's id. The following AccountSync call
                                            // uses EmptyCallback, so its outcome does not affect
                                            // this flow.
                                            signUpUser.updateEnv(env)
                                            //同步用户信息
                                            AccountSync().requestUserInfo(EmptyCallback())

                                            // Same shared-toast pattern as elsewhere: created
                                            // once, text replaced. Exceptions are printed so the
                                            // analytics event and finish still run.
                                            try {
                                                if (UiUtils.toast == null) {
                                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "登录成功", Toast.LENGTH_SHORT)
                                                }
                                                UiUtils.toast!!.setText("登录成功")
                                                val toast = UiUtils.toast!!
                                                toast.show()
                                                VdsAgent.showToast(toast)
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }

                                            val map = HashMap<String, String>()
                                            map["userid"] = LingoSkillApplication.env().uid
                                            // Reports the "__register" event to MobclickAgent with
                                            // the userid taken from the updated env.
                                            MobclickAgent.onEvent(this@WXEntryActivity, "__register", map)
                                            // The inner postLessonEvent call with 10 runs first,
                                            // and its result becomes the second argument of
                                            // postEvent with 7.
                                            CommonUtils.postEvent(7, CommonUtils.postLessonEvent(10, EventBus.getDefault()))
                                            finish()
                                        } else {
                                            // error is read with !!, so a non-"0" reply is
                                            // expected to carry an error message, which becomes
                                            // the toast text.
                                            val err: String = signUpUser.error!!
                                            try {
                                                if (UiUtils.toast == null) {
                                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), err, Toast.LENGTH_SHORT)
                                                }
                                                UiUtils.toast!!.setText(err)
                                                val toast = UiUtils.toast!!
                                                toast.show()
                                                VdsAgent.showToast(toast)
                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                            finish()
                                        }
                                    }, LambdaConsumer<Throwable> {
                                        // Catches errors from the request and the mapper, and also
                                        // exceptions thrown by the success consumer, since RxJava
                                        // routes those to onError. It shows a new Toast rather
                                        // than the shared one, then finishes.
                                        StackTracePrinter(it)
                                        Toast.makeText(BaseApplication.getContext(), "登录失败", Toast.LENGTH_SHORT).show()
                                        finish()
                                    }), disposables)
                        } else {
                            //绑定
                            when {
                                // The "mi" account binds using its uid as mi_uid; every other
                                // account binds using env().phone.
                                LingoSkillApplication.env().loginAccount == "mi" -> {
                                    val service = LoginService()
                                    val json = JsonObject()
                                    json.addProperty("code", code)
                                    json.addProperty("mi_uid", LingoSkillApplication.env().uid)
                                    // from is "android-" plus the version name, e.g.
                                    // "android-3.2.1". A null or empty name, or an exception
                                    // during lookup, leaves just "android-".
                                    json.addProperty("from", "android-" + try {
                                        val pi = LingoSkillApplication.context!!.packageManager.getPackageInfo(
                                                LingoSkillApplication.context!!.packageName, 0)
                                        val versionName: String? = pi.versionName
                                        if (versionName == null || versionName.isEmpty()) ""
                                        else versionName
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    })
                                    // As in the login path, a failed conversion leaves postContent
                                    // null and the bind call is still made with it.
                                    var postContent: PostContent? = null
                                    try {
                                        postContent = service.toPostContent(json.toString())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // WechatBindConsumer shows the result and finishes. On error
                                    // the activity only prints the trace and finishes, with no
                                    // toast.
                                    DimenUtils.addTo(
                                            service.service.wechatBindingToXiaomi(postContent)
                                                    .map(LoginResultMapper(service))
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(WechatBindConsumer(this), LambdaConsumer<Throwable> {
                                                        StackTracePrinter(it)
                                                        finish()
                                                    }),
                                            disposables)
                                }

                                else -> {
                                    // Same as the "mi" branch except for phonenumber in place of
                                    // mi_uid, the wechatBindingToPhone endpoint and
                                    // LoginResponseMapper.
                                    val service = LoginService()
                                    val json = JsonObject()
                                    json.addProperty("code", code)
                                    json.addProperty("phonenumber", LingoSkillApplication.env().phone)
                                    json.addProperty("from", "android-" + try {
                                        val pi = LingoSkillApplication.context!!.packageManager.getPackageInfo(
                                                LingoSkillApplication.context!!.packageName, 0)
                                        val versionName: String? = pi.versionName
                                        if (versionName == null || versionName.isEmpty()) ""
                                        else versionName
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        ""
                                    })
                                    var postContent: PostContent? = null
                                    try {
                                        postContent = service.toPostContent(json.toString())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // The reply goes through LoginResponseMapper and then
                                    // WechatBindConsumer, which finishes the activity once it
                                    // reads a bind status.
                                    DimenUtils.addTo(
                                            service.service.wechatBindingToPhone(postContent)
                                                    .map(LoginResponseMapper(service))
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(WechatBindConsumer(this), LambdaConsumer<Throwable> {
                                                        StackTracePrinter(it)
                                                        finish()
                                                    }),
                                            disposables)
                                }
                            }
                        }
                    }
                    shareType -> {
                        // A successful share posts EndIndex(9) on the default EventBus before the
                        // activity closes.
                        EventBus.getDefault().post(EndIndex(9))
                        finish()
                    }
                    else -> finish()
                }
            // Denied or cancelled: a share gets the share-failure toast, while any other type,
            // auth included, gets the login-failure toast. Both then finish.
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (shareType == baseResp.type) {
                    try {
                        if (UiUtils.toast == null) {
                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "分享失败", Toast.LENGTH_SHORT)
                        }
                        UiUtils.toast!!.setText("分享失败")
                        val toast = UiUtils.toast!!
                        toast.show()
                        VdsAgent.showToast(toast)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        if (UiUtils.toast == null) {
                            UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "登录失败", Toast.LENGTH_SHORT)
                        }
                        UiUtils.toast!!.setText("登录失败")
                        val toast = UiUtils.toast!!
                        toast.show()
                        VdsAgent.showToast(toast)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                finish()
            }
            // A ban, and any error code not listed above, finishes silently without a toast.
            BaseResp.ErrCode.ERR_BAN -> finish()
            else -> finish()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns true and is consumed, so the user cannot leave this screen; it closes only
        // through finish. Other keys return false without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    /**
     * Stateless function object, so the error lambdas can call StackTracePrinter(it) like a
     * function. It only prints the throwable's stack trace.
     */
    private object StackTracePrinter : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }
    }

}
