/*
 * A Glide target that shows a loaded bitmap in the iv_tag_lifetime image of the owner's fragment.
 * It resizes that view from the bitmap's own dimensions before setting the image.
 */
package app.billing

import app.base.rx.UiUtils
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2.PolyglotTagLoader
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import app.util.DimenUtils

class LifetimeTagImageTarget(private val owner: PolyglotTagLoader, config: BillingPageConfig) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val w = resource.width
        val h = resource.height
        val layoutParams = owner.fragment.requireView().findViewById<ImageView>(R.id.iv_tag_lifetime).layoutParams
        // Show the tag at a third of the bitmap size, in dp
        layoutParams.width = UiUtils.dpToPx(w / 3f).toInt()
        layoutParams.height = UiUtils.dpToPx(h / 3f).toInt()
        // The layout params object is changed in place, and the view is looked up again to set the
        // bitmap.
        owner.fragment.requireView().findViewById<ImageView>(R.id.iv_tag_lifetime).setImageBitmap(resource)
    }
}
