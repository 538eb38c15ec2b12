/*
 * Renders one row from a tab-separated string as a header followed by a middle area whose layout
 * depends on the field count. With three or more fields, fields 1 and 2 each become a two-line
 * text whose pieces are coloured by the row's spellings; with two fields, field 1 is shown plain
 * in a single text view. Rows at or below highlightPosition are drawn in accent. The default is
 * -1, so every bound row keeps the white style. The clickable flag governs only the header
 * listener.
 */
package com.ralnedex.lingoskill.englishskill.ui.learn.adapter

import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ENSyllableAdapter3(
        layoutId: Int,
        data: List<String>,
        private val spellings: List<String>?,
        private val highlightPosition: Int = -1,
        private val clickListener: View.OnClickListener,
        private val clickable: Boolean = true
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
     * Builds the same two-line text as its siblings: a line break before piece 1, which is greyed,
     * and later pieces appended directly. Each piece is then searched for the first match of every
     * newline-separated line of spellings[position - 1], so row 0, a null list or a row past the
     * list's end gets no accent. These views always receive clickListener, even when clickable is
     * false.
     */
    fun bindSyllables(tv: TextView, syllables: List<String>, helper: BaseViewHolder) {
        val ssb = SpannableStringBuilder()
        syllables.forEachIndexed { index, s ->
            val ss = SpannableString(s)
            if (index == 1) {
                ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.second_black)), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (helper.adapterPosition > 0 && spellings != null && helper.adapterPosition - 1 < spellings.size) {
                spellings[helper.adapterPosition - 1].split("\n").forEach {
                    val wordSpelling = it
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

        tv.text = ssb
        tv.setOnClickListener(clickListener)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_left).also {
            styleView(helper, it)
        }

        val split = item.split("\t")

        helper.setText(R.id.tv_left, split[0])

        helper.setTag(R.id.tv_left, R.id.tag_is_bre, false)
        // Cleared first so that a recycled holder does not keep a listener from an earlier row
        // that was clickable.
        helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
        if (helper.adapterPosition > highlightPosition) {
            if (clickable)
                helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
        } else if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).apply {
                setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
            }
        }

        val llInclude = helper.getView<LinearLayout>(R.id.ll_middle_container)
        // The middle layout is inflated and attached anew on each bind, so the old content must be
        // removed first or it would stack.
        llInclude.removeAllViews()
        // "word\ta  b\tc  d" takes this branch and fills both text views, and "word\tabc" goes to
        // the single-view layout; an item with no tab makes split[1] throw.
        if (split.size > 2) {
            LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_2, llInclude, true).also {
                val tvRight1 = it.findViewById<TextView>(R.id.tv_right_1)
                if (tvRight1 != null) {
                    val wordSplit = split[1].split("  ")
                    bindSyllables(tvRight1, wordSplit, helper)
                    styleView(helper, tvRight1)
                }

                val tvRight2 = it.findViewById<TextView>(R.id.tv_right_2)
                if (tvRight2 != null) {
                    val wordSplit = split[2].split("  ")
                    bindSyllables(tvRight2, wordSplit, helper)
                    styleView(helper, tvRight2)
                }
            }
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_1, llInclude, true).also {
                val tvContentView = it.findViewById<TextView>(R.id.tv_content)
                if (tvContentView != null) {
                    tvContentView.text = split[1]
                    styleView(helper, tvContentView)
                }
            }
        }
    }

}
