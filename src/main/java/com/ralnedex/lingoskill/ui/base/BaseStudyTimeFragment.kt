/*
 * Base fragment that records the time it stays resumed as study time each time it pauses.
 */
package com.ralnedex.lingoskill.ui.base

import com.ralnedex.lingoskill.base.ui.BaseFragment

import app.util.AchievementStats

abstract class BaseStudyTimeFragment : BaseFragment() {

    var resumeTimeMillis: Long = 0

    override fun onPause() {
        super.onPause()
        if (resumeTimeMillis > 0) {
            // Elapsed time in whole seconds, truncated: resumed at 10 000 ms and paused at 75 500
            // ms gives 65. A pause before any resume sees 0 and records nothing.
            val sec = ((System.currentTimeMillis() - resumeTimeMillis) / 1000).toInt()
            AchievementStats.recordStudyTime(sec)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    /**
     * Empty hook, run from onDestroyView after the base teardown.
     */
    override fun onViewCleared() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewCleared()
    }
}
