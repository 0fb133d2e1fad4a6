// Stand-in for the publisher's feedback library's file provider (not to be had): gives the context whose cache holds feedback files.
package androidx.appcompat.widget.alpha.utils

import android.content.Context

object FbFileProvider {
    @JvmStatic
    fun U(context: Context): Context = context
}
