package round

/** A layout whose background is drawn with rounded ends by its [roundDelegate]. */
interface RoundLayout {
    val roundDelegate: RoundDelegate
}
