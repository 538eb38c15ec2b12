/*
 * Binds rows with three tab-separated fields to tv_left, tv_left_2 and tv_right. In the third
 * field it colours the first occurrence of a highlight text, and it registers tv_right for child
 * clicks.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * highlightTexts may be null or empty, in which case no row is coloured.
 */
class FRSyllableAdapter3(data_layout: Int, lines: MutableList<String>, private val highlightTexts: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(data_layout, lines) {
    override fun convert(helper: BaseViewHolder, item: String) {
        item.run {
            // Each line needs at least three tab-separated fields; any later ones are ignored.
            split("\t").also {
                helper.setText(R.id.tv_left, it[0])
                helper.setText(R.id.tv_left_2, it[1])
                helper.setText(
                        R.id.tv_right, SpannableString(it[2]).also { spannableStr ->
                    if (!highlightTexts.isNullOrEmpty()) {
                        // When highlightTexts has exactly one entry per row, each row uses its own
                        // entry; a list of any other size makes every row use the first entry.
                        val highlightText = when (mData.size) {
                            highlightTexts.size -> {
                                highlightTexts[helper.adapterPosition]
                            }
                            else -> {
                                highlightTexts[0]
                            }
                        }
                        when {
                            // Nothing is coloured when the third field lacks the highlight text;
                            // e.g. field "bonjour" with "jour" colours indexes 3 to 7.
                            it[2].contains(highlightText) -> {
                                when {
                                    // Fields ending in the [MX] marker use color_43CC93 instead of
                                    // the accent colour, and the marker stays in the shown text.
                                    it[2].endsWith("[MX]") -> {
                                        val blueSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_43CC93))
                                        spannableStr.setSpan(
                                                blueSpan,
                                                it[2].indexOf(highlightText),
                                                it[2].indexOf(highlightText) + highlightText.length,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    // All other fields get the accent colour at the first
                                    // occurrence, except the two words below.
                                    it[2]!= "bleibt" && it[2]!= "contacto" -> {
                                        val colorForgroundSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                                        spannableStr.setSpan(
                                                colorForgroundSpan,
                                                it[2].indexOf(highlightText),
                                                it[2].indexOf(highlightText) + highlightText.length,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                    else -> {
                                        // For these words the match is searched from the second character on
                                        val colorForgroundSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                                        // Starting at index 1 skips a match at the very start: in
                                        // "contacto" with "c", the span covers 4..5, not 0..1.
                                        spannableStr.setSpan(
                                                colorForgroundSpan,
                                                it[2].indexOf(highlightText,1),
                                                it[2].indexOf(highlightText,1) + highlightText.length,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                )
                // Child clicks on tv_right reach the adapter's item child click listener.
                helper.addOnClickListener(R.id.tv_right)


            }
        }
    }
}
