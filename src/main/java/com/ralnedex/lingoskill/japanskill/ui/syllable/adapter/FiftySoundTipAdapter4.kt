/*
 * Binds "#"-separated strings into three text views per row, one piece each. Rows after the first
 * get click listeners on the second and third views, and both turn accent-coloured when those two
 * pieces differ; the first row gets neither. restoreTextColor keeps each view's original colours
 * in its tag, so a recycled row drops an earlier accent.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import android.content.res.ColorStateList
import android.widget.TextView

class FiftySoundTipAdapter4(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // dropLastWhile removes trailing empty pieces, so "x#y#z#" still yields three.
        val handOfParts = item.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        helper.setText(R.id.tv_1, handOfParts[0])
        helper.setText(R.id.tv_2, handOfParts[1])
        helper.setText(R.id.tv_3, handOfParts[2])
        // The reset must come before the accent check, or a row reused from an accented one would
        // keep the accent even when its pieces match.
        restoreTextColor(helper, R.id.tv_2)
        restoreTextColor(helper, R.id.tv_3)

        if (helper.adapterPosition != 0) {
            helper.addOnClickListener(R.id.tv_2)
            helper.addOnClickListener(R.id.tv_3)

            if (handOfParts[1] != handOfParts[2]) {//如果音节字母不同 设置文字为colorAccent
                helper.setTextColor(R.id.tv_2, mContext.resources.getColor(R.color.colorAccent))
                helper.setTextColor(R.id.tv_3, mContext.resources.getColor(R.color.colorAccent))
            }
        }
    }

    private fun restoreTextColor(helper: BaseViewHolder, viewId: Int) {
        val view = helper.getView<TextView>(viewId)
        // On the first bind the tag is empty, so the current colours are saved; later binds put
        // them back.
        val original = view.tag as? ColorStateList
        if (original == null) view.tag = view.textColors else view.setTextColor(original)
    }
}
