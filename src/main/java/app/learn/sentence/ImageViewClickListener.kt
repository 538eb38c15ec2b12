/*
 * Forwards clicks from any view to the held image view, reporting each click to VdsAgent first.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ImageViewClickListener(val imageView: ImageView) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        imageView.performClick()
    }
}
