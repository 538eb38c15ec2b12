package engine.socket.callback;

/** Stands in for the KF5 support SDK's socket result callback. */
public interface SocketCallback {
    enum ResultType { SUCCESS, FAILURE }

    void onResult(ResultType type, String extra);
}
