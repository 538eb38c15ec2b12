/*
 * Shows one syllable per cell, with ping always on the top line. With an empty pian the cell is
 * accent-coloured, shows only luoMa below and is not clickable. Otherwise it uses the black
 * colours, shows "pian luoMa" and is clickable.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import android.text.TextUtils
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel

class FiftySoundTipAdapter5<T : BaseYintuIntel>(layoutResId: Int, data: List<T>?) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: T) {
        val yin: BaseYintuIntel = item
        helper.setText(R.id.tv_top, yin.ping)
        // TextUtils.isEmpty is true for both null and "". Each branch sets both colours and
        // clickability, so a recycled cell carries nothing over.
        if (TextUtils.isEmpty(yin.pian)) {
            helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.colorAccent))
            helper.setTextColor(R.id.tv_bottom, mContext.resources.getColor(R.color.colorAccent))
            helper.setText(R.id.tv_bottom, yin.luoMa)
            helper.itemView.isClickable = false
        } else {
            helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.primary_black))
            helper.setTextColor(R.id.tv_bottom, mContext.resources.getColor(R.color.second_black))
            helper.setText(R.id.tv_bottom, yin.pian + " " + yin.luoMa)
            helper.itemView.isClickable = true
        }
    }
}
