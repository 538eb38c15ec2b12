package com.kf5.sdk.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.ipc.CallbackHolder;
import app.ipc.MessageServiceStub;
import io.socket.client.Socket;

/**
 * Stands in for the KF5 support SDK's IM service: holds the socket.io socket that MessageServiceStub opens and
 * drives, and the listeners that clients register through the stub.
 */
public class MessageService extends Service {
    public Socket socket;
    private final MessageServiceStub stub = new MessageServiceStub(this);
    private final CallbackHolder callbackHolder = new CallbackHolder(stub.listeners);

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    public CallbackHolder getCallbackHolder() {
        return callbackHolder;
    }

    /** Reports a call that comes before sendMessage has opened the socket. */
    public void checkSocket() {
        if (socket == null) {
            Log.w("MessageService", "no socket yet: sendMessage opens it");
        }
    }
}
