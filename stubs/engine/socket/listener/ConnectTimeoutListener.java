package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's connect_timeout event. */
public class ConnectTimeoutListener extends SocketEventListener {
    public ConnectTimeoutListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_CONNECT_TIMEOUT);
    }
}
