/*
 * On each emission, ignoring its value, it detaches the parent of the holder's frameContentParent
 * from that view's own parent, if there is one.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import io.reactivex.functions.Consumer

class RemoveViewConsumer(private val holder: DelayedDismissConsumer) : Consumer<Any> {
    override fun accept(tick: Any?) {
        val medalView = holder.frameContentParent.parent as View
        (medalView.parent as ViewGroup?)?.removeView(medalView)
    }
}
