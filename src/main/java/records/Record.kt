package records

/** A stored record with its metadata. */
interface Record {
    fun metadata(): Any?
    fun payload(): Any?
}
