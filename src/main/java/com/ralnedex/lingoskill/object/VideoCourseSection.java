/*
 * Wraps a VideoCourse as a top-level group row in an expandable list whose children are VideoInfo
 * items; it always reports the group type.
 */
package com.ralnedex.lingoskill.object;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoCourseSection extends AbstractExpandableItem<VideoInfo> implements MultiItemEntity {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DIVIDER = 2;

    public VideoCourse videoCourse;

    public VideoCourseSection(VideoCourse videoCourse) {
        this.videoCourse = videoCourse;
    }

    /**
     * @return 0
     * @see #TYPE_GROUP
     */
    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }

    @Override
    public int getLevel() {
        // Level 0 places the section at the outermost tier of the expand hierarchy.
        return 0;
    }
}
