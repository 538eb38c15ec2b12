/*
 * Binds medal entries, grouped under section headers, into a sectioned list. Each entry's type
 * picks the icon family, its complete flag picks the active or grey variant, and its count and
 * info fill the two text views. Section headers only receive their header text. The image margin
 * and the count label's visibility are set on every bind, because the same holder can be bound to
 * entries of different types.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import app.base.rx.UiUtils
import android.widget.FrameLayout
import android.widget.ImageView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnedex.lingoskill.`object`.CollectionSection

import app.base.BaseApplication

/**
 * The base adapter inflates layoutResId for entry rows and sectionHeadResId for header rows. It
 * routes entry rows to convert and header rows to convertHead.
 */
class MedalRecyclerItemAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<CollectionSection>) : BaseSectionQuickAdapter<CollectionSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convert(holder: BaseViewHolder, item1: CollectionSection) {

        val imageView = holder.getView<ImageView>(R.id.iv_medal)
        // The cast expects the medal image's parent to be a FrameLayout. Any other parent layout
        // would make this line throw ClassCastException.
        val layoutParam = imageView.layoutParams as FrameLayout.LayoutParams

        if (item1.t.type == 3) {
            // Type 3 entries get a 16dp top margin, converted to pixels with +0.5 rounding. At
            // density 2.0 that is 16 * 2 + 0.5 = 32.5, which truncates to 32 px.
            layoutParam.setMargins(0, (16 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt(), 0, 0)
            imageView.layoutParams = layoutParam
        } else {
            // Other types get 0 * density + 0.5 = 0.5, which truncates to 0. A holder last used
            // for a type 3 entry therefore loses its 16dp margin.
            layoutParam.setMargins(0, (0 * BaseApplication.AppContext.resources.displayMetrics.density + 0.5f).toInt(), 0, 0)
            imageView.layoutParams = layoutParam
        }

        // Hidden by default. Types 0, 1 and 3 show it again, while type 2 and any type outside 0
        // to 3 keep it hidden.
        holder.setVisible(R.id.tv_count, false)

        when (item1.t.type) {
            // Types 0 and 1 behave the same way: the count label is shown, and the icon depends
            // only on the complete flag.
            0 -> {
                holder.setVisible(R.id.tv_count, true)
                holder.setText(R.id.tv_count, item1.t.count.toString())
                if (item1.t.isComplete) {
                    holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_time_active)
                } else {
                    holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_time_grey)
                }
            }
            1 -> {
                holder.setVisible(R.id.tv_count, true)
                holder.setText(R.id.tv_count, item1.t.count.toString())
                if (item1.t.isComplete) {
                    holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_basic_active)
                } else {
                    holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_basic_grey)
                }
            }
            2 -> {
                holder.setVisible(R.id.tv_count, false)
                item1.apply {
                    if (item1.t.isComplete) {
                        // The icon is picked by comparing info with the strings returned for these
                        // resources, so info must hold exactly that text. A value matching no
                        // branch sets no image in this bind.
                        when (item1.t.info){
                            UiUtils.getString(R.string.chinese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_cn_active)
                            UiUtils.getString(R.string.japanese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_jp_active)
                            UiUtils.getString(R.string.korean) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_kr_active)
                            UiUtils.getString(R.string.english) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_en_active)
                            UiUtils.getString(R.string.vietnamese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_vt_active)
                            UiUtils.getString(R.string.portuguese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_pt_active)
                            UiUtils.getString(R.string.french) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_fr_active)
                            UiUtils.getString(R.string.spanish) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_es_active)
                            UiUtils.getString(R.string.german) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_de_active)
                            UiUtils.getString(R.string.russian) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_ru_active)
                            UiUtils.getString(R.string.italian) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_it_active)
                            //invite and share
                            UiUtils.getString(R.string.medal_invite_friends) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_invite_active)
                            UiUtils.getString(R.string.medal_share_punch) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_share_active)
                        }
                    } else {
                        // Same lookup as the active branch, mapping each string to the grey
                        // variant of the icon.
                        when (item1.t.info){
                            UiUtils.getString(R.string.chinese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_cn_grey)
                            UiUtils.getString(R.string.japanese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_jp_grey)
                            UiUtils.getString(R.string.korean) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_kr_grey)
                            UiUtils.getString(R.string.english) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_en_grey)
                            UiUtils.getString(R.string.vietnamese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_vt_grey)
                            UiUtils.getString(R.string.portuguese) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_pt_grey)
                            UiUtils.getString(R.string.french) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_fr_grey)
                            UiUtils.getString(R.string.spanish) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_es_grey)
                            UiUtils.getString(R.string.german) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_de_grey)
                            UiUtils.getString(R.string.russian) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_ru_grey)
                            UiUtils.getString(R.string.italian) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_it_grey)
                            //invite and share
                            mContext.getString(R.string.medal_invite_friends) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_invite_grey)
                            mContext.getString(R.string.medal_share_punch) -> holder.setImageResource(R.id.iv_medal, R.drawable.ic_medal_share_grey)
                        }
                    }
                }
            }
            // Level medals show the count and also use it to build the drawable name. For example,
            // count 5 on a complete entry looks up ic_medal_lv_5_active.
            3 -> {
                holder.setVisible(R.id.tv_count, true)
                holder.setText(R.id.tv_count, item1.t.count.toString())
                item1.apply {
                    // level icons are looked up by name; a missing drawable is an error
                    val res = if (item1.t.isComplete) {
                        val iconName = "ic_medal_lv_${item1.t.count}_active"
                        val context = BaseApplication.AppContext
                        // getIdentifier returns 0 when the app package has no drawable of that
                        // name. The check below turns that case into an exception raised during
                        // binding.
                        val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
                        if (resId == 0) {
                            throw IllegalArgumentException()
                        }
                        resId
                    } else {
                        val iconName = "ic_medal_lv_${item1.t.count}_grey"
                        val context = BaseApplication.AppContext
                        val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
                        if (resId == 0) {
                            throw IllegalArgumentException()
                        }
                        resId
                    }
                    // Set after both branches so that the active and grey lookups share one call.
                    holder.setImageResource(R.id.iv_medal, res)
                }
            }
        }

        // Runs for every type, so info serves as the caption. For type 2 it is also the key that
        // chose the icon.
        holder.setText(R.id.tv_desc, item1.t.info)
    }


    override fun convertHead(helper: BaseViewHolder, section: CollectionSection) {
        // Header rows only get their text, taken from the header of the CollectionSection passed
        // in.
        helper.setText(R.id.tv_section_name, section.header)
    }
}
