/*
 * Adapter for rows whose item is a tab-separated string: a header label, then groups that are
 * nested with several separator tokens and inflated into nested linear layouts. For example,
 * "A\tx_y!&&&!z" gives header "A" and one group labelled "x" with a single right item showing "y"
 * and "z". convert styles every text view by comparing the row position with threshold, and
 * attaches the shared click listener to some views only on rows past threshold. It also colours
 * the syllable inside each right item. Syllables are read one position behind the row, and a
 * counter that runs across all groups of a row picks the line of a multi-line syllable entry.
 */
package com.ralnedex.lingoskill.obdetix.ui.learn.adapter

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

class RUSyllableAdapter3(layoutResId: Int, data: MutableList<String>?, val syllables: List<String>?
                         , val threshold: Int, val clickListener: View.OnClickListener) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    /**
     * Rows at or below threshold get an accent background with white text. Later rows get a white
     * background with dark text. For example, threshold 2 accents rows 0, 1 and 2.
     */
    fun styleTextView(helper: BaseViewHolder, view: TextView) {
        if (helper.adapterPosition <= threshold) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            view.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            view.setTextColor(ContextCompat.getColor(mContext, R.color.primary_black))
        }
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        var tvLeft = helper.getView<View>(R.id.tv_left)
        styleTextView(helper, tvLeft as TextView)

        val arr1 = item.split("\t")
        helper.setText(R.id.tv_left, arr1[0])
        // The listener is cleared first because the holder may be recycled from a row past
        // threshold. It is set again below only where it applies.
        helper.getView<TextView>(R.id.tv_left).setOnClickListener(null)
        if (helper.adapterPosition > threshold) {
            // Past threshold, the header label is clickable unless the first syllable is "ch" or
            // the label is "ç". Those two cases are shown muted instead.
            if (syllables?.get(0) == "ch"
                            || arr1[0] == "ç") {
                helper.getView<TextView>(R.id.tv_left).setTextColor(
                        ContextCompat.getColor(mContext, R.color.second_black))
            } else {
                helper.getView<TextView>(R.id.tv_left).setOnClickListener(clickListener)
            }
        }

        var nlArray = arr1[1].split("!@@@!")//每一组

        val llContainer = helper.getView<LinearLayout>(R.id.ll_middle_container)
        // Holders are recycled, so the groups of the previous row must be removed or they would
        // stack under the new ones.
        llContainer.removeAllViews()
        // running index over all right-hand items of this row
        var i = 0
        for (arr2 in nlArray){

            val ll = LayoutInflater.from(mContext).inflate(R.layout.include_ru_tv, llContainer, false) as LinearLayout
            tvLeft = ll.findViewById(R.id.tv_left) as TextView
            val llRightContainer = ll.findViewById(R.id.ll_right_container) as LinearLayout
            // Each group needs an underscore, because index 1 is read below.
            val arr2Split = arr2.split("_") //左右两个字段
            styleTextView(helper, tvLeft)
            if (helper.adapterPosition > threshold) {
                // Group labels are clickable only when there are no syllables or the first
                // syllable entry equals this exact multi-line string. Otherwise they are shown
                // muted.
                if (syllables == null || syllables[0] == "á\n" +
                        "à\n" +
                        "a\n" +
                        "â\n" +
                        "a\n" +
                        "A") {
                    tvLeft.setOnClickListener(clickListener)
                } else {
                    tvLeft.setTextColor(ContextCompat.getColor(mContext, R.color.second_black))
                }
            }


            tvLeft.text = arr2Split[0]
            val arr3 = arr2Split[1].split("!***!") //每一组右边的两个元素

            for (arr4 in arr3) {
                val sourceContentView = LayoutInflater.from(mContext).inflate(R.layout.include_ru_item_right_2, llRightContainer, false)
                val tvRight1 = sourceContentView.findViewById(R.id.tv_right_1) as TextView
                val tvRight2 = sourceContentView.findViewById(R.id.tv_right_2) as TextView

                // Each right item needs this separator. Its first part is highlighted in tvRight1,
                // and its second part, read at index 1, fills tvRight2.
                val arr5 = arr4.split("!&&&!")
                styleTextView(helper, tvRight1)
                styleTextView(helper, tvRight2)
                // Only the first right-hand view becomes clickable.
                if (helper.adapterPosition > threshold) {
                    tvRight1.setOnClickListener(clickListener)
                }


                val arr5_1 = arr5[0] //右侧第一项
                val spannable = SpannableString(arr5_1)

                if (syllables != null && syllables.isNotEmpty()) {
                    // Row 0 gets no highlight. Row n uses syllables[n-1], so the syllable list
                    // runs one position behind the data.
                    if (helper.adapterPosition > 0){
                        var curSyllable : String
                        // A multi-line entry is split into lines, and line i serves the i-th right
                        // item of the whole row. For example, entry "a\nb" with two right items
                        // colours "a" in the first and "b" in the second. A single-line entry
                        // applies to every right item.
                        curSyllable = if (syllables[helper.adapterPosition-1].split("\n").size>1){
                            syllables[helper.adapterPosition-1].split("\n")[i]
                        }else syllables[helper.adapterPosition-1].split("\n")[0]

                        if (arr5_1.contains(curSyllable)) {

                            if (arr5_1 == "fala"){
                                val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                                // For "fala" the search starts at index 1, so an occurrence at
                                // index 0 is never coloured.
                                spannable.setSpan(color, arr5_1.indexOf(curSyllable, 1), arr5_1.indexOf(curSyllable, 1) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            }else{
                                val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                                spannable.setSpan(color, arr5_1.indexOf(curSyllable), arr5_1.indexOf(curSyllable) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            }
                        }
                    }
                }



                tvRight1.text = spannable
                tvRight2.text = arr5[1]
                llRightContainer.addView(sourceContentView)
                // The counter is not reset per group, so it keeps counting right items across the
                // whole row.
                i++
            }
            llContainer.addView(ll)


        }
    }


}
