/*
 * Removing a card makes the view kept in the layout's tag_view tag visible again and detaches the
 * layout from flex_top. Only then does it let the DragController refresh and react.
 */
package app.learn.sentence

import android.view.View
import android.widget.FrameLayout
import cn.quavovia.R
import com.google.android.flexbox.FlexboxLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R.id

class CardRemoveClickListener(val host: DragController, val layout: FrameLayout) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        layout.getTag(R.id.tag_view)?.also {
            (it as View).visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
        (host.findViewById(id.flex_top) as FlexboxLayout).removeView(layout)
        (host.findViewById(id.flex_top) as FlexboxLayout).requestLayout()
        // Both callbacks run after removeView, so they see the container without this card.
        host.refreshAfterRemove()
        host.onCardRemoved()
    }
}
