package engine.socket;

import com.kf5.sdk.im.service.MessageService;

import engine.socket.callback.SocketCallback;
import io.socket.client.Ack;

/** Stands in for the KF5 support SDK's acknowledgement of an emitted message: hands the server's answer on. */
public class MessageAck implements Ack {
    private final SocketCallback callback;

    public MessageAck(MessageService service, SocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object... args) {
        callback.onResult(SocketCallback.ResultType.SUCCESS, args.length > 0 ? String.valueOf(args[0]) : null);
    }
}
