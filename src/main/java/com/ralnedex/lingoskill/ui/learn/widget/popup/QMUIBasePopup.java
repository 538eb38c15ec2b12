/*
 * Base for a popup window anchored to a view. The constructor builds a PopupWindow that dismisses
 * itself on any touch outside it, and showAtView places the content beside an anchor. showAtView
 * needs rootView and contentView set beforehand. It casts itself to SentencePopup and reads and
 * writes that class's anchor, position, direction, arrow icon and animation fields. It centres the
 * popup horizontally on the anchor, clamped to the screen, and places it vertically by the
 * preferred direction, flipping when the popup would leave the screen. It then picks an arrow and
 * an animation style and shows the window.
 */
package com.ralnedex.lingoskill.ui.learn.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import d.a.a.b.a.sentence.popup.PopupAttachListener;
import d.a.a.b.a.sentence.popup.SentencePopup;
import app.util2.CommonUtils;

public abstract class QMUIBasePopup {
    public RootView rootView;
    public Context context;
    public PopupWindow popupWindow;
    public WindowManager windowManager;
    public PopupWindow.OnDismissListener onDismissListener;
    public View contentView;

    public Point screenSize = new Point();
    public int popupHeight = 0;
    public int popupWidth = 0;
    /**
     * When true, a width and height that are both non-zero are reused on later shows instead of
     * measuring contentView again.
     */
    public boolean useCachedSize = true;


    public QMUIBasePopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                // Returning false lets the window keep handling the event normally after the
                // outside-touch dismissal.
                return false;
            }
        });
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final void showAtView(View parent) {
        // contentView is measured below with no null check, so it has to be set alongside rootView
        // before this is called.
        if (rootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(rootView);

        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);
        // Measures only when no size is cached yet (either dimension still 0) or when caching is
        // turned off.
        if (popupWidth == 0 || popupHeight == 0 || !useCachedSize) {
            contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWidth = contentView.getMeasuredWidth();
            popupHeight = contentView.getMeasuredHeight();
        }
        // Any subclass that is not a SentencePopup fails here with ClassCastException, so only
        // that popup type can be shown through this method.
        SentencePopup currPopup = (SentencePopup) this;
        int[] location = new int[2];
        parent.getLocationOnScreen(location);


        // 向左右各偏移的距离
        int x = 0;
        // x and y stay 0, so the edge margins and the final window offset below add nothing.
        int y = 0;
        currPopup.anchorX = CommonUtils.computeWidthOffset(parent, 2, location[0]);


        // 若anchorX在中线点左侧
        if (currPopup.anchorX < screenSize.x / 2) {
            int left = currPopup.anchorX - currPopup.popupWidth / 2;
            if (left > 0) {
                currPopup.popupX = left;
            }
            else {
                currPopup.popupX = 0;
            }

        } else {
            // anchorX在中线点及右侧
            if (currPopup.anchorX + currPopup.popupWidth / 2 >= screenSize.x + x) {
                currPopup.popupX = screenSize.x - x - currPopup.popupWidth;
            }
            else {
                currPopup.popupX = currPopup.anchorX - currPopup.popupWidth / 2;
            }
        }


        // Direction 0: above the anchor, 1: below the anchor, 2: level with the anchor's top
        currPopup.direction = currPopup.preferredDirection;
        // Example for direction 0: an anchor top of 100 and popupHeight 250 give popupY -150, so
        // the popup moves to 100 plus the anchor height and direction becomes 1. Direction 1 flips
        // above when the bottom edge would pass screenSize.y. Direction 2 is never flipped. Any
        // other value leaves popupY as it was.
        switch (currPopup.preferredDirection) {
            case 0:
                currPopup.popupY = location[1] - currPopup.popupHeight;
                if (currPopup.popupY < 0) {
                    currPopup.popupY = location[1] + parent.getHeight();
                    currPopup.direction = 1;
                }
                break;
            case 1:
                currPopup.popupY = location[1] + parent.getHeight();
                // The popup's bottom edge is compared with the screen height here.
                if (currPopup.popupY + currPopup.popupHeight > screenSize.y - y) {
                    currPopup.popupY = location[1] - currPopup.popupHeight;
                    currPopup.direction = 0;
                }
                break;
            case 2:
                currPopup.popupY = location[1];
                break;
            default:
                break;
        }

        ImageView ivArrow = null;
        // The arrow follows the final direction, not the preferred one: rightIcon when above,
        // leftIcon when below, none when level. Any other value changes neither icon and sets no
        // arrow.
        switch (currPopup.direction) {
            case 0:
                currPopup.setViewVisible(currPopup.rightIcon, true);
                currPopup.setViewVisible(currPopup.leftIcon, false);
                ivArrow = currPopup.rightIcon;
                break;
            case 1:
                currPopup.setViewVisible(currPopup.leftIcon, true);
                currPopup.setViewVisible(currPopup.rightIcon, false);
                ivArrow = currPopup.leftIcon;
                break;
            case 2:
                currPopup.setViewVisible(currPopup.rightIcon, false);
                currPopup.setViewVisible(currPopup.leftIcon, false);
                break;
            default:
                break;
        }

        if (ivArrow != null) {
            // The margin centres the arrow on the anchor inside the popup, using leftIcon's
            // measured width for both arrows. Example: anchorX 300, popupX 100 and an icon 40 wide
            // give 300-100-20=180.
            int measuredWidth = currPopup.leftIcon.getMeasuredWidth();
            ((ViewGroup.MarginLayoutParams) ivArrow.getLayoutParams()).leftMargin =
                    currPopup.anchorX - currPopup.popupX - measuredWidth / 2;
        }

        // realAnchorX holds the screen width; realAnchorLeft is anchorX less half the leftIcon
        // width. Example on a 1080 screen: the quarter marks are 270 and 810, so anchorX 300 with
        // a 40-wide icon gives 280, neither left nor right, and the centre animation is used.
        int realAnchorX = currPopup.screenSize.x;
        int realAnchorLeft = currPopup.anchorX;
        if (currPopup.leftIcon != null) {
            realAnchorLeft -= currPopup.leftIcon.getMeasuredWidth() / 2;
        }
        //根据anchorView的位置，决定用哪一套动画来做popup浮层的打开/关闭动画
        boolean isLeftAnim = realAnchorLeft <= realAnchorX / 4;
        boolean isRightAnim = realAnchorLeft >= realAnchorX / 4 * 3;
        // Any direction other than 0, including level placement, takes the pop-down animations.
        boolean isDownPopup = currPopup.direction != 0;
        // Anim mode 1: left, 2: right, 3: center, 4: chosen from the anchor position
        switch (currPopup.animMode) {
            case 1:
                currPopup.popupWindow.setAnimationStyle(isDownPopup ?
                        R.style.QMUI_Animation_PopDownMenu_Left : R.style.QMUI_Animation_PopUpMenu_Left);
                break;
            case 2:
                currPopup.popupWindow.setAnimationStyle(isDownPopup ?
                        R.style.QMUI_Animation_PopDownMenu_Right : R.style.QMUI_Animation_PopUpMenu_Right);
                break;
            case 3:
                currPopup.popupWindow.setAnimationStyle(isDownPopup ?
                        R.style.QMUI_Animation_PopDownMenu_Center : R.style.QMUI_Animation_PopUpMenu_Center);
                break;
            // Only mode 4 uses the quarter tests above. Values outside 1 to 4 leave whatever
            // animation style the window already had.
            case 4:
                currPopup.popupWindow.setAnimationStyle(isDownPopup ?
                        isLeftAnim ? R.style.QMUI_Animation_PopDownMenu_Left : isRightAnim ? R.style.QMUI_Animation_PopDownMenu_Right : R.style.QMUI_Animation_PopDownMenu_Center
                        : isLeftAnim ? R.style.QMUI_Animation_PopUpMenu_Left : isRightAnim ? R.style.QMUI_Animation_PopUpMenu_Right : R.style.QMUI_Animation_PopUpMenu_Center);
                break;
            default:
                break;
        }
        Point windowPos = new Point(currPopup.popupX + x, currPopup.popupY + y);
        // The position is in absolute screen coordinates because Gravity.NO_GRAVITY is used. The
        // same show call is then reported to VdsAgent with identical arguments.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, windowPos.x, windowPos.y);
        VdsAgent.showAtLocation(popupWindow, parent, Gravity.NO_GRAVITY, windowPos.x, windowPos.y);
        // A new attach-state listener holding this popup is added to the anchor on every show.
        parent.addOnAttachStateChangeListener(new PopupAttachListener(this));
    }





    /**
     * Content root that dismisses the outer popup if it is showing when the configuration changes,
     * for example on rotation.
     */
    public class RootView extends FrameLayout {

        public RootView(Context context) {
            super(context);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
