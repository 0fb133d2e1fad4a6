package adloader

import aidl.BaseProxy
import android.os.IBinder

/** Client side of the ad loader builder creator binder interface. */
class AdLoaderBuilderCreatorProxy(remote: IBinder) : BaseProxy(remote)
