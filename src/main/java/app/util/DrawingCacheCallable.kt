/*
 * Reads the view group's drawing cache when called; captureBitmap builds that cache before
 * wrapping this callable in an Observable.
 */
package app.util

import android.graphics.Bitmap
import android.view.ViewGroup
import java.util.concurrent.Callable

class DrawingCacheCallable<V>(private val viewGroup: ViewGroup) : Callable<Bitmap> {

    override fun call(): Bitmap? {
        return viewGroup.getDrawingCache()
    }
}
