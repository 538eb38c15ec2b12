package com.ralnedex.lingoskill.ui.base

import android.content.Intent
import android.net.Uri
import android.view.View

import app.helpdesk.sdk.system.util.ToastUtils
import cn.quavovia.R
import app.kefu.support.KfUtils

/**
 * 0: opens the app's page in the market, 1: copies the Weibo name, 2: copies the WeChat name.
 */
class ActionClickListener(private val type : Int, private val target : Any) : View.OnClickListener{
	override fun onClick(v: View?) {
		when(type) {
			0 -> {
				// Every branch casts target to AboutQuavoviaActivity, so any other target throws
				// on click.
				val activity = target as AboutQuavoviaActivity
				try {
					val marketUri = "market://details?id=" + activity.packageName
					try {
						val intent = Intent("android.intent.action.VIEW")
						intent.data = Uri.parse(marketUri)
						// With no app to handle the market URI this throws, and the catch turns
						// the tap into a no-op.
						activity.startActivity(intent)
					} catch (e: Exception) {
						e.printStackTrace()
					}

				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
			1 -> {
				KfUtils.copyText("@ExampleApp-小星学堂", target as AboutQuavoviaActivity)
				ToastUtils.show(target, target.getString(R.string.kf5_copied))
			}
			2 -> {
				KfUtils.copyText("小星学堂", target as AboutQuavoviaActivity)
				ToastUtils.show(target, target.getString(R.string.kf5_copied))
			}
			else -> {
				// Any type outside 0..2 throws on click, not at construction.
				throw NullPointerException()
			}
		}
	}

}
