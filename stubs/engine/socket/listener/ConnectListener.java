package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's connect event. */
public class ConnectListener extends SocketEventListener {
    public ConnectListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_CONNECT);
    }
}
