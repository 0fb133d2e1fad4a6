package app.util2

/** Free-storage check of the splash; its log tag. */
object StorageUtils {
    const val TAG = "StorageUtils"
}
