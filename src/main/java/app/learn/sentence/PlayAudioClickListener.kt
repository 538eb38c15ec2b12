/*
 * Click handler that hands a stored path and the fragment's iv_play image view to the nested
 * host's loadImage.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R

class PlayAudioClickListener constructor(private val host: SentenceFragment, private val path: String) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val host = this.host.host
        // The local view shadows the clicked view, and the cast throws if iv_play is not an
        // ImageView.
        val view = this.host.requireView().findViewById<View>(R.id.iv_play)
        host.loadImage(this.path, view as ImageView)
    }
}
