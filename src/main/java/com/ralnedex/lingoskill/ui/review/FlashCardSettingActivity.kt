/*
 * Makes the toolbar the action bar, with the settings title and a back arrow that closes the
 * screen. It then shows a preference fragment of flash-card settings.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle
import android.preference.PreferenceFragment

import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import app.base.activity.BaseActivity
import app.util.ActivityCloseClickListener

class FlashCardSettingActivity : BaseActivity() {

    public override fun initViews(savedInstanceState: Bundle?) {
        getString(R.string.settings).let { title ->
            findViewById<Toolbar>(R.id.toolbar).let {
                it.title = title
                // This must come before supportActionBar is read below, because the !! there
                // throws if no action bar is set.
                setSupportActionBar(it)
                // configure the action bar and its back arrow icon
                supportActionBar!!.run {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    setHomeButtonEnabled(true)
                    setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                }
                // Navigation clicks go to an ActivityCloseClickListener built with this activity.
                it.setNavigationOnClickListener(ActivityCloseClickListener(this))
            }
        }

        val fragment: PreferenceFragment = BaseFlashCardSettingFragment()
        // The fragment receives an empty arguments bundle.
        val args = Bundle()
        fragment.arguments = args

        // PreferenceFragment is a framework fragment rather than an androidx one, so it is shown
        // through the legacy method.
        showLegacyFragment(fragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cs_flash_card_setting
    }
}
