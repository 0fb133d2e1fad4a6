package app.ads3

/** A screen's listener for one ad slot. */
interface AdEventListener {
    fun onAdOpen()

    fun onAdStart()

    fun onAdClose()

    fun onAdShown()

    fun onAdReady()

    fun onAdCompleted(completed: Boolean)
}
