package dispatch

/** Markers stored in a dispatched call's reusable slot. */
object DispatchMarkers {
    @JvmField
    val reusableClaimed = Any()
}
