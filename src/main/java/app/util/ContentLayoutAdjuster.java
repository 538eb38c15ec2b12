/*
 * Resizes an activity's content view while the on-screen keyboard is shown. It takes the first
 * child of the content frame, keeps that child's layout params, and registers a
 * LayoutHeightListener, which reads and updates this object's public height fields on every global
 * layout.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

//键盘弹起后，上推布局,自适应大小
public class ContentLayoutAdjuster {
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int lastVisibleHeight;
    public int fullHeight;
    public boolean firstLayout = true;

    public ContentLayoutAdjuster(Activity activity) {
        // The activity's content view must already be set, since getChildAt(0) returns null when
        // the frame has no child.
        FrameLayout content = activity.findViewById(android.R.id.content);
        //获取到内容视图
        contentView = content.getChildAt(0);
        //给View添加全局的布局监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
        //获取到内容视图的布局属性
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
