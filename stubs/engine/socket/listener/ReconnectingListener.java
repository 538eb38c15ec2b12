package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's reconnecting event. */
public class ReconnectingListener extends SocketEventListener {
    public ReconnectingListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_RECONNECTING);
    }
}
