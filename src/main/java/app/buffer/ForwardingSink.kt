package app.buffer

import okio.Sink
import okio.Timeout

/**
 * A [Sink] which forwards calls to another. Useful for subclasses that wish to decorate a sink with
 * additional functionality.
 */
abstract class ForwardingSink(
    @JvmField val delegate: Sink,
) : Sink {
    final override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
      delegate.close()
    }

    override fun flush() {
      delegate.flush()
    }

    final override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
