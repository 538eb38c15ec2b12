/*
 * Presenter-backed twin of BaseStudyTimeFragment: the time between onResume and onPause is
 * recorded as study time in whole seconds, with the same guard and truncation.
 */
package com.ralnedex.lingoskill.ui.base

import com.ralnedex.lingoskill.base.ui.BaseFragmentWithPresenter

import app.base.mvp.BasePresenter2
import app.util.AchievementStats

abstract class BaseStudyTimeFragmentWithPresenter<P : BasePresenter2> : BaseFragmentWithPresenter<P>() {

    var resumeTimeMillis: Long = 0

    override fun onPause() {
        super.onPause()
        // A zero timestamp means onResume has not run yet, so nothing is recorded.
        if (resumeTimeMillis > 0) {
            val sec = ((System.currentTimeMillis() - resumeTimeMillis) / 1000).toInt()
            AchievementStats.recordStudyTime(sec)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * Empty hook, called from onDestroyView after the base view teardown.
     */
    override fun onViewCleared() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
