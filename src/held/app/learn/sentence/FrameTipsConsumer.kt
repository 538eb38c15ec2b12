package app.learn.sentence

import android.view.View
import android.widget.FrameLayout
import com.ralnedex.lingoskill.R
import d2.a.a0.f

/**
 * Hides frame_tips for whatever value arrives; INVISIBLE keeps its space in the layout.
 */
class FrameTipsConsumer<T>(private val host: DragController) : f<T> {

    override fun accept(t: T) {
        (host.findViewCached(R.id.frame_tips) as FrameLayout).apply {
            visibility = View.INVISIBLE
        }
    }
}
