package indexing

/** Entries with their start offsets, ascending. */
class IndexedTable(@JvmField val entries: Array<Any?>, @JvmField val offsets: IntArray)
