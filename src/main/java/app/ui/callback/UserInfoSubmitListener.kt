/*
 * When the dialog button is pressed, sends a delete-user request for the current account. It shows
 * a waiting dialog, builds a JSON body with the openid, app version and login source, and sends it
 * on the io scheduler. On the main thread, a status of 0 or a removed value of "true" shows
 * success, dismisses the progress dialog and logs out with a restart. Any other reply, or an
 * error, shows an error toast and dismisses the dialog.
 */
package app.ui.callback

import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.ui.base.UserInfoActivity
import org.json.JSONException
import org.json.JSONObject
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class UserInfoSubmitListener(val activity: UserInfoActivity) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        UserInfoActivity.showWaitingDialog(activity)


        // isSuccess and jsonException record how building the body went. Once a put fails, the
        // later steps are skipped and the exception is printed, but the request is still sent with
        // whatever fields were added.
        var isSuccess = false
        var jsonException: JSONException? = null
        val jsonObject = JSONObject()
        try {
            jsonObject.put("openid", LingoSkillApplication.env.uid)
        } catch (e: JSONException) {
            jsonException = e
        }
        var versionName = ""
        if (jsonException == null) {
            try {
                // A null context or a failed lookup is caught below and leaves the version empty,
                // so the body then carries "Android-".
                val manager = LingoSkillApplication.context!!.packageManager
                val info = manager.getPackageInfo(LingoSkillApplication.context!!.packageName, 0)
                versionName = info.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                versionName = ""
            }
        }
        if (jsonException == null) {
            try {
                jsonObject.put("uversion", "Android-$versionName")
                // The login source maps "mi" to "mi", "wx" to "wc", and any other value to "ph".
                jsonObject.put(
                    "from", if (activity.env.loginAccount != "mi") {
                        if (activity.env.loginAccount == "wx") {
                            "wc"
                        } else {
                            "ph"
                        }
                    } else {
                        "mi"
                    }
                )
                isSuccess = true
            } catch (e2: JSONException) {
                jsonException = e2
            }
        }
        if (!isSuccess) {
            jsonException?.printStackTrace()
        }

        val userInfoService = UserInfoService()
        userInfoService.deleteUser2(jsonObject.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ t ->
                val lingoResponse = t as LingoResponse
                val status = JSONObject(lingoResponse.body)
                // Because of short-circuiting, removed is read only when status is not 0, and the
                // status key must be present for either check to run.
                if (status.getInt("status") == 0 || status.getString("removed") == "true") {
                    UiUtils.showToast(R.string.success)
                    activity.progressDialog?.dismiss()
                    activity.logoutAndRestart()
                } else {
                    UiUtils.showToast(R.string.error)
                    activity.progressDialog?.dismiss()
                }
            }
                , { UiUtils.showToast(R.string.error)
                activity.progressDialog?.dismiss()}
            )


    }

}
