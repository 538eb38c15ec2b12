/*
 * Abstract list item giving an id and three strings; MultiItemEntity's item type is left to
 * subclasses.
 */
package com.ralnedex.lingoskill.japanskill.learn.object;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseYintuIntel implements MultiItemEntity {
    public abstract long getId();
    public abstract String getPing();
    public abstract String getPian();
    public abstract String getLuoMa();
}
