package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's reconnect_attempt event. */
public class ReconnectAttemptListener extends SocketEventListener {
    public ReconnectAttemptListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_RECONNECT_ATTEMPT);
    }
}
