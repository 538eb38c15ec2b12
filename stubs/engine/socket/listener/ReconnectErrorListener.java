package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's reconnect_error event. */
public class ReconnectErrorListener extends SocketEventListener {
    public ReconnectErrorListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_RECONNECT_ERROR);
    }
}
