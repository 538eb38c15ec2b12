package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's reconnect_failed event. */
public class ReconnectFailedListener extends SocketEventListener {
    public ReconnectFailedListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_RECONNECT_FAILED);
    }
}
