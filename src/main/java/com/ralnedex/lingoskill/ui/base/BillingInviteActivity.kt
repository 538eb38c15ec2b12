/*
 * Invite screen with a toolbar whose navigation button closes the activity and an invite image
 * that pulses without end. Both image taps go through one click listener switched by a kind
 * number. Tapping invite logs an analytics event and shows a popup with a local image; tapping
 * download opens a web address in whatever app handles it.
 */
package com.ralnedex.lingoskill.ui.base

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.umeng.analytics.MobclickAgent

import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import app.util.SaveCodePopup

class BillingInviteActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_billing_invite
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "邀请有礼"
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        // Scales the invite image between 1 and 1.1 on both axes. With REVERSE and INFINITE it
        // grows for 1400 ms, shrinks for 1400 ms, and repeats with no end.
        ObjectAnimator.ofPropertyValuesHolder(findViewById<View>(R.id.iv_invite_now) as ImageView?,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f)).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1400
            start()
        }

        findViewById<View>(R.id.iv_invite_now).setOnClickListener(InviteClickListener(0, this))
        findViewById<View>(R.id.iv_download_plus).setOnClickListener(InviteClickListener(1, this))
    }

    /**
     * target must be this BillingInviteActivity. Kind 0 uses it as the context for the analytics
     * event and the popup; kind 1 uses it to start the viewer.
     */
    private class InviteClickListener(private val kind: Int, private val target: Any) : View.OnClickListener{

        @Instrumented
        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    // Both branches report the click to VdsAgent before acting.
                    VdsAgent.onClick(this, v)
                    MobclickAgent.onEvent(target as BillingInviteActivity, "ClickBillingInviteButton")
                    val popup = SaveCodePopup(target)
                            popup.showLocalImage(R.drawable.ic_billing_invite_pop)
                }
                1 -> {
                    VdsAgent.onClick(this, v)
                    // A failure, such as no installed app accepting the view intent, is printed
                    // and the tap does nothing more.
                    try {
                        val uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=cn.quavovia.plus")
                        (target as BillingInviteActivity).startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
