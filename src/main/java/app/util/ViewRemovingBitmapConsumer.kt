/*
 * Consumer that passes the emitted item, cast to Bitmap, to the host's shareBitmap and then tears
 * the popup down.
 */
package app.util

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.functions.Consumer

internal class ViewRemovingBitmapConsumer<T>(
        private val host: InviteSharePopup,
        private val layout: ConstraintLayout) : Consumer<T> {

    override fun accept(bitmap: T) {
        // A non-Bitmap item throws ClassCastException here, before any cleanup runs.
        host.shareBitmap(bitmap as Bitmap, 1)
        layout.destroyDrawingCache()
        // Throws if maskLayout is null.
        host.maskLayout!!.removeView(host.popupView)
    }
}
