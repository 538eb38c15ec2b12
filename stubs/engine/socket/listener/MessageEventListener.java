package engine.socket.listener;

import app.ipc.CallbackHolder;
import io.socket.client.Socket;

/** Stands in for the KF5 support SDK's listener of the socket's message event. */
public class MessageEventListener extends SocketEventListener {
    public MessageEventListener(CallbackHolder holder) {
        super(holder, Socket.EVENT_MESSAGE);
    }
}
