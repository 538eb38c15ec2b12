/*
 * Runs on every global layout of the adjuster's content view, shrinking the view while the
 * keyboard covers the screen and restoring it afterwards. The first call records the view's full
 * height; each later call compares the visible window height with the last one seen and changes
 * the layout only when it differs.
 */
package app.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ContentLayoutAdjuster owner;

    public LayoutHeightListener(ContentLayoutAdjuster adjuster) {
        this.owner = adjuster;
    }

    @Override
    public final void onGlobalLayout() {
        // The height from the first layout pass becomes the value restored whenever the keyboard
        // is judged hidden.
        if (owner.firstLayout) {
            owner.fullHeight = owner.contentView.getHeight();
            owner.firstLayout = false;
        }
        Rect rect = new Rect();
        //获取当前显示的区域
        owner.contentView.getWindowVisibleDisplayFrame(rect);
        //这个是屏幕的可见高度
        int visibleHeight = rect.bottom - rect.top;
        //可见高度和上次记录的不同时,重新调整内容高度
        if (visibleHeight != owner.lastVisibleHeight) {
            //获取界面的最大高度
            int height = owner.contentView.getRootView().getHeight();
            //得到界面被弹起的高度
            int heightDifference = height - visibleHeight;
            //如果这个>屏幕4分之1，说明键盘弹起了
            if (heightDifference > height / 4) {
                //这里将内容界面的高度调整为界面最大的高度减去键盘的高
                owner.contentParams.height = height - heightDifference + 0;
            } else {
                // With a root height of 2000, visible 1900 leaves a gap of 100, not over 500, so
                // fullHeight returns; visible 1200 leaves 800, so the height becomes 1200.
                owner.contentParams.height = owner.fullHeight;
            }
            //重新布局
            owner.contentView.requestLayout();
            // Recording the height keeps the layout pass that requestLayout causes from triggering
            // another resize while the visible height stays the same.
            owner.lastVisibleHeight = visibleHeight;
        }
    }
}
