/*
 * Wraps an optional Dialog showing a mic icon, a cancel icon and a hint text. dismiss closes the
 * dialog and clears the reference, but only while it is showing. showHint updates the views only
 * while the dialog is showing, and otherwise does nothing. An empty or null hint falls back to the
 * slide-to-cancel string.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kf5.sdk.R;

public class VoiceHintDialog {
    public ImageView micImage;
    public ImageView cancelImage;
    public TextView hintView;
    public Dialog dialog;
    public Context context;

    public VoiceHintDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field makes later dismiss and showHint calls do nothing until a new
            // dialog is assigned.
            dialog = null;
        }
    }
    public void showHint(String hint) {
        if (dialog != null && dialog.isShowing()) {
            micImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hintView, View.VISIBLE);
            micImage.setImageResource(R.drawable.kf5_recorder);
            // TextUtils.isEmpty is true for both null and "", so either gives the default
            // slide-to-cancel text.
            if (TextUtils.isEmpty(hint)) {
                hintView.setText(R.string.kf5_slide_to_cancel);
            }else {
                hintView.setText(hint);
            }
        }

    }

}
