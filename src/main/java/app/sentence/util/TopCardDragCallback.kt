package app.sentence.util

import android.graphics.Point
import android.view.View

/**
 * Drag of a top card: released over a slot of the top row it moves there; released elsewhere it
 * shows again at its old place.
 */
class TopCardDragCallback(layout: DragCardLayoutBase) : DragSourceCallback(layout) {

    override fun onDragUp(dragView: View, coordinate: Point): Boolean {
        val index = findDropIndex(coordinate)
        if (index < 0) return false
        dropped = true
        val oldIndex = layout.topLayout.indexOfChild(dragView)
        layout.topLayout.removeView(dragView)
        // Removing the card first shifts the later slots one to the left.
        layout.topLayout.addView(dragView, if (oldIndex in 0 until index) index - 1 else index)
        dragView.visibility = View.VISIBLE
        DragCardLayoutBase.dispatchChildState(layout)
        return true
    }
}
