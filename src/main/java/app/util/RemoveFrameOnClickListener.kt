/*
 * Click handler that reports the click to VdsAgent and then removes the holder's pageView from
 * frameLayout; a null frameLayout removes nothing.
 */
package app.util

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class RemoveFrameOnClickListener(private val holder: BillingPageHolder) : View.OnClickListener {
        @Instrumented
        override fun onClick(view: View?) {
            VdsAgent.onClick(this, view)
            holder.frameLayout?.removeView(holder.pageView)
        }

    }
