/*
 * Sizes and starts a product's image banner once Glide delivers a bitmap. The bitmap is used only
 * for its proportions. The banner's layout params take the width of the picture container and a
 * height scaled from the bitmap's aspect ratio. The banner is then filled from the product's own
 * banner list, with a looping circle indicator tied to the fragment's lifecycle.
 */
package app.ui.callback

import android.graphics.Bitmap
import android.widget.LinearLayout
import cn.quavovia.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R as LingoSkillR
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.ui.base.DeerStoreProductFragment
import com.youth.banner.Banner
import com.ralnedex.lingoskill.`object`.DeerProductBanner
import com.youth.banner.indicator.CircleIndicator
import app.store.ui.ProductBannerAdapter

/**
 * The banner, the holder whose fragment supplies views and context, and the product whose banners
 * are shown are all fixed at construction.
 */
class BannerImageTarget(private val banner: Banner<DeerProductBanner, ProductBannerAdapter>,
                        private val owner: DeerStoreProductFragment.ProductHolder,
                        private val product: DeerProduct) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val width = resource.width
        val height = resource.height
        var layoutParams = (owner.fragment.findCachedViewById(LingoSkillR.id.banner) as Banner<*, *>).layoutParams
        layoutParams.width =  (owner.fragment.findCachedViewById(LingoSkillR.id.ll_pic_parent) as LinearLayout).width
        // Height is the bitmap's height-to-width ratio times the banner's current width, not the
        // new params width; a 1080x540 bitmap on a 720-pixel banner gives 540/1080*720 = 360.
        layoutParams.height = (height.toFloat() / width * (owner.fragment.findCachedViewById(LingoSkillR.id.banner) as Banner<*, *>).width)
                .toInt()
        // Pages auto-advance every 3000 ms; the lifecycle observer lets the banner follow the
        // fragment's lifecycle.
        banner.setAdapter(ProductBannerAdapter(product.banners))
                .setIndicator(CircleIndicator(owner.fragment.requireContext()))
                .setLoopTime(3000).setIndicatorSelectedColor(
                        owner.fragment.requireContext().resources.getColor(R.color.colorAccent))
                .setIndicatorNormalColor(
                owner.fragment.requireContext().resources.getColor(R.color.color_D5D5D5))
                .addBannerLifecycleObserver(owner.fragment)
    }
}
