/*
 * Binds BaseYintuIntel items as two kinds of cell and keeps one highlighted cell of each kind.
 * Type 0 cells show ping over pian and luoMa and carry an audio file path in the view tag. Type 1
 * cells with id -1 show a play or pause control, and other type 1 cells are hidden. selectTopItem
 * and updateCtrIcon restyle the on-screen views at once, and convert reads the same two position
 * fields, so a cell rebound after scrolling gets the same look.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.adapter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.learn.`object`.BaseYintuIntel
import com.ralnedex.lingoskill.unity.env.Env

import app.util.LanguageUtil

class YinTuAdapter<T : BaseYintuIntel>(data: List<T>, courseType: Int) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {

    /**
     * Adapter position of the highlighted type 0 cell, or -1 when none. selectTopItem sets it and
     * convert compares against it.
     */
    var clickPos: Int = -1
    /**
     * Adapter position of the control cell showing pause, or -1 when none. updateCtrIcon sets it,
     * and passing -1 there clears it.
     */
    var clickCtrPos: Int = -1

    /**
     * The layouts are chosen once, at construction: courseType 2 selects the heigher layouts and
     * any other value the plain ones. Types 0 and 1 must match the itemType values in the data.
     */
    init {
        if (courseType == 2) {
            addItemType(0, R.layout.item_syllable_heigher)
            addItemType(1, R.layout.item_syllable_control_right_heigher)
        } else {
            addItemType(0, R.layout.item_syllable)
            addItemType(1, R.layout.item_syllable_control_right)
        }
    }

    /**
     * For example, with clickPos 3 and position 5, cell 3 returns to primary_black regular 20sp
     * text on colorPrimary. Cell 5 then gets bold 22sp color_FF6666 text with the accent outline,
     * and clickPos becomes 5. The new position is expected to be on screen, since its view holder
     * is looked up directly.
     */
    fun selectTopItem(position: Int, recyclerView: RecyclerView) {
        // The previous cell is restored before clickPos moves, when it is on screen; a cell scrolled
        // off has no view holder and is skipped, as convert styles it from clickPos when it returns.
        if (clickPos != -1) recyclerView.findViewHolderForAdapterPosition(clickPos)?.let { vh ->
            val itemView = vh.itemView
            val tvTop = itemView.findViewById<TextView>(R.id.tv_top)
            tvTop.setTextColor(mContext.resources.getColor(R.color.primary_black))
            itemView.setBackgroundResource(R.color.colorPrimary)
            tvTop.typeface = Typeface.DEFAULT
            tvTop.textSize = 20f
        }
        // Updated between the two steps, so the old value drives the restore and the new one
        // drives later rebinds in convert.
        clickPos = position

        val vh = recyclerView.findViewHolderForAdapterPosition(position)!!
        val itemView = vh.itemView
        val tvTop = itemView.findViewById<TextView>(R.id.tv_top)
        tvTop.setTextColor(mContext.resources.getColor(R.color.color_FF6666))
        itemView.setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener)
        tvTop.typeface = Typeface.DEFAULT_BOLD
        tvTop.textSize = 22f
    }

    /**
     * The previous control cell, if on screen, gets the accent-tinted play icon on colorPrimary.
     * Then ctrPos gets the primary-tinted pause icon on colorAccent. With ctrPos -1 only the
     * restore happens.
     */
    fun updateCtrIcon(ctrPos: Int, recyclerView: RecyclerView) {
        if (clickCtrPos != -1) recyclerView.findViewHolderForAdapterPosition(clickCtrPos)?.let { vh ->
            val itemView = vh.itemView
            val imageView = itemView.findViewById<ImageView>(R.id.iv_ctr)
            val mColorStateList = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorAccent))
            val drawableRes = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_ctr_play)!!
            // The tint goes on a drawable built from the constant state, or on the loaded one when
            // it has none.
            val drawable = DrawableCompat.wrap(drawableRes.constantState?.newDrawable() ?: drawableRes)
            DrawableCompat.setTintList(drawable, mColorStateList)
            imageView.setImageDrawable(drawable)
            itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
        }
        // Stored even when -1, which is how the pause state is cleared.
        clickCtrPos = ctrPos

        if (ctrPos != -1) {
            val vh = recyclerView.findViewHolderForAdapterPosition(ctrPos)!!
            val itemView = vh.itemView
            val imageView = itemView.findViewById<ImageView>(R.id.iv_ctr)
            val mColorStateList = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorPrimary))
            val drawableRes = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_ctrl_pause)!!
            val drawable = DrawableCompat.wrap(drawableRes.constantState?.newDrawable() ?: drawableRes)
            DrawableCompat.setTintList(drawable, mColorStateList)
            imageView.setImageDrawable(drawable)
            itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorAccent))
        }
    }

    /**
     * Each branch sets both the highlighted and the plain look explicitly, so a recycled view
     * never keeps another row's styling.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        val multipleItem = item as BaseYintuIntel
        if (multipleItem.itemType == 0) {
            // The directory is joined to the file name with no separator, so each directory value
            // must end with one. For example, keyLanguage 12 with language group 3 and luoMa "a"
            // gives jsMainDir + "jpcnup-zy-a.mp3". Unlisted values fall back to dataDir.
            val audioPath = buildString {
                val env = Env.getEnv()!!
                // main data directory of the current course language
                append(
                    when (env.keyLanguage) {
                        1, 12 -> env.jsMainDir
                        2, 13 -> env.koMainDir
                        3, 18 -> env.enMainDir
                        4, 14 -> env.esMainDir
                        5, 15 -> env.frMainDir
                        6, 16 -> env.deMainDir
                        8, 17 -> env.ptMainDir
                        19 -> env.jpupupMainDir
                        20 -> env.krupupMainDir
                        21, 22 -> env.ruMainDir
                        23, 24 -> env.itMainDir
                        25, 26 -> env.arMainDir
                        else -> env.dataDir
                    }
                )
                // Language group 3 picks the "jpcnup" prefix; every other group uses "jpcn".
                if (LanguageUtil.getLanguageGroup() == 3) {
                    append("jpcnup-zy-" + multipleItem.luoMa + ".mp3")
                } else {
                    append("jpcn-zy-" + multipleItem.luoMa + ".mp3")
                }
            }

            helper.setText(R.id.tv_top, multipleItem.ping)
                .setText(R.id.tv_bottom, multipleItem.pian + "  " + multipleItem.luoMa)

            // Matches the styling in selectTopItem, so a cell scrolled back into view keeps its
            // highlight.
            if (helper.adapterPosition == clickPos) {
                helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.color_FF6666))
                val tvTop = helper.getView<TextView>(R.id.tv_top)
                tvTop.typeface = Typeface.DEFAULT_BOLD
                helper.itemView.setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener)
                tvTop.textSize = 22f
            } else {
                helper.setTextColor(R.id.tv_top, mContext.resources.getColor(R.color.primary_black))
                helper.itemView.setBackgroundResource(R.color.colorPrimary)
                val tvTop = helper.getView<TextView>(R.id.tv_top)
                tvTop.typeface = Typeface.DEFAULT
                tvTop.textSize = 20f
            }

            // The return ends binding here, since everything below applies only to type 1 items.
            helper.itemView.tag = audioPath
            return
        }

        // Visibility is set in both branches because a recycled view may carry the other value.
        // INVISIBLE hides the cell but keeps its space in the layout.
        if (multipleItem.id == -1L) {
            helper.itemView.visibility = View.VISIBLE
            // Uses the same icons and colors as updateCtrIcon for the matching case.
            if (helper.adapterPosition == clickCtrPos) {
                val imageView = helper.itemView.findViewById<ImageView>(R.id.iv_ctr)
                val mColorStateList = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorPrimary))
                val drawableRes = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_ctrl_pause)!!
                val drawable = DrawableCompat.wrap(drawableRes.constantState?.newDrawable() ?: drawableRes)
                DrawableCompat.setTintList(drawable, mColorStateList)
                imageView.setImageDrawable(drawable)
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorAccent))
            } else {
                val imageView = helper.itemView.findViewById<ImageView>(R.id.iv_ctr)
                val mColorStateList = ColorStateList.valueOf(mContext.resources.getColor(R.color.colorAccent))
                val drawableRes = ContextCompat.getDrawable(LingoSkillApplication.instance!!, R.drawable.ic_ctr_play)!!
                val drawable = DrawableCompat.wrap(drawableRes.constantState?.newDrawable() ?: drawableRes)
                DrawableCompat.setTintList(drawable, mColorStateList)
                imageView.setImageDrawable(drawable)
                helper.itemView.setBackgroundColor(mContext.resources.getColor(R.color.colorPrimary))
            }
        } else {
            helper.itemView.visibility = View.INVISIBLE
        }
    }
}
