package app.helpdesk.sdk.system.util;

import lib.chat.sdk.system.utils.LoadingHandler;

/** Stands in for the KF5 support SDK's link from the loading dialog back to its handler. */
public class ProgressDialogCallback implements ui.dialog.ProgressDialog.Callback {
    public final LoadingHandler handler;

    public ProgressDialogCallback(LoadingHandler handler) {
        this.handler = handler;
    }
}
