/*
 * Receives the WeChat Open SDK callback after a payment and confirms the order with the app's
 * server. onCreate and onNewIntent pass the incoming intent to the shared
 * LingoSkillApplication.wxApi, which calls back onResp on this activity. On a successful response
 * with a stored order id, onResp posts uid and order id to one of two transaction-check endpoints,
 * chosen by the global useDeerApi flag. It checks the signed reply with verifySign and then posts
 * EndIndex events on EventBus or reports the failure through sendFeedback. Every handled path ends
 * in finish().
 */
package cn.quavovia.wxapi

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast

import cn.quavovia.R

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.service.FeedBackService
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import app.ui.learn.value.EndIndex

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WXPayEntryActivity : com.trello.rxlifecycle3.components.support.RxAppCompatActivity(), IWXAPIEventHandler {

    val tag = "WXPayEntryActivity"

    /**
     * Builds the feedback JSON and sends it in the background, ignoring the result. If the user is
     * not logged in, the literal "unloginUserUid" stands in for the uid. The platform field is
     * "Android-" plus the version name, so a missing version or a lookup exception still yields
     * "Android-".
     */
    fun sendFeedback(msg: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty(
                "uid", if (LingoSkillApplication.appSettings.isUnloginUser)
            "unloginUserUid"
        else
            LingoSkillApplication.appSettings.uid)
        jsonObject.addProperty("feedbcak", msg)
        jsonObject.addProperty("iOSorAndroid", "Android-" + try {
            val versionName = LingoSkillApplication.appContext!!.packageManager.getPackageInfo(
                    LingoSkillApplication.appContext!!.packageName, 0)
                    .versionName
            if (versionName.isNullOrEmpty()) "" else versionName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        )
        // bindToLifecycle ties the request to this activity, so its subscription is disposed when
        // the lifecycle ends.
        FeedBackService().sendFeedback(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<LingoResponse>())
                .subscribe({

                }, {
                    e -> e.printStackTrace()
                })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wx_entry)

        // The SDK parses the intent and calls onReq or onResp on this handler. If wxApi is null,
        // nothing is dispatched and the activity stays open.
        LingoSkillApplication.wxApi?.handleIntent(intent, this)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() pointing at the latest delivery when the activity is reused.
        setIntent(intent)
        LingoSkillApplication.wxApi?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {}

    @SuppressLint("LongLogTag", "CheckResult")
    override fun onResp(baseResp: BaseResp) {
        // Only responses of type 5 are handled. Any other type leaves the activity open.
        if (baseResp.type == 5) {
            if (baseResp.errCode == 0) {
                // orderId must have been stored in appSettings before payment started. Without it,
                // the server cannot be asked to confirm.
                if (!LingoSkillApplication.appSettings.orderId.isNullOrEmpty()) {
                    val obj = JSONObject()
                    obj.put("uid", LingoSkillApplication.appSettings.uid)
                    obj.put("orderid", LingoSkillApplication.appSettings.orderId)
                    obj.put("from", "androidapp")
                    // The branch is chosen here, before useDeerApi is reset below. The async
                    // callbacks therefore keep the endpoint that was picked.
                    if (LingoSkillApplication.useDeerApi) {// Deer transaction check
                        val service = UserInfoService()
                        var content: PostContent? = null
                        try {
                            // If conversion throws, content stays null and is still passed to the
                            // request.
                            content = service.toPostContent(obj.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        service.service.checkTransactionDeer(content)
                                .map { service.getLingoResponse(it) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    val sObj = JSONObject(response.body)
                                    // Success needs all three: a matching signature, status 0 and
                                    // result_code "SUCCESS". Anything else goes to feedback with
                                    // the posted body and the reply.
                                    if (verifySign(this, sObj) && sObj.getInt("status") == 0 && sObj.getString("result_code") == "SUCCESS") {
                                        EventBus.getDefault().post(EndIndex(24))
                                    } else {
                                        response.body?.let {
                                            sendFeedback("post content: $obj\n" + " response: " + it)
                                        }?: run {
                                            sendFeedback("post content: $obj\n" + " 服务器返回Body为空")
                                        }
                                    }
                                    // finish() runs on both outcomes, so the activity closes once
                                    // the check completes.
                                    finish()
                                }, {
                                    finish()
                                    sendFeedback("调用checkTransaction API 失败")
                                })
                    } else {
                        val service = UserInfoService()
                        var content: PostContent? = null
                        try {
                            content = service.toPostContent(obj.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Same flow as the other branch, but it uses checkTransaction and posts
                        // two events, 11 and 21, instead of 24.
                        service.service.checkTransaction(content)
                                .map { service.getLingoResponse(it) }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    val sObj = JSONObject(response.body)
                                    if (verifySign(this, sObj) && sObj.getInt("status") == 0 && sObj.getString("result_code") == "SUCCESS") {
                                        EventBus.getDefault().post(EndIndex(11))
                                        EventBus.getDefault().post(EndIndex(21))
                                    } else {
                                        response.body?.let {
                                            sendFeedback("post content: $obj\n" + " response: " + it)
                                        }?: run {
                                            sendFeedback("post content: $obj\n" + " 服务器返回Body为空")
                                        }
                                    }

                                    finish()
                                }, {
                                    finish()
                                    sendFeedback("调用checkTransaction API 失败")
                                })
                    }

                } else {
                    sendFeedback("付款成功成功Order ID为空")
                    finish()
                }
                // The flag resets right after the request is started, whichever endpoint was used,
                // so the next payment defaults to checkTransaction.
                LingoSkillApplication.useDeerApi = false
            } else {
                // A non-zero errCode resets the flag, posts EndIndex(23) and shows a toast. It
                // finishes without contacting the server.
                LingoSkillApplication.useDeerApi = false
                EventBus.getDefault().post(EndIndex(23))
                Toast.makeText(this, getString(R.string.prompt_cancel_wx_billing), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the user cannot back out while the check is
            // pending. Other keys return false without calling super.
            return true
        }
        return false
    }

    companion object {
        // Rebuilds the signed parameter string and compares it with the server's deer_sign
        @JvmStatic
        fun verifySign(context: WXPayEntryActivity, obj: JSONObject): Boolean {
            // Fields are joined as key=value pairs with "&" in a fixed order: result_code, period,
            // servertime, status, error, noncestr, uid. The uid comes from local settings, not
            // from the reply. The whole string is upper-cased before the exact comparison. Any
            // listed key missing from obj makes getString throw.
            StringBuilder().apply {
                append("result_code=").append(obj.getString("result_code"))
                append("&")
                append("period=").append(obj.getString("period"))
                append("&")
                append("servertime=").append(obj.getString("servertime"))
                append("&")
                append("status=").append(obj.getString("status"))
                append("&")
                append("error=").append(obj.getString("error"))
                append("&")
                append("noncestr=").append(obj.getString("noncestr"))
                append("&")
                append("uid=").append(LingoSkillApplication.appSettings.uid)
                return toString().toUpperCase() == obj.getString("deer_sign")
            }
        }
    }
}
