/*
 * Binds tab-separated syllable rows. The left field goes to tv_left, and the right field is shown
 * either as two comma-separated forms in two stacked views or as one text. The matching part of
 * rawLines is coloured in the accent colour. Only the first match of each highlight is coloured,
 * and both right views are registered for child clicks.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Shows a tab-separated line; the right part may hold two comma-separated forms,
 * in which the text from rawLines is highlighted.
 */
class FRSyllableAdapter1(dataLayout: Int, lines: List<String>, private val rawLines: List<String>?)
    : BaseQuickAdapter<String, BaseViewHolder>(dataLayout, lines) {
    /**
     * Each item needs a second non-empty field, since index 1 of the split is read; empty trailing
     * fields are dropped first, so an item like "a\t" keeps only one field.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        val frSyllable = item.split("\t".toRegex())
        val frSyllable1 = frSyllable.dropLastWhile { it.isEmpty() }.toTypedArray()
        frSyllable1[0].also {
            helper.setText(R.id.tv_left, it)
        }
        frSyllable1[1].split(",".toRegex()).run {
            val fraSyllable2 = dropLastWhile { it.isEmpty() }.toTypedArray()
            // The bottom view is shown only when the right field has two or more comma forms, and
            // only the first two forms are displayed.
            helper.setGone(R.id.tv_right_btm, fraSyllable2.size > 1)
            if (fraSyllable2.size > 1) {
                val spannable = SpannableStringBuilder(fraSyllable2[0])
                if (!rawLines.isNullOrEmpty()) {
                    // In the two-form case rawLines must hold an entry for every adapter position,
                    // with the highlight for the first form before a newline and the one for the
                    // second form after it; e.g. forms "chat,chats" with entry "at\nats" colour
                    // indexes 2..4 and 2..5.
                    val rawLinesT2 = rawLines[helper.adapterPosition].split("\n")
                    if (fraSyllable2[0].contains(rawLinesT2[0])) {
                        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                        spannable.setSpan(
                            colorSpan,
                            fraSyllable2[0].indexOf(rawLinesT2[0]),
                            fraSyllable2[0].indexOf(rawLinesT2[0]) + rawLinesT2[0].length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                helper.setText(R.id.tv_right_top, spannable)
                val spannable2 = SpannableStringBuilder(fraSyllable2[1])
                if (!rawLines.isNullOrEmpty()) {
                    val rawLinesT2 = rawLines[helper.adapterPosition].split("\n")
                    if (fraSyllable2[1].contains(rawLinesT2[1])) {
                        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                        spannable2.setSpan(
                            colorSpan,
                            fraSyllable2[1].indexOf(rawLinesT2[1]),
                            fraSyllable2[1].indexOf(rawLinesT2[1]) + rawLinesT2[1].length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                helper.setText(R.id.tv_right_btm, spannable2)
            } else {
                // With a single form the whole right field, not the comma split, is shown and
                // searched.
                val spannable = SpannableStringBuilder(frSyllable1[1])
                if (!rawLines.isNullOrEmpty()) {
                    // A one-entry rawLines applies the same highlight to every row; otherwise the
                    // entry at this row's position is used.
                    val colorRaw = when (rawLines.size) {
                        1 -> {
                            rawLines[0]
                        }
                        else -> {
                            rawLines[helper.adapterPosition]
                        }
                    }
                    if (frSyllable1[1].contains(colorRaw)) {
                        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                        spannable.setSpan(
                            colorSpan,
                            frSyllable1[1].indexOf(colorRaw),
                            frSyllable1[1].indexOf(colorRaw) + colorRaw.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                helper.setText(R.id.tv_right_top, spannable)
            }
        }
        helper.addOnClickListener(R.id.tv_right_top)
        helper.addOnClickListener(R.id.tv_right_btm)
    }
}
