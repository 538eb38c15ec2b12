package engine.socket.listener;

import android.os.RemoteException;

import app.ipc.CallbackHolder;
import io.socket.emitter.Emitter;

/** Stands in for the KF5 support SDK's socket listeners: passes one socket event to every registered listener. */
public abstract class SocketEventListener implements Emitter.Listener {
    private final CallbackHolder holder;
    private final String event;

    protected SocketEventListener(CallbackHolder holder, String event) {
        this.holder = holder;
        this.event = event;
    }

    /** The same kind of listener for the same holder: lets Emitter.off drop a listener that on added. */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((SocketEventListener) other).holder == holder;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + holder.hashCode();
    }

    @Override
    public void call(Object... args) {
        String data = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        int count = holder.startBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    holder.callbacks.getBroadcastItem(i).onEvent(event, data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            holder.callbacks.finishBroadcast();
        }
    }
}
