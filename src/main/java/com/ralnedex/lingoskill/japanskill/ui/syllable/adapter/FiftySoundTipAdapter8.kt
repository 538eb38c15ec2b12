/*
 * Works like FiftySoundTipAdapter5 with one difference: among cells that have a pian, those at
 * adapter positions 2, 3, 8, 9 and 15 are drawn in the accent colour instead of black, and they
 * stay clickable. Cells with an empty pian are accented, show only luoMa and are not clickable.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import android.text.TextUtils
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

class FiftySoundTipAdapter8<T : BaseYintuIntel>(layoutResId: Int, data: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: T) {
        val yin: BaseYintuIntel = item
        helper.setText(R.id.tv_top, yin.ping)
        if (TextUtils.isEmpty(yin.pian)) {
            helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.colorAccent))
            helper.setTextColor(R.id.tv_bottom, mContext.resources.getColor(R.color.colorAccent))
            helper.setText(R.id.tv_bottom, yin.luoMa)
            helper.itemView.isClickable = false
        } else {
            // The check uses the holder's adapter position, not anything in the item, so the
            // highlight follows the slot: if the data order changes, different entries get
            // accented. For example, position 8 is accented and position 7 is black.
            if (listOf(
                            2,
                            3,
                            8,
                            9,
                            15
                    )
                            .contains(helper.adapterPosition)) {
                helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.colorAccent))
                helper.setTextColor(R.id.tv_bottom, mContext.resources.getColor(R.color.colorAccent))
            } else {
                helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.primary_black))
                helper.setTextColor(R.id.tv_bottom, mContext.resources.getColor(R.color.second_black))
            }
            // Text and clickability are set after the colour choice, in both sub-cases alike.
            helper.setText(R.id.tv_bottom, yin.pian + " " + yin.luoMa)
            helper.itemView.isClickable = true
        }
    }
}
