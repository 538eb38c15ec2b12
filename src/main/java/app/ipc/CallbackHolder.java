/*
 * Wraps a remote listener list so broadcasts can be started on it. startBroadcast returns
 * beginBroadcast's count of registered listeners.
 */
package app.ipc;

import android.os.RemoteCallbackList;

import app.im.ipc.MessageListener;

public class CallbackHolder {
    public final RemoteCallbackList<MessageListener> callbacks;

    public CallbackHolder(RemoteCallbackList<MessageListener> callbacks) {
        this.callbacks = callbacks;
    }

    public final int startBroadcast() {
        return this.callbacks.beginBroadcast();
    }
}
