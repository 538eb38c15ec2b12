/*
 * Sets up a screen whose one button sends a phone-binding request through LoginService. The click
 * handler builds a JSON body from the account uid, a fixed phone number and an "android-" version
 * tag, then runs the call on the IO scheduler and returns to the main thread. The reply is parsed
 * and then dropped, and a failure is only printed. The subscription is passed to DimenUtils.addTo
 * together with the activity's disposables.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.os.Bundle
import app.base.activity.BaseActivity
import cn.quavovia.R
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.service.LoginService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_login_method_bind.*
import org.json.JSONObject

class LoginMethodBindActivity : BaseActivity() {

    companion object {
        @JvmField
        val defaultValue = 0
    }

    override fun getLayoutId() = R.layout.activity_login_method_bind

    override fun initViews(savedInstanceState: Bundle?) {
        btn_ph_bt_wechat.setOnClickListener {
            val jsonParamIn = JsonObject()
            jsonParamIn.addProperty("openid", env.uid)
            jsonParamIn.addProperty("phonenumber", "12300000000")
            // The tag is "android-" followed by the installed versionName. A null or empty name,
            // or any exception from the package lookup, leaves just "android-".
            jsonParamIn.addProperty("from", "android-" + try {
                LingoSkillApplication.appContext.packageManager.getPackageInfo(LingoSkillApplication.appContext.packageName, 0).versionName.let {
                    when (it) {
                        null, "" -> ""
                        else -> it
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            })
            // A null response or null body is skipped without error. Only a non-null body reaches
            // the JSONObject parse.
            val disposable = LoginService().bindPhoneToWechat(jsonParamIn.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val body = response?.body
                    if (body != null) {
                        // the reply is parsed, but its content is not used
                        JSONObject(body).toString()
                    }
                }, { e ->
                    e.printStackTrace()
                })
            DimenUtils.addTo(disposable, disposables)
        }
    }

}
