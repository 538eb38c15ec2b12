package d.a.a.b.a.sentence.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.widget.popup.QMUIBasePopup;

public class SentencePopup extends QMUIBasePopup {
    public ImageView leftIcon;
    public int leftResId = -1;
    public ImageView rightIcon;
    public int rightResId = -1;
    public int hiddenVisibility = 4;
    public int initialCount;
    public int count;
    public int state;
    // Placement read and written by QMUIBasePopup.showAtView: direction 0 above, 1 below, 2 level;
    // anim mode 1 left, 2 right, 3 center, 4 chosen from the anchor position.
    public int anchorX;
    public int popupX;
    public int popupY;
    public int direction;
    public int preferredDirection = 0;
    public int animMode = 4;

    /**
     * count starts equal to initialCount; initialCount keeps the value passed in.
     */
    public SentencePopup(Context context, int count) {
        super(context);
        this.initialCount = count;
        this.count = count;
    }

    /**
     * Null views are ignored. Hiding uses INVISIBLE, so the view keeps its space, and VdsAgent is
     * told of every change.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view != null) {
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            view.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(view, visibility);
        }
    }
}
