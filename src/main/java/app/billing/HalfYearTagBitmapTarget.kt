/*
 * Glide target for the half-year tag image. It puts the bitmap into iv_tag_half_year and sizes
 * that view to a third of the bitmap's pixel size, read as dp.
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

class HalfYearTagBitmapTarget(private val holder: AllSubscriptionCasulFragment2.TagHolder) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        val fragment = holder.fragment
        // requireView throws if the fragment no longer has a view when the image arrives.
        val iv = fragment.requireView().findViewById<ImageView>(R.id.iv_tag_half_year)
        val lp = iv.layoutParams
        lp.width = UiUtils.dpToPx(width.toFloat() / 3.0f).toInt()
        lp.height = UiUtils.dpToPx(height.toFloat() / 3.0f).toInt()
        iv.setImageBitmap(resource)
    }
}
