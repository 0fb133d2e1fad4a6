/*
 * Describes how method calls travel as byte buffers. A call is encoded or decoded whole, while a
 * reply is encoded either as a result or as an error.
 */
package codec

import calls.MethodInvocation
import java.nio.ByteBuffer

/** Encodes method calls and their results as byte buffers. */
interface CallCodec {
    fun decodeMethodCall(call: ByteBuffer?): MethodInvocation

    fun encodeMethodCall(call: MethodInvocation): ByteBuffer

    fun encodeSuccess(result: Any?): ByteBuffer?

    fun encodeError(errorCode: String?, errorMessage: String?): ByteBuffer?

    fun encodeErrorEnvelope(errorCode: String?, errorMessage: String?, errorDetails: Any?): ByteBuffer?
}
