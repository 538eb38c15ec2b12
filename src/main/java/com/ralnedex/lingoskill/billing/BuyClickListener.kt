/*
 * Handles taps on the billing page's buy buttons. A user who is not logged in gets a custom-view
 * dialog whose logo image starts login through WechatLoginClickListener. A logged-in user starts a
 * purchase of the current course code through WxBillingActivity2.buyProduct. Both accepted types
 * run the same steps.
 */
package com.ralnedex.lingoskill.billing

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication

import app.util.LanguageUtil
import app.util.WechatLoginClickListener
import com.afollestad.materialdialogs.MaterialDialog

/**
 * type must be 0 (the top buy button) or 1 (its pinned frame copy), as wired in setupBilling; any
 * other value throws on click.
 */
class BuyClickListener(
    private val type: Int,
    private val activity: WxBillingActivity2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                if (LingoSkillApplication.instance().isUnloginUser) {
                    LingoSkillApplication.isBindWx = false
                    val dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_login, null, false)
                    val dialogBuilder = MaterialDialog.Builder(activity)
                    dialogBuilder.customView(dialog, false)
                    val dialogC = dialogBuilder.show()
                    // The listener gets the dialog returned by show(), so it is tied to this
                    // dialog instance; each tap builds a new dialog and a new listener.
                    dialog.findViewById<ImageView>(R.id.iv_wx_logo).setOnClickListener(WechatLoginClickListener(activity, dialogC))
                } else {
                    WxBillingActivity2.buyProduct(activity, LanguageUtil.getCourseCode())
                }
            }
            1 -> {
                if (LingoSkillApplication.instance().isUnloginUser) {
                    LingoSkillApplication.isBindWx = false
                    val dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_login, null, false)
                    val dialogBuilder = MaterialDialog.Builder(activity)
                    dialogBuilder.customView(dialog, false)
                    val dialogC = dialogBuilder.show()
                    dialog.findViewById<ImageView>(R.id.iv_wx_logo).setOnClickListener(WechatLoginClickListener(activity, dialogC))
                } else {
                    WxBillingActivity2.buyProduct(activity, LanguageUtil.getCourseCode())
                }
            }
            else -> throw NullPointerException()
        }
    }
}
