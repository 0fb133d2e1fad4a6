package versions

import android.content.Context

/** A library's version as read from the app. */
class LibraryVersion {
    /** Reads one version string from the context. */
    interface VersionExtractor {
        fun extract(context: Context): String
    }
}
