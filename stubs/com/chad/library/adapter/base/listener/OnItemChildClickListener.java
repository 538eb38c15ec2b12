// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.listener.OnItemChildClickListener:
// a RecyclerView touch listener that reports taps on the child views a row registered with
// BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatchTap(ev);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean dispatchTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return false;
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(row);
        if (!(vh instanceof BaseViewHolder)) return false;
        BaseViewHolder holder = (BaseViewHolder) vh;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int x = (int) e.getX() - row.getLeft();
        int y = (int) e.getY() - row.getTop();
        for (Integer id : holder.getChildClickViewIds()) {
            View child = row.findViewById(id);
            // Any shown child here counts, disabled ones too, and taps during a scroll are
            // reported; the library's listener reports only enabled children and ignores taps
            // while the list is scrolling.
            if (child == null || !child.isShown()) continue;
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            if (row instanceof android.view.ViewGroup) ((android.view.ViewGroup) row).offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains(x, y)) {
                int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                onSimpleItemChildClick(adapter, child, position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
