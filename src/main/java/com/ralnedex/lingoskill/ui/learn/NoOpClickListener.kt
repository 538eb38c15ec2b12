/*
 * Click listener that only reports the click to the analytics agent and takes no other action.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

object NoOpClickListener : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
    }
}
