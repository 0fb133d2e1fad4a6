package cast

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity

/** The cast icon's action: opens the TV search to connect a TV. */
object CastHelper {
    fun open(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, DeviceSearchActivity::class.java)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
