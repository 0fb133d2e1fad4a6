package comparators

import app.sellero.PlaylistData

/**
 * Orders media folders by name, ignoring case (kind 1: photo folders, kind 2: video folders;
 * both sort the same way); folders without a name come last.
 */
class MediaComparator(val kind: Int) : Comparator<PlaylistData> {
    override fun compare(a: PlaylistData, b: PlaylistData): Int {
        val left = a.title
        val right = b.title
        return when {
            left == null && right == null -> 0
            left == null -> 1
            right == null -> -1
            else -> left.compareTo(right, ignoreCase = true)
        }
    }
}
