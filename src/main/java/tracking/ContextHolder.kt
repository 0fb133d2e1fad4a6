package tracking

import android.content.Context
import remote.control.tv.firetv.firestick.base.BaseApp

/** The application context, for code that has none of its own. */
object ContextHolder {
    @JvmStatic
    fun get(): Context = BaseApp.instance.applicationContext
}
