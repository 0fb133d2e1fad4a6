/*
 * Uses BillingBridge as a codec. Method calls and error envelopes are written to a ByteBuffer,
 * flipped and read back. Helper checks cover hex conversion and human-readable durations.
 */
package app.buffer

import calls.MethodInvocation
import org.json.JSONArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import codec.ByteBufferCodec

class BillingBridgeTest {
    private val codec = BillingBridge()

    @Test
    fun withoutTheNativeDecoderAHiddenStringStaysAsGiven() {
        assertEquals("", BillingBridge.decodeString("", ""))
        assertEquals("abc", StringCipher.BillingBridge.decodeString("abc", "key"))
    }

    @Test
    fun aMethodCallReadsBackAsWritten() {
        val buffer = codec.encodeMethodCall(MethodInvocation(listOf(1, "two"), "query"))
        // Flipping turns the buffer from writing to reading, so decoding starts at the first byte
        // written.
        buffer.flip()
        val call = codec.decodeMethodCall(buffer)
        assertEquals("query", call.method)
        // The arguments come back as a JSON array.
        assertEquals("[1,\"two\"]", call.arguments.toString())
    }

    @Test
    fun errorsAreEnvelopedWithTheirCodeAndMessage() {
        val buffer = codec.encodeErrorEnvelope("E1", "failed", null)!!
        buffer.flip()
        val array = JSONArray(ByteBufferCodec.decode(buffer))
        assertEquals("E1", array.getString(0))
        assertEquals("failed", array.getString(1))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aCallWithoutAMethodNameIsRefused() {
        // JSON with no method name is rejected with IllegalArgumentException.
        codec.decodeMethodCall(ByteBufferCodec.encode("{\"args\":1}").also { it.flip() })
    }

    @Test
    fun hexRoundTripsAndDurationsReadAsHumanUnits() {
        val bytes = byteArrayOf(0, 15, -1, 16)
        assertEquals("000fff10", BillingBridge.bytesToHex(bytes))
        assertArrayEquals(bytes, BillingBridge.hexToBytes("000fff10"))
        // The inputs are nanoseconds: 1,500,000 is 1.5 ms, shown as 2 ms, and 2,600,000,000 is 2.6
        // s, shown as 3 s, both padded to the same width.
        assertEquals("  2 ms", BillingBridge.formatDurationHuman(1_500_000))
        assertEquals("  3 s ", BillingBridge.formatDurationHuman(2_600_000_000))
    }
}
