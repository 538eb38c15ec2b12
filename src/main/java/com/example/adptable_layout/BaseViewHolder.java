package com.example.adptable_layout;

import android.view.View;

/** Holds the view of one table item. */
public abstract class BaseViewHolder implements ViewHolder {
    private final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
