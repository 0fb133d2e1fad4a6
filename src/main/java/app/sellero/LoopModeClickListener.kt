package app.sellero

import android.view.View

/** The queue sheet's loop button: moves the play mode on and shows the new mode's icon. */
class LoopModeClickListener(val sheet: PlayQueueSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        CastMediaController.advanceStateRing()
        sheet.updateModeIcon()
    }
}
