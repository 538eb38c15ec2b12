/*
 * Binds store product rows with title, description, a ¥ price, a Glide-loaded banner, and buy and
 * free buttons whose clicks are reported through the base adapter's child-click mechanism. The
 * free button's visibility comes from the DeerProduct whose productid matches the row's product.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import android.widget.ImageView

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.DeerProduct
import com.ralnedex.lingoskill.`object`.Product

import java.util.regex.Pattern

class DeerStoreAdapter(layoutId: Int, data: List<Product>,val deerProductList:List<DeerProduct>) : BaseQuickAdapter<Product, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: Product) {
        item.apply {
            helper.setText(R.id.tv_title,this.title)
            helper.setText(R.id.tv_desc,this.description)
            // price is divided by 100, and then trailing zeros and a trailing dot are stripped:
            // 1200 becomes 12.0, then 12., then 12, while 1250 stays 12.5.
            val rawPrice = (item.price / 100f).toString()
            var displayPrice = rawPrice
            // Strip trailing zeros and a dangling decimal point
            if (rawPrice.indexOf(".") > 0) {
                displayPrice = Pattern.compile("0+?$").matcher(rawPrice).replaceAll("")
                displayPrice = Pattern.compile("[.]$").matcher(displayPrice).replaceAll("")
            }
            helper.setText(R.id.tv_price,"¥$displayPrice")
            Glide.with(mContext).load(item.iconimageurl).into(helper.getView<ImageView>(R.id.iv_banner))
            // In this adapter library setGone(id, true) makes the view visible, so tv_alert_title
            // appears only on the first row.
            if (helper.adapterPosition == 0){
                helper.setGone(R.id.tv_alert_title,true)
            }else{
                helper.setGone(R.id.tv_alert_title,false)
            }
            helper.addOnClickListener(R.id.tv_buy_now).addOnClickListener(R.id.tv_get_free)
            if (deerProductList.isNotEmpty()){
                // first throws if no DeerProduct has this productid, so a non-empty list must
                // cover every product shown; tv_get_free shows only when the match has non-empty
                // promote_image_free_tips.
                val de = deerProductList.first{it.productid == item.productid}
                if (de.promote_image_free_tips.isNotEmpty()){
                    helper.setGone(R.id.tv_get_free,true)
                }else{
                    helper.setGone(R.id.tv_get_free,false)
                }
            }else{
                helper.setGone(R.id.tv_get_free,false)
            }
        }
    }
}
