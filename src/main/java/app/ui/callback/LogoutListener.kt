/*
 * Handles a dialog's confirm button by showing a wait dialog and sending an account-deletion
 * request. On success it wipes local data and the user fields held in env, then restarts at the
 * splash screen. The request runs on the io scheduler and its reply is handled on the main thread,
 * so toasts, dialog changes and activity calls happen there. The progress dialog is kept on the
 * fragment and is dismissed on every outcome.
 */
package app.ui.callback

import android.content.Intent
import app.achievement.LocalDataManager
import app.base.rx.UiUtils
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.LingoSkillApplication.Companion.env
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment
import com.ralnedex.lingoskill.ui.base.SplashActivity
import org.json.JSONException
import org.json.JSONObject
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

class LogoutListener(val f: BaseSettingFragment) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The progress dialog is built only once and kept on the fragment, so later clicks reuse
        // it.
        if (f.materialDialog == null) {
            val builder = MaterialDialog.Builder(f.activity)
            builder.content(f.getString(R.string.please_wait))
            builder.progress(true, 0)
            builder.progressIndeterminateStyle(false)
            f.materialDialog = MaterialDialog(builder)
        }
        // Calling show only when the dialog is not already visible keeps a repeated click from
        // showing it twice.
        if (f.materialDialog != null && !f.materialDialog!!.isShowing) {
            f.materialDialog!!.show()
        }

        val params = JSONObject()
        try {
            params.put("openid", env.uid)
            // version stays empty when versionName is null or getPackageInfo throws, so uversion
            // becomes "Android-"; with versionName 2.1 it is "Android-2.1".
            var version: String? = ""
            try {
                version = LingoSkillApplication.context!!.packageManager.getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
                if (version == null || version == "") {
                    version = ""
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            params.put("uversion", "Android-$version")
            params.put("from", "wc")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        UserInfoService().deleteUser2(params.toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    val resp = it as LingoResponse
                    val respJsonObj = JSONObject(resp.body)
                    // removed is read only when status is not 0, and getString throws
                    // JSONException if that key is absent; a body of {"status":0} succeeds without
                    // it.
                    if (respJsonObj.getInt("status") == 0 || respJsonObj.getString("removed") == "true") {
                        UiUtils.showToast(R.string.success)
                        f.materialDialog?.dismiss()
                        // Double-checked locking creates the shared LocalDataManager only once
                        // before its data is cleared.
                        if (LocalDataManager.instance == null) {
                            synchronized(LocalDataManager::class.java) {
                                if (LocalDataManager.instance == null) {
                                    LocalDataManager.instance = LocalDataManager()
                                }
                            }
                        }
                        LocalDataManager.instance!!.clearLocalData()
                        env.lastReviewSyncSpVersion = 0
                        env.localReviewMaxVersion = 0
                        env.updateEntries(*arrayOf("lastReviewSyncSpVersion", "localReviewMaxVersion"))
                        env.accountType = "unlogin_user"
                        env.uid = null
                        // prevLoginAccount must be copied before loginAccount is set to null
                        // below, or the previous account would be lost.
                        env.prevLoginAccount = env.loginAccount
                        env.prevAccountType = "unlogin_user"
                        env.loginAccount = null
                        env.nickName = null
                        env.userPicName = null
                        env.progressSuccessSync = false
                        env.srsSuccessSync = false
                        env.lastReviewSyncSpVersion = 0
                        env.localReviewMaxVersion = 0
                        env.kf5Token = null
                        env.kf5UserId = 0
                        env.phone =null
                        env.email = null
                        env.wechatNickName = null
                        env.wechatImage = null
                        env.unionid = null
                        env.miUid = null
                        env.accountBindingStatus =null

                        // Each name here matches a property assigned above, so adding another
                        // reset field means adding its name here too.
                        env.updateEntries(*arrayOf("accountType", "uid", "prevLoginAccount", "prevAccountType", "loginAccount",
                                "nickName", "userPicName", "progressSuccessSync", "srsSuccessSync", "lastReviewSyncSpVersion",
                                "localReviewMaxVersion", "kf5Token", "kf5UserId", "phone", "email", "wechatNickName", "wechatImage", "unionid", "miUid", "accountBindingStatus"))
                        // setResult must come before finish for the caller to receive 3007.
                        f.activity!!.setResult(3007)
                        f.activity!!.finish()
                        f.materialDialog?.dismiss()
                        env.locateLanguage = -1
                        env.updateEntry("locateLanguage")
                        val intent = Intent(f.activity, SplashActivity::class.java)
                        // NEW_TASK with CLEAR_TASK clears the existing task, so the splash screen
                        // starts as its root.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        f.startActivity(intent)

                    } else {
                        // A nonzero status with removed not equal to "true" is treated as failure.
                        UiUtils.showToast(R.string.error)
                        f.materialDialog?.dismiss()
                    }
                }, {

                    // Network or parsing errors that reach onError take the same path as a failure
                    // reported by the server.
                    UiUtils.showToast(R.string.error)
                    f.materialDialog?.dismiss()
                })
    }
}
