/*
 * When the view it is registered on is detached from its window, dismisses the popup's window if
 * it is showing; attaching does nothing.
 */
package d.a.a.b.a.sentence.popup;

import android.view.View;

import com.ralnedex.lingoskill.ui.learn.widget.popup.QMUIBasePopup;

public class PopupAttachListener implements View.OnAttachStateChangeListener {
    public final QMUIBasePopup popup;

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    public PopupAttachListener(QMUIBasePopup qMUIBasePopup) {
        this.popup = qMUIBasePopup;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // A null popupWindow counts as not showing, so dismiss is not called on it.
        boolean showing = false;
        if (this.popup.popupWindow != null && this.popup.popupWindow.isShowing()) {
            showing = true;
        }
        if (showing) {
            this.popup.popupWindow.dismiss();
        }
    }
}
