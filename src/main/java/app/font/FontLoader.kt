package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource. */
object FontLoader {
    fun load(fontRes: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
