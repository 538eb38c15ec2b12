package com.kf5.sdk.system.entity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stands in for the KF5 support SDK's list-screen setup builder: wires a ListView (click listener,
 * divider, adapter), its SmartRefreshLayout (refresh / load-more switches and listeners) and the
 * empty-state text (kf5_empty_text inside kf5_empty_layout), then commitWithSetAdapter applies it.
 */
public final class RefreshLayoutConfig {
    private Activity activity;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    private Drawable divider;
    private int dividerHeight = -1;
    private RefreshLayout refreshLayout;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean autoLoadMore;
    private OnRefreshListener onRefresh;
    private OnLoadMoreListener onLoadMore;
    private String emptyText;

    private RefreshLayoutConfig() {}

    public static RefreshLayoutConfig start() { return new RefreshLayoutConfig(); }

    public RefreshLayoutConfig with(Activity activity) { this.activity = activity; return this; }

    public RefreshLayoutConfig withListView(ListView listView) { this.listView = listView; return this; }

    public RefreshLayoutConfig listViewItemClickListener(AdapterView.OnItemClickListener l) { itemClickListener = l; return this; }

    public RefreshLayoutConfig listViewDivider(Drawable divider) { this.divider = divider; return this; }

    public RefreshLayoutConfig listViewDividerHeight(int height) { dividerHeight = height; return this; }

    public RefreshLayoutConfig withRefreshLayout(RefreshLayout layout) { refreshLayout = layout; return this; }

    public RefreshLayoutConfig refreshLayoutEnableRefreshAndLoadMore(boolean refresh, boolean loadMore) {
        enableRefresh = refresh;
        enableLoadMore = loadMore;
        return this;
    }

    public RefreshLayoutConfig refreshLayoutAutoLoadMore(boolean auto) { autoLoadMore = auto; return this; }

    public RefreshLayoutConfig refreshLayoutOnRefreshListener(OnRefreshListener l) { onRefresh = l; return this; }

    public RefreshLayoutConfig refreshLayoutOnLoadMoreListener(OnLoadMoreListener l) { onLoadMore = l; return this; }

    /** image: unused here (the SDK's empty picture); text: the empty-state message. */
    public RefreshLayoutConfig refreshLayoutEmptyLayoutResource(Object image, String text) { emptyText = text; return this; }

    public void commitWithSetAdapter(ListAdapter adapter) {
        if (listView != null) {
            if (divider != null) listView.setDivider(divider);
            if (dividerHeight >= 0) listView.setDividerHeight(dividerHeight);
            if (itemClickListener != null) listView.setOnItemClickListener(itemClickListener);
            listView.setAdapter(adapter);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enableRefresh);
            refreshLayout.setEnableLoadMore(enableLoadMore);
            refreshLayout.setEnableAutoLoadMore(autoLoadMore);
            if (onRefresh != null) refreshLayout.setOnRefreshListener(onRefresh);
            if (onLoadMore != null) refreshLayout.setOnLoadMoreListener(onLoadMore);
        }
        if (activity != null && emptyText != null) {
            View empty = activity.findViewById(cn.quavovia.R.id.kf5_empty_text);
            if (empty instanceof TextView) ((TextView) empty).setText(emptyText);
        }
    }
}
