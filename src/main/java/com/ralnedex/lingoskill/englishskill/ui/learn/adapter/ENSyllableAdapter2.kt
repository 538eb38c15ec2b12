/*
 * Renders one row from a tab-separated string as a left and a right column, each made of a header
 * plus a two-line text built from double-space-separated pieces. Rows at or below
 * highlightPosition are drawn in accent with white text and have their header listeners removed.
 * Later rows pass header clicks to clickListener. In the two-line text, the row's own header word
 * is accent-coloured within the first piece, except on row 0.
 */
package com.ralnedex.lingoskill.englishskill.ui.learn.adapter

import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ENSyllableAdapter2(
        layoutId: Int,
        data: List<String>,
        private val spellings: List<String>?,
        private val highlightPosition: Int,
        private val clickListener: View.OnClickListener
) : BaseQuickAdapter<String, BaseViewHolder>(layoutId, data) {

    // Rows up to highlightPosition are drawn highlighted
    fun styleView(helper: BaseViewHolder, view: TextView) {
        if (helper.adapterPosition <= highlightPosition) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            view.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            view.setTextColor(ContextCompat.getColor(mContext, R.color.primary_black))
        }
    }

    /**
     * Joins the pieces into one text: piece 0 as is, then a line break before piece 1, which is
     * greyed, then any further pieces appended directly. So "de  fer  ral" becomes "de" with
     * "ferral" on the next line, and only "fer" is grey. Only the first match of word inside piece
     * 0 is coloured, case-sensitively.
     */
    fun bindSyllables(tv: TextView, syllables: List<String>, word: String, helper: BaseViewHolder) {
        val ssb = SpannableStringBuilder()
        syllables.forEachIndexed { index, s ->
            val ss = SpannableString(s)
            if (index == 1) {
                ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.second_black)), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (helper.adapterPosition > 0) {
                if (index == 0) {
                    val wordSpelling = word
                    val ind = ss.indexOf(wordSpelling, ignoreCase = false)
                    if (ind > -1) {
                        val color = ContextCompat.getColor(mContext, R.color.colorAccent)
                        ss.setSpan(ForegroundColorSpan(color), ind, ind + wordSpelling.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            if (index == 1) {
                ssb.append("\n")
                ssb.append(ss)
            } else {
                ssb.append(ss)
            }
        }
        tv.setOnClickListener(clickListener)
        tv.text = ssb
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_left).also {
            styleView(helper, it)
        }

        // Fields are read as left header, left pieces, right header, right pieces; fewer than four
        // fields makes the later lookups throw.
        val split = item.split("\t")

        helper.setText(R.id.tv_left, split[0])

        // Header listeners are set or cleared on every bind because recycled holders keep the
        // previous row's listener; the second-line views always get one in bindSyllables.
        if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
            helper.getView<TextView>(R.id.tv_right).setOnClickListener(clickListener)
        } else if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).apply {
                setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
            }
        } else {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_right).setOnClickListener(null)
        }

        val tvLeft2 = helper.getView<TextView>(R.id.tv_left_2)
        // A layout without tv_left_2 skips this column. styleView runs after binding and sets only
        // the base text colour, so the spans keep their colours.
        if (tvLeft2 != null) {
            val wordSplit = split[1].split("  ")
            bindSyllables(tvLeft2, wordSplit, split[0], helper)
            styleView(helper, tvLeft2)
        }

        helper.setText(R.id.tv_right, split[2])
        helper.getView<TextView>(R.id.tv_right).also {
            styleView(helper, it)
        }

        val tvRight2 = helper.getView<TextView>(R.id.tv_right_2)
        if (tvRight2 != null) {
            val wordSplit = split[3].split("  ")
            bindSyllables(tvRight2, wordSplit, split[2], helper)
            styleView(helper, tvRight2)
        }
    }

}
