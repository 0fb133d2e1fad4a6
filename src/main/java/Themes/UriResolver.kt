package Themes

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** The app's file provider: shares files as content Uris under an authority declared in the manifest. */
open class UriResolver : FileProvider() {

    /** Maps files to content Uris of one [authority]. */
    class Paths(private val context: Context, private val authority: String) {
        fun getUriForFile(file: File): Uri = FileProvider.getUriForFile(context, authority, file)
    }

    companion object {
        @JvmStatic
        fun forAuthority(context: Context, authority: String): Paths = Paths(context, authority)
    }
}
