/*
 * Binds one medal section per row. Each item is a list whose first element is the section header
 * and whose remaining elements are that section's medals, shown in a nested three-column grid with
 * its own MedalRecyclerItemAdapter.
 */
package com.ralnedex.lingoskill.ui.base.adapter

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quavovia.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity
import com.ralnedex.lingoskill.`object`.CollectionSection

class MedalRecyclerAdapter(layoutResId: Int, data: List<List<CollectionSection>>?)
    : BaseQuickAdapter<List<CollectionSection>, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: List<CollectionSection>) {
        val sectionTv = helper.getView<TextView>(R.id.tv_section_name)
        val headerSection = item[0] as SectionEntity<*>
        // The list needs at least one element, and the medals after the header are copied into a
        // new ArrayList, so the inner adapter does not hold a view onto the outer list.
        val subList = item.subList(1, item.size)
        val adapterItem: MutableList<CollectionSection> = ArrayList(subList)
        // Only the text before the first underscore is shown, so a header of Travel_2 displays
        // Travel.
        sectionTv.text = headerSection.header.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        val itemRecycler = helper.getView<RecyclerView>(R.id.item_recycler_view)
        // A new inner adapter and grid layout manager are created on every bind.
        val medalRecyclerItemAdapter = MedalRecyclerItemAdapter(R.layout.item_medal, R.layout.item_medal_section_header, adapterItem)
        itemRecycler.layoutManager = GridLayoutManager(mContext, 3)
        itemRecycler.adapter = medalRecyclerItemAdapter
    }
}
