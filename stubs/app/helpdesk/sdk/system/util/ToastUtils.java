package app.helpdesk.sdk.system.util;

import android.content.Context;
import android.widget.Toast;

/** Stands in for the KF5 support SDK's toast helper. */
public final class ToastUtils {
    private ToastUtils() {}

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
