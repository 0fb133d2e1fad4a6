/*
 * Holds a two-element list of names, each decoded once through StringCipher.
 */
package app.api

import app.buffer.StringCipher

internal object DefaultNames {
    val DEFAULT_NAMES = arrayListOf(
        StringCipher.decodeString("",""),
        StringCipher.decodeString("","")
    )
}
