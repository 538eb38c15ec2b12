package app.lesson.popup

import android.view.View

import y1.h.i.c0

class ViewSwapListener(private val fromView: View, private val toView: View) : c0() {
    /**
     * INVISIBLE keeps fromView's layout space, so toView appears without shifting the layout.
     */
    override fun b(viewB: View) {
        fromView.visibility = View.INVISIBLE
        toView.isEnabled = true
        toView.visibility = View.VISIBLE
    }
}
