/*
 * Centers one icon inside the frame_text_parent FrameLayout by giving it left and top margins. It
 * is posted after the icon is added, so both views have measured sizes.
 */
package app.review.anim

import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.sc.ui.SCReviewFragment

class CenterImageTask(val fragment: SCReviewFragment, val image: ImageView) : Runnable {
    override fun run() {
        if (fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout? != null) {
            val layoutParams = image.layoutParams as FrameLayout.LayoutParams
            // Each margin is half the spare space on its axis, e.g. a 300 px wide frame and a 60
            // px icon give a 120 px left margin.
            layoutParams.setMargins(
                ((this@CenterImageTask.fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).width - this@CenterImageTask.image.width) / 2,
                ((this@CenterImageTask.fragment.findCachedViewById(R.id.frame_text_parent) as FrameLayout).height - this@CenterImageTask.image.height) / 2,
                0,
                0
            )
            this@CenterImageTask.image.layoutParams = layoutParams
        }
    }
}
