/*
 * Sets up the about screen: a toolbar whose back arrow closes the activity, four rows wired to
 * shared click listeners, a privacy line whose two bracketed titles open remote pages inside the
 * app, and a label showing the installed version. All of this happens once in initViews, which
 * fills in the views of the layout that getLayoutId names.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R

import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R as AppR
import app.network.deer.Backend

class AboutQuavoviaActivity : BaseActivity() {
	override fun getLayoutId(): Int {
		return AppR.layout.activity_about_lingodeeer
	}

	override fun initViews(savedInstanceState: Bundle?) {
		// init toolbar
		val toolbar = findViewById<Toolbar>(AppR.id.toolbar)
		toolbar.title = "关于小星学堂"
		setSupportActionBar(toolbar)
		// setSupportActionBar on the line above is what makes supportActionBar non-null here, so
		// these two calls must stay in this order.
		val actionBar = supportActionBar!!
		actionBar.setDisplayHomeAsUpEnabled(true)
		actionBar.setDisplayShowHomeEnabled(true)
		actionBar.setHomeButtonEnabled(true)
		actionBar.setHomeAsUpIndicator(AppR.drawable.abc_ic_ab_back_material)
		toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

		// ActionClickListener casts its target to this activity, so passing this is required; type
		// 0 opens the market page, and types 1 and 2 copy a name and show a toast.
		findViewById<LinearLayout>(R.id.ll_review_us).setOnClickListener(ActionClickListener(0, this))
		findViewById<LinearLayout>(R.id.ll_update).setOnClickListener(UpdateClickListener)
		findViewById<LinearLayout>(R.id.ll_weibo_name).setOnClickListener(ActionClickListener(1, this))
		findViewById<LinearLayout>(R.id.ll_wechat_name).setOnClickListener(ActionClickListener(2, this))

		val tempTV = findViewById<TextView>(R.id.tv_privacy)
		val text = SpannableString(tempTV.text.toString())
		// Each span runs from indexOf to indexOf+6, the six characters of a title including both
		// brackets. The text must contain both titles, because a missing one gives -1 and setSpan
		// rejects that range.
		text.setSpan(object : ClickableSpan() {
			override fun onClick(widget: View) {
				startActivity(RemoteUrlActivity.createIntent(this@AboutQuavoviaActivity, Backend.url("https://www.language-app.example/staticPage/terms-conditions-html-cn.html"), "用户协议"))
			}
		}, text.indexOf("《用户协议》"), text.indexOf("《用户协议》")+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		text.setSpan(object : ClickableSpan() {
			override fun onClick(widget: View) {
				startActivity(RemoteUrlActivity.createIntent(this@AboutQuavoviaActivity, Backend.url("https://www.language-app.example/staticPage/privacypolicy-html-cn.html"), "隐私政策"))
			}
		}, text.indexOf("《隐私政策》"), text.indexOf("《隐私政策》")+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		findViewById<TextView>(R.id.tv_privacy).setText(text)
		// Without LinkMovementMethod, the ClickableSpan objects receive no clicks.
		findViewById<TextView>(R.id.tv_privacy).movementMethod = LinkMovementMethod.getInstance()

		// init version, empty when it is missing or cannot be read
		val tempVer = findViewById<TextView>(R.id.tv_version)
		// A failed lookup or a null or empty versionName leaves this empty, so the label reads
		// just "版本 "; with "3.2" it reads "版本 3.2".
		var version = ""
		try {
			val versionName: String? = LingoSkillApplication.context!!.packageManager.getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
			if (versionName != null && versionName != "") {
				version = versionName
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		tempVer.text = StringBuilder().append("版本 ").append(version).toString()
	}
}
