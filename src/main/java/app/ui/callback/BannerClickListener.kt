/*
 * Handles a banner tap by finding the product whose productid matches the tapped banner's. It
 * opens that product's screen and records an analytics event named after the product's purchase
 * id. It gets the banners and products through the fragment held by the BannerBitmapTarget, and
 * the bitmap it receives is not stored.
 */
package app.ui.callback

import android.graphics.Bitmap
import com.ralnedex.lingoskill.ui.base.DeerStoreProductActivity
import com.ralnedex.lingoskill.`object`.DeerBanner
import com.umeng.analytics.MobclickAgent
import com.youth.banner.listener.OnBannerListener
import java.util.NoSuchElementException

class BannerClickListener(val target: BannerBitmapTarget, bitmap: Bitmap) : OnBannerListener<DeerBanner> {
    override fun OnBannerClick(data: DeerBanner, position: Int) {
        // The position is used to index the fragment's banner list, not the data argument. This
        // matches because the adapter was built from that same list.
        val bannerObj = target.fragment.banners[position]
        for (product in target.fragment.products) {
            if (product.productid == bannerObj.productid) {
                target.fragment.startActivity(
                    DeerStoreProductActivity.createIntent(
                        target.fragment.requireContext(),
                        product.productid,
                        product.title
                    )
                )
                MobclickAgent.onEvent(
                    target.fragment.requireContext(),
                    "Click_Banner_${product.purchase_productid}"
                )
                return
            }
        }
        // Reached only when no product matches the banner; the tap then ends with this exception.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

}
