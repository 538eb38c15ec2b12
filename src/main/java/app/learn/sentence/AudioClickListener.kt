/*
 * Handles a click on a word model's audio view: it records the click with VdsAgent, passes the
 * model title and the cached iv_audio ImageView to host.loadImage, then raises pendingIndex by
 * one.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

class AudioClickListener(private val model: AbsWordModel03) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        model.host.loadImage(model.title, model.findCachedView(R.id.iv_audio) as ImageView)
        model.pendingIndex++
    }
}
