package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource (res/font) as a typeface; null where the resource holds no font. */
object FontLoader {
    @JvmStatic
    fun loadFont(fontId: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, fontId)

    @JvmStatic
    fun load(fontId: Int, context: Context): Typeface? = loadFont(fontId, context)
}
