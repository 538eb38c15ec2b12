/*
 * Binds search results as rows that show the title text before the first "###". A tap on the whole
 * row goes to SearchHelpDetailClickListener with the adapter, item and holder.
 */
package com.ralnedex.lingoskill.kefu.adpter

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kf5.sdk.helpcenter.entity.HelpCenterItem

import app.help.click.SearchHelpDetailClickListener

class KfIndexSearchAdapter(layoutResId: Int, data: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        if (item != null) {
            //标题
            val itemData = item as HelpCenterItem
            val title = itemData.title
            helper.setText(R.id.tv_title, title.split("###")[0])
            helper.itemView.setOnClickListener(SearchHelpDetailClickListener(this, itemData, helper))
        }
    }
}
