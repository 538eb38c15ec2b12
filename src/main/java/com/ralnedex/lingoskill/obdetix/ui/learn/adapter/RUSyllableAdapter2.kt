/*
 * Binds tab-separated strings to list rows. The text before the tab fills the left cell. The text
 * after it is split by "!@@@!" into up to three right-hand slots, and each slot splits its part by
 * "!&&&!" into a label and a sentence. Rows at or before boundaryPosition get accent colours and
 * no clicks, and later rows get the shared click listener; styleItemView sets the base colours for
 * every cell.
 */
package com.ralnedex.lingoskill.obdetix.ui.learn.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RUSyllableAdapter2(
    layoutResId: Int,
    data: List<String>?,
    val boundaryPosition: Int,
    val clickListener: View.OnClickListener
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvLeft = helper.getView<TextView>(R.id.tv_left)
        styleItemView(helper, tvLeft)
        val eachText = item.split("\t")
        helper.setText(R.id.tv_left, eachText[0])
        // The else branch matters for recycled holders: setOnClickListener(null) still marks the
        // view clickable, so isClickable must be reset explicitly afterwards.
        if (helper.adapterPosition > boundaryPosition) {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
        } else {
            helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
            helper.getView<TextView>(R.id.tv_left).isClickable = false
        }
        val rightList = eachText[1].split("!@@@!")
        val vList: MutableList<View> = ArrayList()
        vList.add(helper.getView(R.id.ll_right_1))
        vList.add(helper.getView(R.id.ll_right_2))
        vList.add(helper.getView(R.id.ll_right_3))
        // All slots are hidden first so a recycled row shows only as many slots as this item has
        // pairs.
        for (slot in vList) {
            slot.visibility = View.GONE
        }
        for ((index, contrast) in rightList.withIndex()) {
            val v = vList[index] as LinearLayout
            val tvRight1 = v.findViewById<TextView>(R.id.tv_right_1)
            val tvRight2 = v.findViewById<TextView>(R.id.tv_right_2)
            val rightItem = contrast.split("!&&&!")
            styleItemView(helper, tvRight1)
            styleItemView(helper, tvRight2)
            if (helper.adapterPosition > boundaryPosition) {
                // After styleItemView, later rows recolour only the label; earlier rows keep white
                // text.
                tvRight1.setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
            }
            if (helper.adapterPosition > boundaryPosition) {
                tvRight2.setOnClickListener(clickListener)
            } else {
                tvRight2.setOnClickListener(null)
                tvRight2.isClickable = false
            }
            v.visibility = View.VISIBLE
            tvRight1.text = rightItem[0]
            val ss = SpannableString(rightItem[1])
            // The highlighted word is the label up to the first full-width parenthesis, trimmed;
            // e.g. label "мама（mother）" gives "мама", which in "Это мама." is spanned from index 4
            // to 8.
            val imagine = rightItem[0].split("（")[0].trim()
            if (rightItem[1].contains(imagine)) {
                ss.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)),
                    rightItem[1].indexOf(imagine),
                    rightItem[1].indexOf(imagine) + imagine.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvRight2.text = ss
        }
    }

    fun styleItemView(helper: BaseViewHolder, tv: TextView) {
        if (helper.adapterPosition <= boundaryPosition) {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.primary_black))
        }
    }

}
