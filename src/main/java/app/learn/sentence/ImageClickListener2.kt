/*
 * Handles a click in a match test. The previously selected view is deselected, the clicked view
 * becomes presenter.containerView, the path built from its Word is loaded into imgView, and the
 * view is marked selected.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import app.util.wordAudioFilePath
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.Word

class ImageClickListener2(
    private val presenter: MatchTest,
    private val imgView: ImageView
) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        presenter.containerView?.run { presenter.setUnselected(this) }
        presenter.containerView = v
        presenter.containerView?.apply {
            // The clicked view's tag must hold a Word, or this cast throws.
            val word = tag as Word
            val imagePath = wordAudioFilePath(word.wordId)
            presenter.host.loadImage(imagePath, imgView)
            presenter.setSelected(this)
            // Every click calls setCount(4), even when the same view is clicked again.
            presenter.host.setCount(4)
        }
    }
}
