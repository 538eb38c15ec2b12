/*
 * Glide target that, once a bitmap loads, resizes the quarterly tag ImageView in the holder's
 * outer polyglot fragment and then shows the bitmap in it. The view is looked up again through
 * requireView() for each step, so it throws if the fragment's view is gone when loading finishes.
 */
package app.billing

import app.base.rx.UiUtils
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import com.ralnedex.lingoskill.`object`.BillingPageConfig
import app.util.DimenUtils

class BillingImageTarget(
    private val holder: AllSubscriptionPolyglotFragment2.PolyglotTagLoader,
    config: BillingPageConfig
) :
    SimpleTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height
        val LayoutParam = holder.`this$0`.requireView().findViewById<ImageView>(R.id.iv_tag_quarterly).layoutParams
        // A third of each bitmap dimension is passed to UiUtils.dpToPx and truncated to Int; for
        // example, a 300 by 90 bitmap gives dpToPx(100f) by dpToPx(30f).
        LayoutParam.width = UiUtils.dpToPx(sourceWidth / 3f).toInt()
        LayoutParam.height = UiUtils.dpToPx(sourceHeight / 3f).toInt()
        holder.`this$0`.requireView().findViewById<ImageView>(R.id.iv_tag_quarterly).setImageBitmap(bitmap)
    }
}
