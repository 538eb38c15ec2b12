package com.kf5.sdk.system.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** Stands in for the KF5 support SDK's grid that shows all rows (no scrolling inside a list row). */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
