package app.sentence.util

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.widget.DragUtils
import cn.quavovia.R

/**
 * Drag of a bottom card: while it moves, the top card under the pointer opens a gap; a release
 * over a slot of the top row adds the word's top card there, like a tap but without the flight.
 * A card released elsewhere shows again where it was.
 */
open class DragSourceCallback(val layout: DragCardLayoutBase) : DragUtils.DragListener {

    var dropped = false

    override fun onDragStarted(dragView: View) {
        dropped = false
        layout.isDragging = true
        dragView.visibility = View.INVISIBLE
    }

    override fun onDragMove(dragView: View, coordinate: Point): Boolean {
        val views = layout.computeDropRects().second ?: return true
        var matched = false
        for (view in views) {
            @Suppress("UNCHECKED_CAST")
            val rects = view.getTag(R.id.tag_rects) as List<Rect>? ?: continue
            if (layout.handleDragOver(dragView, coordinate, rects, view as FrameLayout)) {
                matched = true
            } else {
                layout.resetLayoutMargins(view)
            }
        }
        if (!matched) {
            layout.gapView.visibility = View.INVISIBLE
        }
        layout.topLayout.requestLayout()
        return true
    }

    /**
     * Index in topLayout for the drop slot under the pointer, or -1. Slot k is before the k-th
     * visible card; the last slot appends.
     */
    fun findDropIndex(coordinate: Point): Int {
        val pair = layout.computeDropRects()
        val slots = pair.first ?: return -1
        val views = pair.second ?: return -1
        for (k in slots.indices) {
            for (rect in slots[k]) {
                if (coordinate.x >= rect.left && coordinate.x < rect.right && coordinate.y >= rect.top && coordinate.y <= rect.bottom) {
                    return if (k < views.size) layout.topLayout.indexOfChild(views[k]) else layout.topLayout.childCount
                }
            }
        }
        return -1
    }

    override fun onDragUp(dragView: View, coordinate: Point): Boolean {
        val index = findDropIndex(coordinate)
        if (index < 0) return false
        dropped = true
        val word = dragView.tag as Word
        layout.onWordSelected(word)
        dragView.isEnabled = false
        val newCard = layout.createCardView(dragView, word)
        layout.topLayout.addView(newCard, index)
        DragCardLayoutBase.dispatchChildState(layout)
        return true
    }

    override fun onDragEnded(dragView: View) {
        layout.isDragging = false
        DragCardLayoutBase.resetMargins(layout, layout.topLayout)
        layout.gapView.visibility = View.INVISIBLE
        if (!dropped) {
            dragView.visibility = View.VISIBLE
        }
    }
}
