/*
 * Banner adapter for DeerBanner items. It inflates the same item_deer_store_banner_pic layout,
 * whose root must be an ImageView, and loads each banner's bannerimageurl with Glide. The image is
 * drawn with rounded corners of a fixed 12 dp size.
 */
package app.store.ui

import app.base.rx.UiUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.util.DimenUtils

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralnedex.lingoskill.`object`.DeerBanner
import com.youth.banner.adapter.BannerAdapter

class RoundedBannerAdapter(mDatas: List<DeerBanner>) :
    BannerAdapter<DeerBanner, RoundedBannerAdapter.RoundedBannerHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RoundedBannerHolder {
        return RoundedBannerHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_deer_store_banner_pic, parent, false) as ImageView
        )
    }

    override fun onBindView(holder: RoundedBannerHolder?, data: DeerBanner, position: Int, size: Int) {
        holder?.imageView?.let {
            // The result of UiUtils.dpToPx for 12f, truncated to Int, is the pixel radius passed
            // to RoundedCorners. Passing the view to Glide.with ties the request to the fragment
            // or activity that holds that view.
            Glide.with(it)
                .load(data.bannerimageurl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(UiUtils.dpToPx(12f).toInt())))
                .into(it)
        }
    }

    inner class RoundedBannerHolder(var imageView: ImageView) :
        RecyclerView.ViewHolder(imageView)

}
