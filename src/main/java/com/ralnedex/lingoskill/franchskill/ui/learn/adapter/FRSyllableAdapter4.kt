/*
 * Binds each tab-separated row with its fields swapped: the second field goes to tv_left and the
 * first to tv_right, which is registered for child clicks.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn.adapter

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FRSyllableAdapter4(dataLayout: Int, lines: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(dataLayout, lines) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val frSyllable = item.split("\t".toRegex())
        val frSyllable1 = frSyllable.dropLastWhile { it.isEmpty() }.toTypedArray()
        // E.g. "chat\tcat" shows "cat" on the left and "chat" on the right; each row must have a
        // second field.
        frSyllable1[0].also {
            helper.setText(R.id.tv_left, frSyllable1[1])
            helper.setText(R.id.tv_right, it)
        }
        helper.addOnClickListener(R.id.tv_right)
    }

}
