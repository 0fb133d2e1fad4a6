package adsclient

import aidl.BaseProxy
import android.os.IBinder

/** Client side of the mobile ads setting manager creator binder interface. */
class SettingManagerCreatorProxy(remote: IBinder) : BaseProxy(remote)
