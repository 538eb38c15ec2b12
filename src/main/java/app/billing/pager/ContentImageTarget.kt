/*
 * Glide target for list rows that sizes the row's iv_content ImageView from the loaded bitmap and
 * then displays it. The width comes from the application's display metrics, not from the view's
 * parent.
 */
package app.billing.pager

import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.widget.ImageView
import cn.quavovia.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication

// Stretches the content image to the screen width, keeping the bitmap's aspect ratio.
class ContentImageTarget(val holder: BaseViewHolder) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val weight = resource.width
        val height = resource.height
        // Height-to-width ratio: a 1000 by 500 bitmap gives 0.5, so on a 1080-pixel-wide screen
        // realHeight becomes 540.
        val ratio: Float = (height * 1.0f) / (weight * 1.0f)
        val displayMetrics: DisplayMetrics =
            LingoSkillApplication.instance.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val realHeight = (screenWidth * ratio).toInt()
        val lp = holder.getView<ImageView>(R.id.iv_content).layoutParams
        lp.width = displayMetrics.widthPixels
        lp.height = realHeight
        val imageView = holder.getView<ImageView>(R.id.iv_content)
        // Assigning layoutParams back makes the view request a layout with the new size.
        imageView.layoutParams = lp
        imageView
            .setImageBitmap(resource)
    }
}
