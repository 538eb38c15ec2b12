/*
 * Forwards a PopupWindow dismiss to the popup's onDismissListener, reading the field at dismiss
 * time, so a listener set after registration is still called; a null one is skipped.
 */
package d.a.a.b.a.sentence.popup;

import android.widget.PopupWindow;

import com.ralnedex.lingoskill.ui.learn.widget.popup.QMUIBasePopup;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final QMUIBasePopup popup;

    public PopupDismissListener(QMUIBasePopup qMUIBasePopup) {
        this.popup = qMUIBasePopup;
    }

    @Override
    public void onDismiss() {
        PopupWindow.OnDismissListener onDismissListener = this.popup.onDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
