/*
 * Renders one table row from a tab-separated string: a left header, its syllable chips, a right
 * header and its chips, with each chip inflated from a small layout. Rows whose adapter position
 * is at or below highlightPosition get accent backgrounds and white text through styleView. Later
 * rows get white backgrounds and take clicks on their headers. bindText colours, inside each chip,
 * the lines of spellings[position - 1], so the spellings list is offset by one from the rows and
 * row 0 gets no colouring. Chips on the left are tagged false under tag_is_bre and chips on the
 * right are tagged true.
 */
package com.ralnedex.lingoskill.englishskill.ui.learn.adapter

import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ENSyllableAdapter1(
        layoutId: Int,
        data: List<String>,
        private val spellings: List<String>,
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
     * Accent-colours the first case-sensitive match of each newline-separated spelling for the
     * row. For example, row 2 with spellings[1] "ay\nee" colours "ay" in "day" and leaves "eat"
     * plain, because "ee" does not occur in it. Every chip gets the click listener, whatever its
     * row.
     */
    fun bindText(view: TextView, text: String, helper: BaseViewHolder) {

        val ssb = SpannableString(text)
        if (helper.adapterPosition > 0 && helper.adapterPosition - 1 < spellings.size) {
            spellings[helper.adapterPosition - 1].split("\n").forEach {
                val wordSpelling = it
                val index = ssb.indexOf(wordSpelling, ignoreCase = false)
                if (index > -1) {
                    val color = ContextCompat.getColor(mContext, R.color.colorAccent)
                    ssb.setSpan(ForegroundColorSpan(color), index, index + wordSpelling.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        view.setOnClickListener(clickListener)
        view.text = ssb
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_left).also {
            styleView(helper, it)
        }

        // The item needs at least four tab fields, in the order header, chips, header, chips; with
        // fewer, the split[1] or split[3] lookups throw.
        val split = item.split("\t")

        helper.setText(R.id.tv_left, split[0])

        helper.setTag(R.id.tv_right, R.id.tag_is_bre, false)
        // Listeners are cleared first because view holders are reused, so a highlighted row must
        // not keep a listener from an earlier bind.
        helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
        helper.getView<TextView>(R.id.tv_right).setOnClickListener(null)
        if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
            helper.getView<TextView>(R.id.tv_right).setOnClickListener(clickListener)
        } else if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).apply {
                setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
            }
        }

        val layoutLeft = helper.getView<LinearLayout>(R.id.ll_left)
        // Emptied on every bind so that chips from a recycled row do not pile up; "x  y" in field
        // 1 yields two chips, x and y.
        layoutLeft.removeAllViews()
        split[1].split("  ").forEach {
            val tvItem = LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_1, layoutLeft, false) as TextView
            styleView(helper, tvItem)
            bindText(tvItem, it, helper)
            tvItem.setTag(R.id.tag_is_bre, false)
            layoutLeft.addView(tvItem)
        }

        helper.setText(R.id.tv_right, split[2])
        helper.setTag(R.id.tv_right, R.id.tag_is_bre, true)
        helper.getView<TextView>(R.id.tv_right).also {
            styleView(helper, it)
        }

        val layoutRight = helper.getView<LinearLayout>(R.id.ll_right)
        layoutRight.removeAllViews()
        split[3].split("  ").forEach {
            val tvItem = LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_1, layoutRight, false) as TextView
            styleView(helper, tvItem)
            bindText(tvItem, it, helper)
            tvItem.setTag(R.id.tag_is_bre, true)
            layoutRight.addView(tvItem)
        }

    }

}
