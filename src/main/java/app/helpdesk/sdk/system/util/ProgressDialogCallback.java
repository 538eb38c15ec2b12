package app.helpdesk.sdk.system.util;

import lib.chat.sdk.system.utils.LoadingHandler;

/** Links the loading dialog back to its handler (whose cancel listener a back press calls). */
public class ProgressDialogCallback implements ui.dialog.ProgressDialog.Callback {
    public final LoadingHandler handler;

    public ProgressDialogCallback(LoadingHandler handler) {
        this.handler = handler;
    }
}
