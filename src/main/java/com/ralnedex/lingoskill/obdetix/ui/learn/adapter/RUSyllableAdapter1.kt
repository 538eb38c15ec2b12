/*
 * List adapter that shows each string item in a row and colours the first matching syllable inside
 * it. For each row, convert picks that row's syllable from the syllables list and chooses a span
 * colour from the item text and the current app language setting. It then sets a base text colour,
 * binds the spannable and registers a click on the row's parent view. The syllables list is fixed
 * at construction and is only read.
 */
package com.ralnedex.lingoskill.obdetix.ui.learn.adapter

import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication

open class RUSyllableAdapter1(layoutResId: Int, data: List<String>?, val syllables: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val spannable = SpannableString(item)
        if (syllables != null && syllables.isNotEmpty()) {
            // one syllable per row, or a single syllable shared by all rows
            val curSyllable: String = if (mData.size == syllables.size)
                // The lookup uses the holder's adapter position. For example, with five items and
                // five syllables, row 2 takes syllables[2].
                syllables[helper.adapterPosition]
            else syllables[0]

            // A span is added only when the item contains the syllable, so the plain indexOf calls
            // in the other branches find a real start.
            if (item.contains(curSyllable)) {
                if (item.contains("[MX]")) {
                    val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_43CC93))
                    // Items marked with "[MX]" get their own highlight colour instead of the
                    // accent colour.
                    spannable.setSpan(color, item.indexOf(curSyllable), item.indexOf(curSyllable) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (item == "bleibt" || item == "contacto"){
                    val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                    // For these two words the search starts at index 1, so a match on the first
                    // letter is skipped. For example, syllable "b" in "bleibt" colours index 4 to
                    // 5, not index 0.
                    spannable.setSpan(color, item.indexOf(curSyllable, 1), item.indexOf(curSyllable, 1) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // When the language setting is 8, the three listed letter pairs get the muted
                    // colour. Every other item gets the accent colour.
                    if (LingoSkillApplication.AppSettings.current().keyLanguage == 8) {
                        if (listOf("K k", "W w", "Y y").contains(item)){
                            val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.second_black))
                            spannable.setSpan(color, item.indexOf(curSyllable), item.indexOf(curSyllable) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                            spannable.setSpan(color, item.indexOf(curSyllable), item.indexOf(curSyllable) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }else{
                        val color = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent))
                        spannable.setSpan(color, item.indexOf(curSyllable), item.indexOf(curSyllable) + curSyllable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        // These two letters get a muted base colour. Any span set above still overrides the base
        // colour across its range.
        if (listOf("ъ", "ь").contains(item)) {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.second_black))
        } else {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, R.color.primary_black))
        }

        // setText returns the holder, so the click registration chains onto it. Clicks on the
        // parent view are reported through the adapter's child-click handling.
        helper.setText(R.id.tv_content, spannable)
                .addOnClickListener(R.id.ll_parent)
    }
}
