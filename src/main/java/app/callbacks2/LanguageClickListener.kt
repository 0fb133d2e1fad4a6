/*
 * Handles a click on a debug-list row by opening LanguageChooseActivity from DebugActivity. Only
 * onClick is overridden; all other behaviour comes from DefaultDebugListener.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import app.iptv.DebugAdapter
import remote.control.tv.firetv.firestick.activity.DebugActivity
import remote.control.tv.firetv.firestick.activity.LanguageChooseActivity

class LanguageClickListener(
    private val activity: DebugActivity
) : DebugAdapter.DefaultDebugListener() {

    override fun onClick(view: View) {
        activity.startActivity(
            Intent(activity, LanguageChooseActivity::class.java)
        )
    }
}
