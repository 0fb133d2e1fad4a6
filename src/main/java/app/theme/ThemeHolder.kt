/*
 * Keeps one shared Theme, whose resolveColor returns a colour resource's value for the given
 * context through ContextCompat.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The app's theme: resolves colour resources. */
object ThemeHolder {
    @JvmField
    val theme = Theme()

    class Theme {
        fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    }
}
