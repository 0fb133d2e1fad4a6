/*
 * Binder interface with one call. Stub.Proxy2 marshals a request Bundle to the remote binder and
 * reads the reply Bundle back.
 */
package app.referrer;

import aidl.BaseProxy;
import aidl.BaseStub;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    abstract class Stub extends BaseStub implements InstallReferrerService {

        public static final int TRANSACTION_getInstallReferrer = 0;

        public static final class Proxy2 extends BaseProxy implements InstallReferrerService {
            public Proxy2(IBinder whisperLink) {
                super(whisperLink);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                // Writes the interface token, then 1 to mark that a Bundle follows, then the
                // Bundle itself; a null bundle would throw here.
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
                Parcel reply = Parcel.obtain();
                try {
                    // readException rethrows an exception sent back by the remote side. On failure
                    // the reply is recycled before rethrowing, and data is recycled in every case.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RuntimeException | RemoteException ex) {
                    reply.recycle();
                    throw ex;
                } finally {
                    data.recycle();
                }
                // A leading 0 in the reply means the remote returned no Bundle, so the result is
                // null.
                Bundle result = reply.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(reply);
                reply.recycle();
                return result;
            }
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
