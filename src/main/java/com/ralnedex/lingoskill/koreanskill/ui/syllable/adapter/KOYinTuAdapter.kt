/*
 * A two-type grid adapter for KOCharMelletia items that starts with no data. A type 0 cell shows a
 * character over its melletia and stores its audio file path in itemView.tag. A type 1 header row
 * shows only a character at a fixed height of 30dp. The cell at adapter position 0 is styled apart
 * from the others. No playback happens here; the path is only attached to the view.
 */
package com.ralnedex.lingoskill.koreanskill.ui.syllable.adapter

import android.graphics.Typeface
import android.widget.TextView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.KOCharMelletia
import com.ralnedex.lingoskill.unity.env.Env

import app.base.BaseApplication

class KOYinTuAdapter protected constructor() :
    BaseMultiItemQuickAdapter<KOCharMelletia, BaseViewHolder>(null) {
    init {
        // View type 0 is a syllable cell and 1 a header row; convert sets the header to 30dp.
        addItemType(0, R.layout.item_syllable_ko)
        addItemType(1, R.layout.item_syllable_ctr_top_ko)
    }

    public override fun convert(holder: BaseViewHolder, item: KOCharMelletia) {
        when (item.itemType) {
            0 -> {
                // The environment must exist before any type 0 cell is bound, or the !! throws.
                val env = Env.getEnv()!!
                // Resource folder of the language being learned
                val mainDir: String = when (env.keyLanguage) {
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
                // For melletia "a" the path is mainDir + "kr-zy-a.mp3", with the "kr-zy-" prefix
                // rather than the "krcn-zy-" used in DoubleVowelAdapter.
                val audio =
                    mainDir + "kr-zy-" + item.melletia + ".mp3"
                holder.setText(R.id.tv_top, item.character)
                holder.setText(R.id.tv_bottom, item.melletia)
                // Position 0 gets red bold 20sp text on an outlined background. Every other
                // position explicitly resets color, typeface, size and background, because a
                // recycled holder could still carry the first cell's styling.
                when (holder.adapterPosition) {
                    0 -> {
                        holder.setTextColor(
                            R.id.tv_top,
                            mContext.resources.getColor(R.color.color_FF6666)
                        )
                        val rl = holder.getView<TextView>(R.id.tv_top)
                        rl.typeface = Typeface.DEFAULT_BOLD
                        holder.itemView.setBackgroundResource(R.drawable.new_color_accent_rect_empty_line_no_coener)
                        rl.textSize = 20f
                    }
                    else -> {
                        holder.setTextColor(
                            R.id.tv_top,
                            mContext.resources.getColor(R.color.primary_black)
                        )
                        holder.itemView.setBackgroundResource(R.color.colorPrimary)
                        val rl = holder.getView<TextView>(R.id.tv_top)
                        rl.typeface = Typeface.DEFAULT
                        rl.textSize = 18f
                    }
                }
                holder.itemView.tag = audio
            }
            1 -> {
                val param = holder.itemView.layoutParams
                // Converts 30dp to pixels with +0.5 for rounding: density 2.0 gives 60.5, which
                // becomes 60; density 1.5 gives 45.5, which becomes 45.
                param.height = (30 * BaseApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
                holder.itemView.layoutParams = param
                holder.setText(R.id.tv_top, item.character)
            }
            else -> {
                // Other item types only get their character text.
                holder.setText(R.id.tv_top, item.character)
            }
        }
    }


}
