package playback

/** Checks made on a player once a pass of its listeners is over. */
object PlayerChecks {
    @JvmField
    val verifier = Verifier()

    class Verifier {
        /** Fails when no player is given. */
        fun verify(player: Player?) {
            requireNotNull(player)
        }
    }
}
