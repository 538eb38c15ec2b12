/*
 * Sends a password-reset request for the email typed on the find-password screen. An empty or
 * whitespace-only entry is rejected locally, with an error on the email field. Otherwise the email
 * is posted as JSON through DeerService, and the raw reply is turned into a LingoResponse off the
 * main thread. Its status then picks between a success toast and the same email-field error.
 * Network or parsing failures show a generic error toast.
 */
package app.ui.callback

import android.view.View
import cn.quavovia.R
import app.base.rx.UiUtils
import app.network.deer.DeerService
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.ForgetPasswordService
import com.ralnedex.lingoskill.ui.base.FindPasswordFragment2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_find_password2.*
import org.json.JSONObject

class FindPasswordClickListener(private val mAct: FindPasswordFragment2) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Trimming with it <= ' ' strips spaces and control characters at both ends, so an input
        // of only spaces becomes empty and fails the check below.
        val txtE = mAct.edt_email.text.toString().trim { it <= ' ' }
        if (txtE == "") {
            mAct.edt_email.error = mAct.getString(R.string.the_email_does_s_t_exist)
            mAct.edt_email.requestFocus()
            return
        }

        val json = JsonObject()
        json.addProperty("email", mAct.edt_email.text.toString().trim { it <= ' ' })
        // The reset request goes to ForgetPasswordService: a registered email gets the reset mail, another is marked
        // on the field as a missing one is.
        val deer = DeerService()
        deer.getInstance(ForgetPasswordService.Service::class.java).forgetPasswordEmial(deer.toPostContent(json.toString()))
            .map { deer.getLingoResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mAct.bindToLifecycle())
            .subscribe({ response ->
                if (JSONObject(response.body!!).getInt("status") == 0) {
                    UiUtils.showToast(R.string.success)
                } else {
                    mAct.edt_email.error = mAct.getString(R.string.the_email_does_s_t_exist)
                    mAct.edt_email.requestFocus()
                }
            }, { e ->
                e.printStackTrace()
                UiUtils.showToast(R.string.error)
            })
    }
}
