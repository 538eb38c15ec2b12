package com.ralnedex.lingoskill.ui.base

import android.view.View

import com.tencent.bugly.beta.Beta

/**
 * Asks Bugly to check for an app upgrade.
 */
object UpdateClickListener : View.OnClickListener {
	/**
	 * Holds no state, so one instance is shared by every view.
	 */
	override fun onClick(v: View?) {
		Beta.checkUpgrade()
	}

}
