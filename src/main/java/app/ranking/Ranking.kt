package app.ranking

object Ranking {
    // An item that sorts by its rank (SortComparator kind 0)
    interface Entry {
        fun rank(): Int
    }
}
