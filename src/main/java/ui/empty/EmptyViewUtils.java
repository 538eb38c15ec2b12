/*
 * Small helpers that settle list screen UI after a load: they close a refresh layout's refresh and
 * load-more states, and show an empty placeholder only while the list has no items.
 */
package ui.empty;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kf5.sdk.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public final class EmptyViewUtils {
    public static final int emptyImageId = R.id.kf5_empty_image;
    public static final int emptyTextId = R.id.kf5_empty_text;

    /**
     * 更新刷新控件的状态
     */
    public static void updateRefresh(RefreshLayout refreshLayout, boolean isHasMoreData) {
        // finishRefresh() runs on every non-null call. After it, finishLoadMore() and setNoMoreData(false) run when more data remains,
        // otherwise finishLoadMoreWithNoMoreData().
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh();
        if (isHasMoreData) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public static void toggleEmptyView(List<?> data, View vStubEmptyView) {
        // A null list or a null view leaves the visibility unchanged.
        if (data != null && vStubEmptyView != null) {
            if (data.size() < 1) {
                // Visibility is set, and reported to VdsAgent, only when it actually changes, so
                // repeated calls with the same data do nothing.
                if (vStubEmptyView.getVisibility() != View.VISIBLE) {
                    vStubEmptyView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vStubEmptyView, View.VISIBLE);
                }
            } else if (vStubEmptyView.getVisibility() != View.INVISIBLE) {
                // INVISIBLE, not GONE, keeps the placeholder's layout space while it is hidden.
                vStubEmptyView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vStubEmptyView, View.INVISIBLE);
            }
        }
    }
}
