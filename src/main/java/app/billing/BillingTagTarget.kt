/*
 * Glide target that, once a bitmap loads, resizes the half-year tag ImageView in the host
 * fragment's view and then shows the bitmap there. It finds that view through
 * host.fragment.requireView(), which throws if the fragment has no view when the load completes.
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

// Sizes the half-year tag to a third of the loaded bitmap, converted for the current density.
class BillingTagTarget(val host: PolyglotTagLoader, config: BillingPageConfig) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val weight = resource.width
        val height = resource.height
        val lp = host.fragment.requireView()
            .findViewById<ImageView>(R.id.iv_tag_half_year).layoutParams
        // Example: a 300 by 90 bitmap gives 100 and 30 before UiUtils.dpToPx, and the Int cast
        // drops any fraction of the converted value.
        lp.width =
            UiUtils.dpToPx(weight.toFloat() / 3f).toInt()
        lp.height =
            UiUtils.dpToPx(height.toFloat() / 3f).toInt()
        host.fragment.requireView()
            .findViewById<ImageView>(R.id.iv_tag_half_year)
            .setImageBitmap(resource)
    }
}
