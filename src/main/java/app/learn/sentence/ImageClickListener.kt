/*
 * When tapped, it asks the SentenceGapCard's host to load the image for the card's title into
 * imageView; the tapped view v is not otherwise used.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ImageClickListener(private val owner: SentenceGapCard, private val imageView: ImageView) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        owner.run {
            host.loadImage(getTitle(), imageView)
        }
    }
}
