/*
 * Callable that empties the app's main directory and Glide's disk cache, then returns true cast to
 * V; Glide requires clearDiskCache to run off the main thread.
 */
package app.ui.callback

import app.util.clearDirectory
import app.util.getMainDir
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.ui.base.PicTestIndexActivity
import java.util.concurrent.Callable

class ClearDiskCacheTask<V>(private val activity: PicTestIndexActivity) : Callable<V?> {
    override fun call(): V? {
        clearDirectory(getMainDir(activity.getEnv()))
        Glide.get(activity).clearDiskCache()
        return true as V
    }
}
