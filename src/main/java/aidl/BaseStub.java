package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Service side of a binder interface. */
public abstract class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
