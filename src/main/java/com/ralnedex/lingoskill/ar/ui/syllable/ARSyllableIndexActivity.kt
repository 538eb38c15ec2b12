package com.ralnedex.lingoskill.ar.ui.syllable

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener
import cn.quavovia.R

/**
 * Arabic alphabet entry, opened from the learn page's unit 0: leads to the introduction, the
 * letter-forms table and the practice index of the Arabic syllable screens.
 */
class ARSyllableIndexActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ar_syllable_index
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.alphabet)
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        findViewById<View>(R.id.tv_ar_intro).setOnClickListener {
            startActivity(Intent(this, ARSyllableIntroductionActivity::class.java))
        }
        findViewById<View>(R.id.tv_ar_table).setOnClickListener {
            startActivity(Intent(this, ARSyllableTableActivity::class.java))
        }
        findViewById<View>(R.id.tv_ar_test).setOnClickListener {
            startActivity(Intent(this, ARSyllableTestIndexActivity::class.java))
        }
    }
}
