package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's disconnect event. */
public class DisconnectListener extends SocketEventListener {
    public DisconnectListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_DISCONNECT);
    }
}
