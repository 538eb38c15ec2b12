package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's error event. */
public class ErrorListener extends SocketEventListener {
    public ErrorListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_ERROR);
    }
}
