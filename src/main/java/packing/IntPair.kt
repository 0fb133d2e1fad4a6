package packing

/** Two ints. */
class IntPair(@JvmField val first: Int, @JvmField val second: Int)
