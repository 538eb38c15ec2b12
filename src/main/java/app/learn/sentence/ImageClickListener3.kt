/*
 * Relays a click to the wrapped ImageView through performClick after notifying VdsAgent, so that
 * view's own click listener runs.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ImageClickListener3(private val imageView: ImageView) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        imageView.performClick()
    }

}
