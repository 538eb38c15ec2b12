/*
 * Binds help-center categories into list rows. Each row shows an icon looked up by name among the
 * drawables, the category title, and a two-column grid of sub-item buttons in a flexbox. Tapping a
 * sub-item or the left panel passes the holder, adapter and item to click listeners. Every item
 * must be a HelpCenterItem.
 */
package com.ralnedex.lingoskill.kefu.adpter

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.kf5.sdk.helpcenter.entity.HelpCenterItem

import app.base.BaseApplication
import app.base.rx.UiUtils
import app.help.click.HelpChildClickListener
import app.help.click.HelpDetailClickListener

class KfIndexAdapter(layoutResId: Int, data: List<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        if (item != null) {
            val rightContainer = helper.getView<FlexboxLayout>(R.id.flex_right)
            val leftContainer = helper.getView<LinearLayout>(R.id.ll_left)
            // Any item that is not a HelpCenterItem fails here with a ClassCastException.
            val helpItem = item as HelpCenterItem
            // Icon drawable is looked up by name, e.g. "ic_kf_<id>"
            val iconName = "ic_kf_${helpItem.id}"
            val context = BaseApplication.getContext()
            val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
            // getIdentifier returns 0 when no such drawable exists, so every category id needs a
            // matching "ic_kf_" drawable or binding the row throws.
            if (resId == 0) {
                throw IllegalArgumentException()
            }
            helper.setImageResource(R.id.iv_kf_icon, resId)
            helper.setText(R.id.tv_kf_title, helpItem.title)

            // Only an even number of sub-items is shown, so the two-column grid has no half-empty
            // line. For example, 5 sub-items give 4 buttons and 6 give 6.
            val length = if (helpItem.subItems.size % 2 == 0) helpItem.subItems.size else helpItem.subItems.size - 1
            // Rows are recycled, so buttons from an earlier bind are removed before new ones are
            // added.
            rightContainer.removeAllViews()
            for (i in 0 until length) {
                val subItem = helpItem.subItems[i]
                val tv: TextView = LayoutInflater.from(mContext).inflate(R.layout.item_kf_item_right, rightContainer, false) as TextView
                val layout = tv.layoutParams
                // Half of the screen width left after 100dp and 6dp are taken off, so two buttons
                // fit per line. For example, a 1080px screen where 1dp is 3px gives (1080 - 300 -
                // 18) / 2 = 381px.
                layout.width = (UiUtils.screenWidth - UiUtils.dpToPx(100f) - UiUtils.dpToPx(6f)) / 2
                layout.height = UiUtils.dpToPx(36f)
                tv.layoutParams = layout
                val title = subItem.title
                // Only the text before the first "###" is shown. A title without it is shown
                // whole.
                tv.text = title.split("###").toTypedArray()[0]
                rightContainer.addView(tv)
                tv.setOnClickListener(HelpDetailClickListener(subItem, helper, this, helpItem, helper))
            }
            leftContainer.setOnClickListener(HelpChildClickListener(helper, this, helpItem, helper))

        }
    }

}
