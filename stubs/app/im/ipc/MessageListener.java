package app.im.ipc;

import android.os.IInterface;
import android.os.RemoteException;

/** Stands in for the KF5 support SDK's IM listener interface (AIDL in the SDK): hears the socket's events. */
public interface MessageListener extends IInterface {
    /** event is the socket event's name ("connect", "message", ...); data its first argument as text, or null. */
    void onEvent(String event, String data) throws RemoteException;
}
