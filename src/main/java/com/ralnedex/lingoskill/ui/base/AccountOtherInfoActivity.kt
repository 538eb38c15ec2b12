/*
 * Collects account, course, membership, app and device details into one multi-line text, shows it
 * on the screen and lets the copy button put that same text on the clipboard. The text is built
 * once in initViews, so values that change while the screen is open are not refreshed.
 */
package com.ralnedex.lingoskill.ui.base

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R

import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.base.rx.UiUtils
import app.achievement.BillingManager
import app.util.ActivityCloseClickListener
import cn.quavovia.R as AppR

class AccountOtherInfoActivity : BaseActivity(){
	override fun getLayoutId(): Int {
		return AppR.layout.activity_account_other_info
	}

	@SuppressLint("SetTextI18n")
	override fun initViews(savedInstanceState: Bundle?) {
		// init toolbar
		val toolbar = findViewById<Toolbar>(AppR.id.toolbar)
		toolbar.title = "其他信息"
		setSupportActionBar(toolbar)
		val actionBar = supportActionBar!!
		actionBar.setDisplayHomeAsUpEnabled(true)
		actionBar.setDisplayShowHomeEnabled(true)
		actionBar.setHomeButtonEnabled(true)
		actionBar.setHomeAsUpIndicator(AppR.drawable.abc_ic_ab_back_material)
		toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this@AccountOtherInfoActivity))

		val infoBuilder = StringBuilder()
		infoBuilder.append("UID: ").append(env.uid).append('\n')
		infoBuilder.append("LLSSUID: ").append(env.unionid).append('\n')
		infoBuilder.append("NickName: ").append(env.nickName).append('\n')
		infoBuilder.append("LoginMethod: ").append(env.accountType).append('\n')
		// Several keyLanguage codes map to one course key, and the "cn" suffix is then stripped.
		// For example, 2 gives "krcn" and then "kr", 25 gives "ara" unchanged, and any unlisted
		// code gives an empty name.
		infoBuilder.append("Current Course: ").append(
				when(env.keyLanguage) {
					1, 12, 19 -> "jpcn"
					2, 13, 20 -> "krcn"
					3, 18 -> "encn"
					4, 14 -> "escn"
					5,15 -> "frcn"
					6,16 -> "decn"
					8,17 -> "ptcn"
					21, 22 -> "rucn"
					23, 24 -> "itcn"
					25,26 -> "ara"
					else -> ""
				}.replace("cn", ""))
				.append('\n')

		// lazily create the shared billing manager
		if (BillingManager.instance == null) {
			// The outer null check skips the lock once an instance exists. The second check under
			// the class lock stops two threads that both saw null from each creating an instance.
			synchronized(BillingManager::class.java) {
				if (BillingManager.instance == null) {
					BillingManager.instance = BillingManager()
				}
			}
		}
		infoBuilder.append("Membership: ").append(BillingManager.instance!!.isMember).append('\n')

		// version name, empty when it is missing or cannot be read
		var version = ""
		try {
			val versionName: String? = LingoSkillApplication.context!!.packageManager.getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
			if (versionName != null && versionName != "") {
				version = versionName
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// The version falls back to empty in the same way as in AboutQuavoviaActivity, which
		// leaves just "Android-".
		infoBuilder.append("App version: Android-").append(version).append('\n')
		infoBuilder.append("Phone model: ").append(Build.MODEL).append('\n')
		infoBuilder.append("OS Version: Android ").append(Build.VERSION.RELEASE).append('\n')

		findViewById<TextView>(R.id.tv_info).text = infoBuilder.toString()

		findViewById<AppCompatButton>(R.id.btn_copy).setOnClickListener {
			// Reads the view rather than infoBuilder, so the copied text is exactly what is shown;
			// the same string serves as both the clip label and the content.
			val info = findViewById<TextView>(R.id.tv_info).text.toString()
			val clipData = ClipData.newPlainText(info, info)
			val clipboardManager = this@AccountOtherInfoActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			clipboardManager.primaryClip = clipData
			try {
				// One shared toast is created on first use and has its text reset on each tap, so
				// repeated copies update that toast instead of queueing new ones.
				if (UiUtils.toast == null) {
					UiUtils.toast = Toast.makeText(BaseApplication.getContext(), "复制成功！", Toast.LENGTH_SHORT)
				}
				UiUtils.toast!!.setText("复制成功！")
				UiUtils.toast!!.show()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

	}
}
