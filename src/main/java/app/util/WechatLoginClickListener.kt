/*
 * Starts WeChat login from a tap. If the app's WeChat API object exists but WeChat is not
 * installed, it shows a hint toast and stops, leaving the dialog open. Otherwise it sends an
 * authorization request and then dismisses the dialog if it is showing. When getWxApi returns
 * null, the tap does nothing.
 */
package app.util

import android.content.Context
import android.view.View
import android.widget.Toast

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth

import com.afollestad.materialdialogs.MaterialDialog
import app.base.BaseApplication
import app.base.rx.UiUtils

class WechatLoginClickListener(
    private val activity: Context,
    private val dialog: MaterialDialog?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val wxApi = LingoSkillApplication.getWxApi()
        if (wxApi != null) {
            if (!wxApi.isWXAppInstalled) {
                val hint = activity.getString(R.string.you_havent_install_wechat)
                try {
                    // The shared toast in UiUtils is reused, and its text is reset each time so an
                    // older message is not shown.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.context, hint, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(hint)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            val req = SendAuth.Req()
            // The scope asks for the user's profile information. WeChat returns the state value
            // with its response, so the reply can be matched to this request.
            req.scope ="snsapi_userinfo"
            req.state = "quavovia_wx_login"
            wxApi.sendReq(req)
            if ((dialog != null) && dialog.isShowing) {
                dialog.dismiss()
            }
        }
    }
}
