/*
 * Glide target that shows a loaded tag bitmap in the fragment's iv_tag view. It sizes the view to
 * one third of the bitmap's pixel dimensions, treated as dp.
 */
package app.billing

import app.base.rx.UiUtils
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import app.util.DimenUtils

class DefaultTagBitmapTarget(private val callback: AllSubscriptionCasulFragment2.TagHolder) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        val fragment = callback.fragment
        val iv = fragment.requireView().findViewById<ImageView>(R.id.iv_tag)
        val lp = iv.layoutParams
        // Pixels are divided by 3, read as dp, then converted back, so a 180x60 bitmap gives a
        // 60x20 dp view.
        lp.width = UiUtils.dpToPx(width.toFloat() / 3.0f).toInt()
        lp.height = UiUtils.dpToPx(height.toFloat() / 3.0f).toInt()
        iv.setImageBitmap(resource)
    }
}
