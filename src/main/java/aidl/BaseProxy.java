package aidl;

import android.os.IBinder;
import android.os.IInterface;

/** Client side of a binder interface: calls go to remote. */
public class BaseProxy implements IInterface {
    public final IBinder remote;

    public BaseProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
