package functions

/** A function of two arguments. */
interface BinaryFunction {
    fun invoke(first: Any?, second: Any?): Any?
}
