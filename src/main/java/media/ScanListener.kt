package media

/** Hears the list of media files a scan found. */
interface ScanListener {
    fun onScanned(list: ArrayList<*>?)
}
