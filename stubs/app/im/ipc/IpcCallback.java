package app.im.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stands in for the KF5 support SDK's IM callback interface (AIDL in the SDK): the answer to one sent event. */
public interface IpcCallback extends IInterface {
    /** code is 0 when the server answered, -1 when nothing could be sent. */
    void onResponse(int code, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IpcCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
