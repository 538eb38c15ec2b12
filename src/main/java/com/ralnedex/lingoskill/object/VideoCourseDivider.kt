/*
 * Group header for an expandable list: level 0, item type 2, with VideoInfo children; equality
 * compares only title.
 */
package com.ralnedex.lingoskill.`object`

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class VideoCourseDivider(var title: String = "") : AbstractExpandableItem<VideoInfo>(), MultiItemEntity {
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 2
    }
}
