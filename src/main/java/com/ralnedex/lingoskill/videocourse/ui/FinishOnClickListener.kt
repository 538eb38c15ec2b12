/*
 * Finishes the supplied video activity on any click it receives.
 */
package com.ralnedex.lingoskill.videocourse.ui

import android.view.View

class FinishOnClickListener(private val activity: VideoUrlActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
