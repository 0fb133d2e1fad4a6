package Coroutines

import kotlinx.coroutines.CancellableContinuation

/** A suspended call waiting for its outcome. */
typealias ForwardingSource = CancellableContinuation<*>
