/*
 * Click listener that passes each click to the GrowingIO VdsAgent and then finishes the activity
 * given at construction.
 */
package app.util

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ActivityCloseClickListener(private val activity: AppCompatActivity)
    : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        activity.finish()
    }
}
