package lib.chat.sdk.system.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stands in for the KF5 support SDK's loading-dialog handler: message 1 shows a progress dialog
 * with the title, message 2 dismisses it.
 */
public class LoadingHandler extends Handler {
    /** Told when the user backs out of the loading dialog. */
    public interface CancelListener {
        void onCancel();
    }

    public final CancelListener cancelListener;
    private final Activity activity;
    private final String title;
    private final boolean cancelable;
    private ProgressDialog dialog;

    public LoadingHandler(Activity activity, String title, CancelListener listener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.title = title;
        this.cancelable = cancelable;
        this.cancelListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.isFinishing()) return;
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(cancelable);
                if (title != null) dialog.setMessage(title);
            }
            dialog.show();
        } else if (msg.what == 2 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
