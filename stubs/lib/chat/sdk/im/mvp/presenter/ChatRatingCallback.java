package lib.chat.sdk.im.mvp.presenter;

import android.util.Log;

import com.kf5.sdk.im.ui.KF5ChatActivity;

import app.im.ipc.IpcCallback;

/** Stands in for the KF5 support SDK's answer to a chat rating sent over IM: logs whether it was delivered. */
public class ChatRatingCallback extends IpcCallback.Stub {
    public ChatRatingCallback(KF5ChatActivity.Presenter presenter) {
    }

    @Override
    public void onResponse(int code, String extra) {
        Log.i("ChatRatingCallback", (code == 0 ? "rating sent: " : "rating not sent: ") + extra);
    }
}
