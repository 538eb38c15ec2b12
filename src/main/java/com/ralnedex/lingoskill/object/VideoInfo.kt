/*
 * Child row of item type 1, versus 2 for VideoCourseDivider; as a data class, equality compares
 * all seven constructor fields.
 */
package com.ralnedex.lingoskill.`object`

import com.chad.library.adapter.base.entity.MultiItemEntity

data class VideoInfo(var ID: Int, var Video: String = "", var type: Int, var categoryIndex: Int, var lessonIndex: Int, var lessonVideoCounts: Int, var lessonVideoIndex: Int) : MultiItemEntity {

    override fun getItemType(): Int {
        return 1
    }
}
