/*
 * Binder stub that lets remote clients drive a Socket.IO socket kept on the shared MessageService
 * and register listeners for its events. sendMessage builds the socket from a bundle's url and
 * query without connecting it. connect attaches one handler per socket event, each built on the
 * service's callback holder, and then connects. disconnect takes the same steps with off and
 * disconnect. sendEventMessage emits a "message" event and reports the outcome through an IPC
 * callback as an int code plus text. isConnected reads the socket's state.
 */
package app.ipc;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.kf5.sdk.im.service.MessageService;

import app.im.ipc.IpcCallback;
import app.im.ipc.MessageListener;
import app.im.ipc.MessageManager;

import engine.socket.MessageAck;
import engine.socket.callback.SocketCallback;
import engine.socket.listener.ConnectErrorListener;
import engine.socket.listener.ConnectListener;
import engine.socket.listener.ConnectTimeoutListener;
import engine.socket.listener.DisconnectListener;
import engine.socket.listener.ErrorListener;
import engine.socket.listener.MessageEventListener;
import engine.socket.listener.ReconnectAttemptListener;
import engine.socket.listener.ReconnectErrorListener;
import engine.socket.listener.ReconnectFailedListener;
import engine.socket.listener.ReconnectListener;
import engine.socket.listener.ReconnectingListener;
import io.socket.client.IO;
import io.socket.client.Socket;

public class MessageServiceStub extends MessageManager.Stub {
    /**
     * Remote listeners are kept by binder, so the same listener registered twice is stored once,
     * and entries are dropped when the client process dies.
     */
    public RemoteCallbackList<MessageListener> listeners = new RemoteCallbackList<>();
    /**
     * Holds the socket and the callback holder that every method here reads and replaces.
     */
    public MessageService service;

    public MessageServiceStub(MessageService service) {
        this.service = service;
    }

    @Override
    public void registerListener(MessageListener listener) throws RemoteException {
        this.listeners.register(listener);
    }

    @Override
    public void unregisterListener(MessageListener listener) throws RemoteException {
        this.listeners.unregister(listener);
    }

    @Override
    public void sendMessage(Bundle data) throws RemoteException {
        MessageService service = this.service;
        try {
            // A missing key yields an empty string rather than null.
            String query = data.getString("query", "");
            String url = data.getString("url", "");
            IO.Options options = new IO.Options();
            // forceNew makes a fresh connection manager instead of reusing one cached for the same
            // url; the connect timeout is 5000 ms.
            options.forceNew = true;
            options.timeout = 5000L;
            options.query = query;
            // WebSocket is tried first, with HTTP long-polling as the fallback transport.
            options.transports = new String[]{"websocket", "polling"};
            // IO.socket only creates the socket; it connects later in connect(). A malformed url
            // throws, is caught and printed, and the previous socket stays in place.
            service.socket = IO.socket(url, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendEventMessage(String event, final IpcCallback callback) throws RemoteException {
        MessageService service = this.service;
        SocketCallback socketCallback = new SocketCallback() {
            @Override
            public void onResult(ResultType type, String extra) {
                // ordinal 1 is reported as -1, every other result as 0
                int code = type.ordinal() == 1 ? -1 : 0;
                try {
                    // The client's callback lives in another process, so this call can fail if
                    // that process has died; the error is only printed.
                    callback.onResponse(code, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Object[] args = {event};
        // checkSocket runs before the socket is read. If there is no socket, or it is not connected,
        // the callback fails at once and nothing is sent.
        service.checkSocket();
        Socket socket = service.socket;
        if (socket != null && socket.connected()) {
            // The server's acknowledgement is handled by MessageAck, which is built from the
            // service and the callback above.
            service.socket.emit("message", args, new MessageAck(service, socketCallback));
        } else {
            // A disconnected or absent socket reports FAILURE with a fixed message.
            socketCallback.onResult(SocketCallback.ResultType.FAILURE, "socket\u5df2\u65ad\u5f00");
        }
    }

    @Override
    public void connect() throws RemoteException {
        MessageService service = this.service;
        service.checkSocket();
        // Handlers are attached before connect() so that the first connect or error event is not
        // missed; all of them share the service's callback holder.
        service.socket.on("connect", new ConnectListener(service.getCallbackHolder()));
        service.socket.on("connect_error", new ConnectErrorListener(service.getCallbackHolder()));
        service.socket.on("connect_timeout", new ConnectTimeoutListener(service.getCallbackHolder()));
        service.socket.on("disconnect", new DisconnectListener(service.getCallbackHolder()));
        service.socket.on("error", new ErrorListener(service.getCallbackHolder()));
        service.socket.on("message", new MessageEventListener(service.getCallbackHolder()));
        service.socket.on("reconnect", new ReconnectListener(service.getCallbackHolder()));
        service.socket.on("reconnect_attempt", new ReconnectAttemptListener(service.getCallbackHolder()));
        service.socket.on("reconnect_error", new ReconnectErrorListener(service.getCallbackHolder()));
        service.socket.on("reconnect_failed", new ReconnectFailedListener(service.getCallbackHolder()));
        service.socket.on("reconnecting", new ReconnectingListener(service.getCallbackHolder()));
        service.socket.connect();
    }

    @Override
    public void disconnect() throws RemoteException {
        // Mirrors connect event by event, then disconnects instead of connecting.
        MessageService service = this.service;
        service.checkSocket();
        service.socket.off("connect", new ConnectListener(service.getCallbackHolder()));
        service.socket.off("connect_error", new ConnectErrorListener(service.getCallbackHolder()));
        service.socket.off("connect_timeout", new ConnectTimeoutListener(service.getCallbackHolder()));
        service.socket.off("disconnect", new DisconnectListener(service.getCallbackHolder()));
        service.socket.off("error", new ErrorListener(service.getCallbackHolder()));
        service.socket.off("message", new MessageEventListener(service.getCallbackHolder()));
        service.socket.off("reconnect", new ReconnectListener(service.getCallbackHolder()));
        service.socket.off("reconnect_attempt", new ReconnectAttemptListener(service.getCallbackHolder()));
        service.socket.off("reconnect_error", new ReconnectErrorListener(service.getCallbackHolder()));
        service.socket.off("reconnect_failed", new ReconnectFailedListener(service.getCallbackHolder()));
        service.socket.off("reconnecting", new ReconnectingListener(service.getCallbackHolder()));
        service.socket.disconnect();
    }

    @Override
    public boolean isConnected() throws RemoteException {
        Socket socket = this.service.socket;
        // A socket that was never created counts as not connected.
        return socket != null && socket.connected();
    }
}
