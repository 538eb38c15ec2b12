package app.im.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the KF5 support SDK's IM service interface (an AIDL interface in the SDK): what a chat screen
 * calls on the message service. Only in-process binding is served: Stub is the service's local binder.
 */
public interface MessageManager extends IInterface {
    void registerListener(MessageListener listener) throws RemoteException;

    void unregisterListener(MessageListener listener) throws RemoteException;

    /** Opens the socket to data's "url" with data's "query". */
    void sendMessage(Bundle data) throws RemoteException;

    /** Emits a "message" event carrying event; callback gets the server's answer. */
    void sendEventMessage(String event, IpcCallback callback) throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    boolean isConnected() throws RemoteException;

    abstract class Stub extends Binder implements MessageManager {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
