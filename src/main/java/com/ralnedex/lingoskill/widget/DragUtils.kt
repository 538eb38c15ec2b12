package com.ralnedex.lingoskill.widget

import android.graphics.Point
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup

/**
 * Word drag and drop: a view dragged with a DragState over a prepared area reports start, moves,
 * drop and end to the state's listener, with the pointer in screen coordinates.
 */
object DragUtils {

    interface DragListener {
        fun onDragStarted(dragView: View)

        /** The pointer moved over the accepting area; returns whether the move was handled. */
        fun onDragMove(dragView: View, coordinate: Point): Boolean

        /** The view was released over the accepting area; returns whether the drop was taken. */
        fun onDragUp(dragView: View, coordinate: Point): Boolean

        fun onDragEnded(dragView: View)
    }

    /**
     * Lets view and acceptLayout take drags: a drag carrying a DragState reaches its listener. Only
     * acceptLayout reports moves and drops; view just accepts the drag so its end is reported once.
     */
    @JvmStatic
    fun setupDrag(view: View, acceptLayout: ViewGroup) {
        acceptLayout.setOnDragListener(AcceptDragListener(acceptLayout, true))
        if (view !== acceptLayout) {
            view.setOnDragListener(AcceptDragListener(view, false))
        }
    }

    private class AcceptDragListener(val area: View, val reportsMoves: Boolean) : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            val state = event.localState as? DragState ?: return false
            val location = IntArray(2)
            area.getLocationOnScreen(location)
            val point = Point(location[0] + event.x.toInt(), location[1] + event.y.toInt())
            return when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    if (reportsMoves) state.listener.onDragStarted(state.view)
                    true
                }
                DragEvent.ACTION_DRAG_LOCATION -> !reportsMoves || state.listener.onDragMove(state.view, point)
                DragEvent.ACTION_DROP -> !reportsMoves || state.listener.onDragUp(state.view, point)
                DragEvent.ACTION_DRAG_ENDED -> {
                    if (reportsMoves) state.listener.onDragEnded(state.view)
                    true
                }
                else -> true
            }
        }
    }
}
