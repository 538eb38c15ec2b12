/*
 * Banner adapter that shows one image per DeerProductBanner. Each page inflates
 * item_deer_store_banner_pic, and the layout's root is cast to ImageView, so it must be one. Glide
 * then loads the banner's bannerimageurl into that view. The holder keeps the view so binding does
 * not need to look it up again.
 */
package app.store.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.`object`.DeerProductBanner
import com.youth.banner.adapter.BannerAdapter

class ProductBannerAdapter(mDatas: List<DeerProductBanner>) :
    BannerAdapter<DeerProductBanner, ProductBannerAdapter.ProductBannerHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ProductBannerHolder {
        // The cast throws ClassCastException if the root view of the layout is not an ImageView.
        return ProductBannerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_deer_store_banner_pic, parent, false) as ImageView
        )
    }

    override fun onBindView(holder: ProductBannerHolder?, data: DeerProductBanner, position: Int, size: Int) {
        // When the holder is null, binding does nothing and the page keeps whatever it showed
        // before.
        holder?.imageView?.let {
            // Glide.with is given the view's context here, while RoundedBannerAdapter passes the
            // view itself. Loading into the same ImageView again cancels that view's earlier
            // request.
            Glide.with(it.context)
                    .load(data.bannerimageurl)
                    .into(it)
        }
    }

    inner class ProductBannerHolder(var imageView: ImageView) :
        RecyclerView.ViewHolder(imageView)

}
