/*
 * Glide target for a store product image, reaching the fragment through productHolder. It sets the
 * view's width to that of ll_pic_parent and scales the height by the bitmap's height-to-width
 * ratio before showing the bitmap.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.DeerStoreProductFragment

class StoreProductImageTarget(
    val productHolder: DeerStoreProductFragment.ProductHolder,
    private val targetImageView: ImageView
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        val layoutParams = targetImageView.layoutParams
        // For example, a 300x600 bitmap in a parent 720 wide gets a 720x1440 view. If the parent
        // has not been laid out, both sizes become 0.
        layoutParams.width =
            (productHolder.fragment.findCachedViewById(R.id.ll_pic_parent) as LinearLayout).width
        // Keep the bitmap's aspect ratio at the parent's width
        layoutParams.height =
            (height.toFloat() / width * (productHolder.fragment
                .findCachedViewById(R.id.ll_pic_parent) as LinearLayout).width).toInt()
        targetImageView.setImageBitmap(resource)
    }
}
