/*
 * Hosts a flash-card index fragment and routes back presses to it, so the fragment can animate out
 * before the activity closes.
 */
package com.ralnedex.lingoskill.ui.review

import android.os.Bundle

import cn.quavovia.R

import app.base.activity.BaseActivity

class FlashCardIndexActivity : BaseActivity() {

    public override fun initViews(savedInstanceState: Bundle?) {
        val indexFragment = BaseFlashCardIndexFragment()
        showFragment(indexFragment)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_with_fragment
    }

    override fun onBackPressed() {
        // While the index fragment is current, back only starts its exit animation and the
        // activity stays open.
        if (currentFragment != null && currentFragment is BaseFlashCardIndexFragment) {
            (currentFragment as BaseFlashCardIndexFragment).animateOut()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs the default back handling that onBackPressed skips while the index fragment is current.
     */
    fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // Applies the scale transition each time the activity finishes.
        overridePendingTransition(R.anim.anim_activity_scale_in, R.anim.anim_activity_scale_out)
    }
}
