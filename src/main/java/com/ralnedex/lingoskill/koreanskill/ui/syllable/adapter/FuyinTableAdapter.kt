/*
 * Writes each string into tv_1 and makes a cell clickable or not by its adapter position alone.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FuyinTableAdapter(
    layoutResId: Int,
    list: List<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    public override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_1, item)
        // Positions 0, 1, 2 and 16 are not clickable; position 3 is.
        holder.itemView.isClickable = holder.adapterPosition > 2 && holder.adapterPosition != 16
    }

}
