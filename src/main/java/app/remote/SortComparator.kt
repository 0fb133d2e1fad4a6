/*
 * Orders three kinds of items chosen by kind: Ranking entries by rank, MediaInfo2 items by title
 * ignoring case, and PlaylistData by url through PlaylistLoader.compareNames.
 */
package app.remote

import app.sellero.PlaylistData
import app.ranking.Ranking
import java.util.Locale
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.cast.PlaylistLoader

class SortComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        when (kind) {
            0 -> {
                val lhs = o1 as Ranking.Entry
                val rhs = o2 as Ranking.Entry
                return lhs.rank().compareTo(rhs.rank())
            }

            1 -> {
                val a = o1 as MediaInfo2?
                val b = o2 as MediaInfo2?
                val recommended = PlaylistLoader.knownFormats
                // A null first argument returns -1 before b is checked, so two nulls also give -1.
                if (a == null) {
                    return -1
                }
                if (b == null) {
                    return 1
                }
                if (a === b) return 0
                // Titles are lowercased with the default locale first, so "Beta" and "alpha"
                // compare as "beta" and "alpha" and alpha sorts first.
                return a.title.lowercase(Locale.getDefault()).compareTo(b.title.lowercase(Locale.getDefault()))
            }

            else -> {
                val itemA = o1 as PlaylistData
                val itemB = o2 as PlaylistData
                return PlaylistLoader.compareNames(itemA.url, itemB.url)
            }
        }
    }
}
