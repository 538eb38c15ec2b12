/*
 * Screen for choosing a language, one of rb_cn, rb_jp or rb_kr, with the fix button wired to the
 * shared FixNowClickListener. The toolbar title is fixed in code, and its back arrow closes the
 * activity through ActivityCloseClickListener.
 */
package com.ralnedex.lingoskill.ui.base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import kotlinx.android.synthetic.main.activity_fix_user_review_progress.*

class FixUserReviewProgressActivity : BaseActivity() {

    val mLanguageTypes = ArrayList<Any>()

    override fun getLayoutId() = R.layout.activity_fix_user_review_progress

    override fun initViews(savedInstanceState: Bundle?) {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "Fix Review Progress"
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(
                ActivityCloseClickListener(this))

        rg_choose_language.setOnCheckedChangeListener { radioGroup, i ->
            radioGroup.check(i)
            when (i) {
                R.id.rb_cn -> {
                }
                R.id.rb_jp -> {
                }
                R.id.rb_kr -> {
                }
            }
        }
        // Runs after the listener is attached, so the default selection also goes through the
        // listener.
        rg_choose_language.check(R.id.rb_cn)

        btn_fix_now.setOnClickListener(FixNowClickListener)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
