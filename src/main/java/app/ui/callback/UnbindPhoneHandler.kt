/*
 * Handles the reply to a phone unbinding request. On success it sends a second request that binds
 * the given phone number to the WeChat account, and MergeAccountResponseHandler handles that
 * reply. On failure it shows the server's error in the shared toast.
 */
package app.ui.callback

import app.util.DimenUtils
import android.widget.Toast
import app.base.BaseApplication
import app.base.rx.UiUtils
import app.util2.CommonUtils
import com.google.gson.JsonObject
import com.growingio.android.sdk.autoburry.VdsAgent
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity
import io.reactivex.functions.Consumer
import org.json.JSONObject

class UnbindPhoneHandler<T>(val activity: MergeAccountActivity, val phoneNumber: String) : Consumer<T> {
    override fun accept(t: T) {
        val resp = t as LingoResponse?
        if (resp != null && resp.body != null) {
            val jsonObj = JSONObject(resp.body)
            jsonObj.toString()
            // Only a JSON boolean true counts: a string "true" or any other value takes the error
            // branch, and a missing key throws JSONException.
            if (jsonObj.get("unbinding_status") == true) {
                val jsonParamIn = JsonObject()
                // jsonParamIn collects the openid and phonenumber fields, and the builder returned
                // by addTwoProperties has "android-" appended before it is passed on with the
                // version.
                val builder = CommonUtils.addTwoProperties(jsonParamIn, "openid", activity.env.uid, "phonenumber", phoneNumber)
                        .append("android-")
                // version stays empty when versionName is null or the package lookup throws.
                var version: String? = ""
                try {
                    version = LingoSkillApplication.context!!.packageManager.getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
                    if (version == null || version == "") {
                        version = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val service = CommonUtils.addLoginProperty(builder, version, jsonParamIn, "from")
                // The request runs on the io scheduler and its reply is handled on the main
                // thread; errors are only printed.
                val disposable = service.bindPhoneToWechat(jsonParamIn.toString())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(MergeAccountResponseHandler(activity), Throwable::printStackTrace)
                DimenUtils.addTo(disposable, activity.disposables)
            } else {
                // toString accepts any JSON type, so an error sent as the number 401 shows as
                // "401".
                val error = jsonObj.get("error").toString()
                try {
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.context, error, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(error)
                    val toast = UiUtils.toast!!
                    toast.show()
                    VdsAgent.showToast(toast)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
