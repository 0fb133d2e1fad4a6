package ads

import aidl.BaseProxy
import android.os.IBinder

/** Client side of the out-of-context tester creator binder interface. */
class OutOfContextTesterCreatorProxy(remote: IBinder) : BaseProxy(remote)
