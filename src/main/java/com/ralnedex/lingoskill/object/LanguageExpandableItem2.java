/*
 * A group header for an expandable multi-type list. It always reports TYPE_GROUP at level 0, holds
 * a name and an optional language code, and keeps MultiItemEntity children through
 * AbstractExpandableItem.
 */
package com.ralnedex.lingoskill.object;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LanguageExpandableItem2 extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity{

    public static final int TYPE_GROUP   = 0;
    public static final int TYPE_ITEM   = 1;

    private String name;

    private Integer language;


    @Override
    public int getItemType() {
        return TYPE_GROUP;
    }

    @Override
    public int getLevel() {
        return 0;
    }


    public LanguageExpandableItem2(String name) {
        this.name = name;
    }

    /**
     * Language is a nullable Integer and stays null when the one-argument constructor is used.
     */
    public LanguageExpandableItem2(String name, Integer language) {
        this.name = name;
        this.language = language;
    }

    /**
     * Groups are equal when their names are equal, whatever their language values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LanguageExpandableItem2) {
            return ((LanguageExpandableItem2) obj).getName().equals(getName());
        }
        return false;
    }

    public Integer getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }
}
