package rating

import android.content.Context
import app.util2.RatingDialogHelper

/** The rate dialog's remote setting is read anew the next time it is asked for. */
object RateState {
    @JvmStatic
    fun refresh(context: Context) {
        RatingDialogHelper.cachedLevel = -1
    }
}
