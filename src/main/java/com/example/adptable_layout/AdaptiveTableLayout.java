/*
 * Lays out a fully built grid of views by offset arithmetic. setAdapter creates one view for each
 * cell, each header and the corner, and records each as an Item with its type, row and column. It
 * also fills columnStarts and rowStarts, which onMeasure and positionChildren both read, so these
 * must be computed before the next layout. onLayout and scrollBy clamp offsetX and offsetY, then
 * place every child at its start minus the offset. A drag past the touch slop becomes scrollBy
 * calls, while shorter touches stay with the children as clicks.
 */
package com.example.adptable_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-way scrolling table with a fixed header row, a fixed header column and a corner header,
 * filled by a LinkedAdaptiveTableAdapter. Every item gets its own view (the tables shown are
 * small), tagged by the adapter so callers can find it with findViewWithTag. Taps go to the
 * adapter's listener.
 *
 * scrollTo and scrollBy both move the table by the given distance, clamped to its edges, so a
 * large negative x (or, right to left, a large positive x) returns to the first column and a
 * negative y to the first row. A distance of (view x - visible middle) brings that view to the
 * middle.
 */
public class AdaptiveTableLayout extends ViewGroup {
    /**
     * Item types; add uses them to pick which listener callback a tap reaches.
     */
    private static final int CELL = 0;
    private static final int COLUMN_HEADER = 1;
    private static final int ROW_HEADER = 2;
    private static final int CORNER = 3;

    private static class Item {
        final View view;
        final int type;
        final int row;
        final int column;

        Item(View view, int type, int row, int column) {
            this.view = view;
            this.type = type;
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Null means an empty table: measuring, clamping and positioning all check for it.
     */
    private LinkedAdaptiveTableAdapter adapter;
    private final List<Item> items = new ArrayList<>();
    /**
     * Empty until setAdapter. With a null adapter they are never indexed, since positionChildren
     * and clampOffsets return first.
     */
    private int[] columnStarts = new int[0];
    private int[] rowStarts = new int[0];
    /**
     * How far the cells have scrolled, kept within 0 to (total size - view size) by clampOffsets.
     * It stays positive in RTL too, because scrollBy negates x there.
     */
    private int offsetX;
    private int offsetY;
    private final int touchSlop;
    /**
     * The down point is kept for the slop test; lastX and lastY hold the previous point for each
     * move's delta.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once a move passes the slop. From then on onInterceptTouchEvent takes the gesture, so
     * the child under the finger gets no click.
     */
    private boolean dragging;

    public AdaptiveTableLayout(Context context) {
        this(context, null);
    }

    public AdaptiveTableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LinkedAdaptiveTableAdapter getAdapter() {
        return adapter;
    }

    /** Builds and binds a view for every item of the adapter. */
    public void setAdapter(LinkedAdaptiveTableAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        items.clear();
        // A new table starts at its top-left.
        offsetX = 0;
        offsetY = 0;
        if (adapter == null) {
            return;
        }
        // Both counts include the header row or column, so the loops start at 1. A count of 0 or 1
        // gives no cells, but the corner is still added.
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        // Cells first so the headers, added later, are drawn over them while scrolling.
        for (int row = 1; row < rows; row++) {
            for (int column = 1; column < columns; column++) {
                ViewHolder holder = adapter.onCreateItemViewHolder(this);
                adapter.onBindViewHolder(holder, row, column);
                add(new Item(holder.getItemView(), CELL, row, column));
            }
        }
        for (int column = 1; column < columns; column++) {
            ViewHolder holder = adapter.onCreateColumnHeaderViewHolder(this);
            adapter.onBindHeaderColumnViewHolder(holder, column);
            add(new Item(holder.getItemView(), COLUMN_HEADER, 0, column));
        }
        for (int row = 1; row < rows; row++) {
            ViewHolder holder = adapter.onCreateRowHeaderViewHolder(this);
            adapter.onBindHeaderRowViewHolder(holder, row);
            add(new Item(holder.getItemView(), ROW_HEADER, row, 0));
        }
        // The corner is added last, so it is drawn over both header strips while they scroll
        // beneath it.
        ViewHolder corner = adapter.onCreateLeftTopHeaderViewHolder(this);
        adapter.onBindLeftTopHeaderViewHolder(corner);
        add(new Item(corner.getItemView(), CORNER, 0, 0));
        // Must run before requestLayout, because onMeasure reads the arrays this fills.
        computeStarts();
        requestLayout();
    }

    private void add(final Item item) {
        items.add(item);
        item.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter and its listener are read at tap time, so a listener set after
                // setAdapter still gets taps.
                if (adapter == null || adapter.listener == null) {
                    return;
                }
                switch (item.type) {
                    case CELL:
                        adapter.listener.onCellClick(item.row, item.column);
                        break;
                    case COLUMN_HEADER:
                        adapter.listener.onColumnHeaderClick(item.column);
                        break;
                    case ROW_HEADER:
                        adapter.listener.onRowHeaderClick(item.row);
                        break;
                    default:
                        adapter.listener.onCornerClick();
                        break;
                }
            }
        });
        // The wrap sizes have no effect: onMeasure measures every child exactly.
        addView(item.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** columnStarts[c] / rowStarts[r] is where column c / row r begins; the last entry is the total. */
    private void computeStarts() {
        // Example: header width 100 and columns 3 with widths 80 and 120 give [0, 100, 180, 300].
        // Index 0 stays 0 for the header column, and a count of 0 still gives [0, header width].
        int columns = adapter.getColumnCount();
        int rows = adapter.getRowCount();
        columnStarts = new int[Math.max(columns, 1) + 1];
        rowStarts = new int[Math.max(rows, 1) + 1];
        columnStarts[1] = adapter.getHeaderRowWidth();
        for (int column = 1; column < columns; column++) {
            columnStarts[column + 1] = columnStarts[column] + adapter.getColumnWidth(column);
        }
        rowStarts[1] = adapter.getHeaderColumnHeight();
        for (int row = 1; row < rows; row++) {
            rowStarts[row + 1] = rowStarts[row] + adapter.getRowHeight(row);
        }
    }

    private int itemWidth(Item item) {
        return item.column == 0 ? adapter.getHeaderRowWidth() : adapter.getColumnWidth(item.column);
    }

    private int itemHeight(Item item) {
        return item.row == 0 ? adapter.getHeaderColumnHeight() : adapter.getRowHeight(item.row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (adapter != null) {
            for (Item item : items) {
                // Exact specs make each view match its grid slot whatever its content wants.
                item.view.measure(MeasureSpec.makeMeasureSpec(itemWidth(item), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight(item), MeasureSpec.EXACTLY));
            }
            width = columnStarts[columnStarts.length - 1];
            height = rowStarts[rowStarts.length - 1];
        }
        // resolveSize lets the parent's exact or at-most limit override the table's total size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The view size may have changed, for example after rotation, so an offset valid before
        // can exceed the new maximum.
        clampOffsets();
        positionChildren();
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private void positionChildren() {
        if (adapter == null) {
            return;
        }
        int width = getWidth();
        for (Item item : items) {
            // Column 0 is never shifted horizontally and row 0 never vertically, which keeps the
            // headers fixed along their own axis. Example: column 2 starts at 180 and offsetX is
            // 50, so left is 130.
            int left = columnStarts[item.column] - (item.column == 0 ? 0 : offsetX);
            int top = rowStarts[item.row] - (item.row == 0 ? 0 : offsetY);
            int w = itemWidth(item);
            if (isRtl()) {
                // Mirrors the position for RTL. A header column of width 100 in a 400-wide view
                // lands at left 300.
                left = width - left - w;
            }
            item.view.layout(left, top, left + w, top + itemHeight(item));
        }
    }

    private void clampOffsets() {
        if (adapter == null) {
            offsetX = 0;
            offsetY = 0;
            return;
        }
        // Example: total width 300 in a 200-wide view gives maxX 100. A table narrower than the
        // view gets 0, so it cannot scroll that way.
        int maxX = Math.max(0, columnStarts[columnStarts.length - 1] - getWidth());
        int maxY = Math.max(0, rowStarts[rowStarts.length - 1] - getHeight());
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        offsetY = Math.max(0, Math.min(offsetY, maxY));
    }

    @Override
    public void scrollTo(int x, int y) {
        scrollBy(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Negating x in RTL keeps the content following the finger on the mirrored layout.
        offsetX += isRtl() ? -x : x;
        offsetY += y;
        clampOffsets();
        // Children are repositioned directly rather than through requestLayout, so each move needs
        // no new measure pass.
        positionChildren();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returns true from the move that crosses the slop onward, which takes the rest of the
        // gesture from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached on down only when no child took the touch, for example over empty space.
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX is not updated by intercepted moves, so the first scroll after
                // interception covers the whole distance since down, slop included. Example: a
                // finger going from 200 to 180 gives scrollBy(20, 0), raising offsetX by 20.
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            default:
                // Up or cancel ends the drag, so the next gesture starts with taps going to the
                // children again.
                dragging = false;
                return true;
        }
    }
}
