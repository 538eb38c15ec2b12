/*
 * Handles taps on the about screen's rows, picking the action from the index fixed at
 * construction: 0 opens this app's store page, while 1 and 2 copy a fixed text and show a copied
 * toast.
 */
package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.net.Uri
import android.view.View
import app.helpdesk.sdk.system.util.ToastUtils
import app.kefu.support.KfUtils
import cn.quavovia.R

class AboutActionClickListener(private val index: Int, private val target: AboutQuavoviaActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any index other than 0, 1 or 2 makes the tap do nothing.
        when (index) {
            0 -> {
                try {
                    val uriString = "market://details?id=" + target.packageName
                    val marketIntent = Intent(Intent.ACTION_VIEW)
                    marketIntent.data = Uri.parse(uriString)
                    target.startActivity(marketIntent)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            1 -> {
                KfUtils.copyText("@ExampleApp-示例应用", target)
                ToastUtils.show(target, target.getString(R.string.kf5_copied))
            }
            2 -> {
                KfUtils.copyText("示例应用", target)
                ToastUtils.show(target, target.getString(R.string.kf5_copied))
            }
        }
    }
}
