/*
 * Glide target that shows a loaded bitmap in the sale rule image view. It gives the view the width
 * of ll_pic_parent and a height that keeps the bitmap's aspect ratio.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.SaleRuleFragment

class SaleRuleImageTarget(
    val saleRuleFragment: SaleRuleFragment,
    private val targetImageView: ImageView
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        val layoutParams = targetImageView.layoutParams
        // For example, a 400x200 bitmap in a parent 1080 wide gets a 1080x540 view. If the parent
        // has not been laid out yet, its width is 0 and the view becomes 0x0.
        layoutParams.width =
            (saleRuleFragment.findCachedViewById(R.id.ll_pic_parent) as LinearLayout).width
        // Keep the bitmap's aspect ratio at the parent's width
        layoutParams.height =
            (height.toFloat() / width * (saleRuleFragment
                .findCachedViewById(R.id.ll_pic_parent) as LinearLayout).width).toInt()
        targetImageView.setImageBitmap(resource)
    }
}
