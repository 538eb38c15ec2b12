package app.lesson.popup

import android.view.View

import y1.h.i.c0

class DisableViewListener(private val view: View) : c0() {
    /**
     * When b is called, the held view is enabled again.
     */
    override fun b(viewB: View) {
        view.isEnabled = true
    }
}
