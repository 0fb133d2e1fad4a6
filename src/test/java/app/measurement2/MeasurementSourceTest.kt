/*
 * Calls MeasurementManagerSource's suspend functions under runBlocking with a 5-s timeout. Either
 * platform answer, a status or an error, has to resume the suspended call.
 */
package app.measurement2

import android.net.Uri
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasurementSourceTest {
    private val source = MeasurementSource.MeasurementManagerSource(RuntimeEnvironment.getApplication())

    @Test
    fun statusComesBackThroughTheWrappedReceiver() {
        // The host's platform answers "disabled" (0)
        assertEquals(0, runBlocking { withTimeout(5000) { source.getMeasurementApiStatus() } })
    }

    @Test
    fun platformErrorEndsTheSuspendedCall() {
        // The host has no measurement service: the platform reports it through onError
        val result = runCatching {
            runBlocking { withTimeout(5000) { source.registerTrigger(Uri.parse("https://example.com/t")) } }
        }
        // The platform error reaches the caller as an IllegalStateException thrown from
        // registerTrigger.
        assertTrue(result.exceptionOrNull() is IllegalStateException)
    }
}
