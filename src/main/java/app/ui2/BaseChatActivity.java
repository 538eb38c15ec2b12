package app.ui2;

import android.app.Activity;
import android.os.Bundle;

import com.kf5.sdk.system.base.KF5ListScreen;

import ui.dialog.ActionDialog;

/**
 * Base of the customer-service chat: the conversation list, a menu offering to leave a message
 * (a ticket) instead, and scrolling to the newest message.
 */
public abstract class BaseChatActivity extends KF5ListScreen {
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /** The chat menu: "leave a message" opens the ticket form. */
    public ActionDialog showMenu() {
        return new ActionDialog(this)
                .addItem(getString(cn.quavovia.R.string.kf5_leave_message), new FeedbackMenuListener(this))
                .show();
    }

    public void scrollToBottom() {
        listView.post(new ScrollToBottomTask(this));
    }
}
