package options

/** A flag with its bit value. */
interface OptionFlag {
    val value: Int
}
