package state

import android.os.Bundle

/** Is handed the saved state when a screen restores it. */
fun interface RestoreListener {
    fun onRestore(bundle: Bundle)
}
