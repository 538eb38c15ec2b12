package com.example.adptable_layout;

import android.view.ViewGroup;

import app.table.listener.TableListener;

/**
 * Adapter of an AdaptiveTableLayout. Row 0 is the header row and column 0 the header column, so
 * getRowCount and getColumnCount include them; cells run from (1, 1). Sizes are in pixels.
 */
public abstract class LinkedAdaptiveTableAdapter {
    /** Told about taps on the table's items; may be null. */
    public TableListener listener;

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getRowHeight(int row);

    public abstract int getColumnWidth(int column);

    /** Height of the header row (column headers and the corner). */
    public abstract int getHeaderColumnHeight();

    /** Width of the header column (row headers and the corner). */
    public abstract int getHeaderRowWidth();

    public abstract ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent);

    public abstract ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent);

    public abstract ViewHolder onCreateLeftTopHeaderViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder holder, int row, int column);

    public abstract void onBindHeaderColumnViewHolder(ViewHolder holder, int column);

    public abstract void onBindHeaderRowViewHolder(ViewHolder holder, int row);

    public abstract void onBindLeftTopHeaderViewHolder(ViewHolder holder);

    /** Horizontal room the header column takes, which scrolling to an edge leaves out. */
    public int getHeaderOffset() {
        return getHeaderRowWidth();
    }
}
