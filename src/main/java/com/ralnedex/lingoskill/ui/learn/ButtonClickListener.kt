/*
 * Handles clicks on the finish button and the three progress bars. Each click is reported to
 * VdsAgent, and then kind picks the action: 0 finishes the host activity, 1 to 3 each call a
 * different presenter method, and any other value does nothing.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ButtonClickListener(private val kind: Int, private val owner: BaseLessonTestFinishInfoFragment) :
    View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        when (kind) {
            0 -> {
                owner.baseActivity?.finish()
            }
            1 -> {
                owner.presenter!!.pause()
            }
            2 -> {
                owner.presenter!!.hideEmpty()
            }
            3 -> {
                owner.presenter!!.showContent()
            }
        }
    }
}
