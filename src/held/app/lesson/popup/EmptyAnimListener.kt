package app.lesson.popup

import android.view.View

import y1.h.i.c0

/**
 * c0 subclass whose b callback does nothing.
 */
class EmptyAnimListener : c0() {
    override fun b(viewB: View) {}
}
