/*
 * Makes the view VISIBLE for true and GONE for false, removing it from layout, and reports each
 * change to GrowingIO's VdsAgent so its tracking sees the same visibility.
 */
package app.util

import android.view.View
import androidx.lifecycle.Observer
import com.growingio.android.sdk.autoburry.VdsAgent

class VisibilityConsumer(private val view: View) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            view.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(view, View.VISIBLE)
        } else {
            view.visibility = View.GONE
            VdsAgent.onSetViewVisibility(view, View.GONE)
        }
    }
}
