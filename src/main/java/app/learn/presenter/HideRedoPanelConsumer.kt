/*
 * Hides the redo panel, fetched through the fragment's view cache, whenever a value arrives; the
 * value is ignored, and a missing view throws.
 */
package app.learn.presenter

import android.view.View
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import io.reactivex.functions.Consumer

class HideRedoPanelConsumer<T>(
    private val fragment: BaseLessonIndexFragment
) : Consumer<T> {
    override fun accept(t: T) {
        fragment.getCachedView(com.ralnedex.lingoskill.R.id.frame_redo_penal)!!.visibility = View.GONE
    }
}
