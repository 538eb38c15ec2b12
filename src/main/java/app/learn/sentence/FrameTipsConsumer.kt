/*
 * RxJava Consumer that ignores the emitted value and makes the host's frame_tips layout INVISIBLE,
 * which keeps the space it takes up.
 */
package app.learn.sentence

import android.view.View
import android.widget.FrameLayout
import com.ralnedex.lingoskill.R
import io.reactivex.functions.Consumer

class FrameTipsConsumer<T>(private val host: DragController) : Consumer<T> {

    override fun accept(t: T) {
        (host.findViewCached(R.id.frame_tips) as FrameLayout).apply {
            visibility = View.INVISIBLE
        }
    }
}
