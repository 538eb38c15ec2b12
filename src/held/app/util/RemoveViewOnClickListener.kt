/*
 * Click handler that first reports the click to VdsAgent and then detaches outer.view from
 * outer.container, with both found through the attacher's holder.
 */
package app.util

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

internal class RemoveViewOnClickListener(private val owner: ClickListenerAttacher<*>) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val outer = owner.holder.outer
        outer.container.removeView(outer.view)
    }
}
