/*
 * Returns the view group's drawing cache bitmap at call time, so the cache should be enabled and
 * built before this callable runs.
 */
package app.util

import android.graphics.Bitmap
import android.view.ViewGroup
import java.util.concurrent.Callable

class CachedDrawingCallable<V>(private val viewGroup: ViewGroup) : Callable<Bitmap> {

    override fun call(): Bitmap? {
        return viewGroup.getDrawingCache()
    }
}
