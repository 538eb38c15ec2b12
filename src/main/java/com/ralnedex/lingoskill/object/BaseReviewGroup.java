/*
 * Group row for an expandable review list: it holds a unit's name, icon suffix, a stored strength
 * and a checked flag, and its ReviewSp sub items form the rows shown under it.
 */
package com.ralnedex.lingoskill.object;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A unit's group row in the review lists: its review items are the sub items, and the row reports
 * REVIEWTYPE.GROUP_TYPE.
 */
public class BaseReviewGroup extends AbstractExpandableItem<ReviewSp> implements MultiItemEntity {

    private String unitName;
    private String iconResSuffix;
    private float strength;
    private boolean isChecked;

    /**
     * The mean remember level (-1 weak, 0 good, 1 perfect) of the items; 0 when there are none.
     */
    public static float getUnitStrength(List<ReviewSp> subItems) {
        // Returning early on null or empty also avoids dividing by zero.
        if (subItems == null || subItems.isEmpty()) {
            return 0f;
        }
        float total = 0f;
        for (ReviewSp review : subItems) {
            total += review.getRememberLevelInt();
        }
        // Float division: levels 1, 0, -1 and 1 sum to 1, giving 1 / 4 = 0.25.
        return total / subItems.size();
    }

    /**
     * Null-safe: a group whose sub item list was never set counts as having none.
     */
    public boolean hasSubItem() {
        return getSubItems() != null && getSubItems().size() > 0;
    }

    @Override
    public int getItemType() {
        return REVIEWTYPE.GROUP_TYPE;
    }

    @Override
    public int getLevel() {
        // Groups sit at level 0 of the expandable list, the top level.
        return 0;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getIconResSuffix() {
        return iconResSuffix;
    }

    public void setIconResSuffix(String iconResSuffix) {
        this.iconResSuffix = iconResSuffix;
    }

    /**
     * Not kept in step with the sub items; it returns whatever setStrength stored, for example a
     * value computed by getUnitStrength.
     */
    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
