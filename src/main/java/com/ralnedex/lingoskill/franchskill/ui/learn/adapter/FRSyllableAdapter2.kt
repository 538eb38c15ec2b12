/*
 * Fills four text views from the first four tab-separated fields of each line, in order tv_1 to
 * tv_4.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn.adapter

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FRSyllableAdapter2(data_layout: Int, lines: MutableList<String>, author: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(data_layout, lines) {
    override fun convert(helper: BaseViewHolder, item: String) {
        item.run {

            // Each line needs at least four tab-separated fields; any fields after the fourth are
            // ignored.
            split("\t").also {
                helper.setText(R.id.tv_1, it[0])
                helper.setText(R.id.tv_2, it[1])
                helper.setText(R.id.tv_3, it[2])
                helper.setText(R.id.tv_4, it[3])
            }
        }
    }
}
