package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's connect_error event. */
public class ConnectErrorListener extends SocketEventListener {
    public ConnectErrorListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_CONNECT_ERROR);
    }
}
