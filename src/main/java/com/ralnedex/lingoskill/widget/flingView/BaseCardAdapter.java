/*
 * Card data source: subclasses give the count and layout, and bind each position's data into a
 * card view.
 */
package com.ralnedex.lingoskill.widget.flingView;

import android.view.View;

public abstract class BaseCardAdapter {
    public abstract int getCount();
    public abstract int getCardLayoutId();
    public abstract void onBindData(int position, View contentView);

    public int getVisibleCardCount() {
        return 1;
    }

    public void refresh() {}
}
