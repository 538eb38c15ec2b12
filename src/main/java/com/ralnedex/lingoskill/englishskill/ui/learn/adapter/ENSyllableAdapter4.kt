/*
 * Renders one row from a tab-separated string as a header, a list of plain left chips and a list
 * of right chips in which the row's spellings are accent-coloured. Rows at or below
 * highlightPosition are drawn in accent with white text and receive no listeners. Later rows send
 * clicks from the header and the right chips to clickListener. The spellings list is read at
 * position - 1, so row 0 has no colouring.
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

class ENSyllableAdapter4(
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

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_left).also {
            styleView(helper, it)
        }

        // Needs three tab fields, in the order header, left chips, right chips, with chips split
        // on double spaces; a missing field makes split[1] or split[2] throw.
        val split = item.split("\t")

        helper.setText(R.id.tv_left, split[0])

        helper.setTag(R.id.tv_left, R.id.tag_is_bre, false)
        helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
        if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
        } else if (helper.adapterPosition > highlightPosition) {
            helper.getView<TextView>(R.id.tv_left).apply {
                setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
            }
        }

        val layoutLeft = helper.getView<LinearLayout>(R.id.ll_left)
        // Both chip containers are emptied on each bind because holders are reused and chips are
        // added, not replaced.
        layoutLeft.removeAllViews()
        split[1].split("  ").forEach {
            val tvItem = LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_1, layoutLeft, false) as TextView
            styleView(helper, tvItem)
            tvItem.text = it
            tvItem.setTag(R.id.tag_is_bre, false)
            layoutLeft.addView(tvItem)
        }

        val layoutRight = helper.getView<LinearLayout>(R.id.ll_right)
        layoutRight.removeAllViews()
        split[2].split("  ").forEach {
            val tvItem = LayoutInflater.from(mContext).inflate(R.layout.en_syllable_table_item_1, layoutRight, false) as TextView
            styleView(helper, tvItem)

            val ss = SpannableString(it)
            // For row 3 with spellings[2] "igh", the chip "night" gets "igh" coloured. Only the
            // first match of each spelling line is coloured, case-sensitively, and a row past the
            // list's end stays plain.
            if (helper.adapterPosition > 0) {
                if (helper.adapterPosition - 1 < spellings.size) {
                    spellings[helper.adapterPosition - 1].split("\n").forEach {
                        val wordSpelling = it
                        val ind = ss.indexOf(wordSpelling, ignoreCase = false)
                        if (ind > -1) {
                            val color = ContextCompat.getColor(mContext, R.color.colorAccent)
                            ss.setSpan(ForegroundColorSpan(color), ind, ind + wordSpelling.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
            // Left chips never get a listener, and right chips get one only on rows past
            // highlightPosition; every chip in this adapter is tagged false.
            if (helper.adapterPosition > highlightPosition) {
                tvItem.setOnClickListener(clickListener)
            }
            tvItem.text = ss
            tvItem.setTag(R.id.tag_is_bre, false)
            layoutRight.addView(tvItem)
        }

    }

}
