/*
 * Labels each lesson row with its lesson id and its 1-based position. For example, lessonId 12 in
 * the first row reads "Lesson 12 (1)".
 */
package com.ralnedex.lingoskill.ui.base.adapter

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.Lesson

class PicTestIndexAdapter(layoutResId: Int, data: MutableList<Lesson>) : BaseQuickAdapter<Lesson, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Lesson) {
        helper.setText(R.id.tv_lesson_name, "Lesson ${item.lessonId} (${helper.adapterPosition+1})")
    }
}
