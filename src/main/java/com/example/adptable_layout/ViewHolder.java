package com.example.adptable_layout;

import android.view.View;

/** A view of an AdaptiveTableLayout: a cell, a row or column header, or the corner header. */
public interface ViewHolder {
    View getItemView();
}
