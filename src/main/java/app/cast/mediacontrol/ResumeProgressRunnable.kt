/*
 * Fills in the resume bar after the media length and saved position are known: progress and
 * duration texts, visibility, and the resume and close buttons. It runs on a posted Runnable and
 * does nothing once the host is no longer alive or has no view.
 */
package app.cast.mediacontrol

import android.view.View
import android.widget.TextView
import app.buffer.StringCipher
import app.sellero.MediaUtils
import app.cast.mediacontrol.MediaCastFragment
import app.dispatch.CallbackTask
import app.task.TaskRunnable
import java.util.Locale
import remote.control.tv.firetv.firestick.R

class ResumeProgressRunnable(val player: MediaCastFragment, val position: Long, val duration: Long) :
    Runnable {
    override fun run() {
        if (this.player.isAlive) {
            val view = player.view
            if (view != null) {
                view.findViewById<TextView>(R.id.progress).text = MediaUtils.formatDuration(position)
                view.findViewById<TextView>(R.id.duration).text =
                    String.format(Locale.ENGLISH, StringCipher.decode("", ""), MediaUtils.formatDuration(duration))
                val findViewById = view.findViewById<View>(R.id.resume_parent)
                // Stored even when null, so the host's controlsView always matches the current
                // view.
                player.controlsView = findViewById

                if (findViewById != null) {
                    findViewById.visibility = View.VISIBLE

                    // A negative selectedIndex runs the follow-up task on the next frame.
                    // Otherwise it waits 500 ms.
                    if (player.selectedIndex < 0) {
                        findViewById.post(CallbackTask(3, player, findViewById))
                    } else {
                        findViewById.postDelayed(TaskRunnable(3, player, findViewById), 500)
                    }
                }
                // The button resumes from this runnable's position, captured at construction.
                view.findViewById<View>(R.id.resume).setOnClickListener(ThrottledClickListener(player, position))
                view.findViewById<View>(R.id.resume_close).setOnClickListener(CloseClickListener(player, 3))
            }
        }
    }
}
