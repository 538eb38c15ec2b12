/*
 * Takes a bitmap loaded by Glide and uses its aspect ratio to size the fragment's banner view. It
 * then installs an adapter over the fragment's banner list and sets up the indicator, colors and
 * looping. Clicks go to a BannerClickListener that holds this target, so it reaches the same
 * fragment's banners and products. If the fragment has no view when the image arrives, nothing is
 * configured.
 */
package app.ui.callback

import app.base.rx.UiUtils
import android.graphics.Bitmap
import app.store.ui.RoundedBannerAdapter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.DeerStoreFragment
import com.ralnedex.lingoskill.`object`.DeerBanner
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import app.util.DimenUtils

class BannerBitmapTarget(val fragment: DeerStoreFragment) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(t: Bitmap, transition: Transition<in Bitmap>?) {
        // If the fragment has no view, or that view has no view with this id, the callback returns
        // without doing anything.
        val realNotNullBanner = fragment.view?.findViewById<Banner<DeerBanner, RoundedBannerAdapter>>(R.id.banner) ?: return
        val width = t.width
        val height = t.height
        val layoutParams = realNotNullBanner.layoutParams
        layoutParams.width = fragment.requireView().findViewById<Banner<*, *>>(R.id.banner).width
        // The height keeps the bitmap's aspect ratio at the banner's current width. For example, a
        // 750x300 bitmap on a 1080 px wide banner gives 300/750*1080 = 432 px. The division is
        // done in floats so it is not cut down to 0.
        layoutParams.height =
                (height.toFloat() / width * fragment.requireView().findViewById<Banner<*, *>>(R.id.banner).width).toInt()
        val adapter = RoundedBannerAdapter(fragment.banners)

        realNotNullBanner.setAdapter(adapter)
        val margin: Int = UiUtils.dpToPx(12f).toInt()
        realNotNullBanner.setIndicator(CircleIndicator(fragment.requireContext()))
        realNotNullBanner.setLoopTime(3000)
        realNotNullBanner.setIndicatorSelectedColor(
                fragment.requireContext().resources.getColor(cn.quavovia.R.color.colorAccent))
        realNotNullBanner.setIndicatorNormalColor(
                fragment.requireContext().resources.getColor(cn.quavovia.R.color.color_D5D5D5))
        realNotNullBanner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, margin))
        // Registers the fragment as the lifecycle owner that the banner observes.
        realNotNullBanner.addBannerLifecycleObserver(fragment)
        realNotNullBanner.adapter.setOnBannerListener(BannerClickListener(this, t))
    }

}
