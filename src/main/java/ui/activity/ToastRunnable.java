/*
 * Runnable that shows message as a toast through ToastUtils, using the host's activity field.
 * BaseActivity posts it through runOnUiThread.
 */
package ui.activity;

import app.helpdesk.sdk.system.util.ToastUtils;

public class ToastRunnable implements Runnable {
    public final BaseActivity host;
    public final String message;

    public ToastRunnable(BaseActivity host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.show(host.activity, message);
    }
}
