package app.util2

import app.firetv.net.DeviceInfoStore
import app.firetv.net.StringIdentity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.standin.StandInTv
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PairingTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV")

    @After
    fun stop() = standIn.stop()

    /** One call's outcome: "ok BODY" or "failed CODE BODY". */
    private class Outcome : ResponseHandler<String> {
        // The latch counts down once, on whichever callback fires first. It also makes the result
        // written on the callback's thread visible after await.
        val done = CountDownLatch(1)
        var result = ""
        override fun onSuccess(data: String?) {
            result = "ok $data"
            done.countDown()
        }

        override fun onFailure(code: Int, error: String, ip: String) {
            result = "failed $code $error"
            done.countDown()
        }

        fun await(): String {
            // Waits at most ten seconds and ignores a timeout, so a call that never answers shows
            // up as a mismatch in the next assertion instead of a hang.
            done.await(10, TimeUnit.SECONDS)
            return result
        }
    }

    private fun post(path: String, body: String) =
        Outcome().also { HttpHelper.sendPost(tv.apiUrl() + path, HashMap(), strParam = body, responseHandler = it, parser = StringIdentity) }.await()

    @Test
    fun pinPairingOverTheTvsSelfSignedHttpsGivesTheTokenThatIsKept() {
        val status = Outcome().also { HttpHelper.sendGet(tv.apiUrl() + "/v1/status", HashMap(), it, StringIdentity) }.await()
        assertEquals("ok {\"status\":\"ready\",\"name\":\"Living Room TV\"}", status)

        assertEquals("ok {\"description\":\"OK\"}", post("/v1/pin/display", "{}"))
        val pin = tv.pin()
        assertNotNull(pin)

        // A wrong PIN gets HTTP 400 but leaves pairing open, as the later correct attempt shows.
        assertEquals("failed 400 {\"message\":\"wrong PIN\"}", post("/v1/pin/verify", "{\"pin\":\"x\"}"))

        val answer = post("/v1/pin/verify", "{\"pin\":\"$pin\"}")
        val token = JSONObject(answer.removePrefix("ok ")).getString("description")
        assertEquals(tv.token(), token)

        DeviceInfoStore.saveValue(token)
        // The cached copy is overwritten between saving and reading, so the check covers more than
        // the value held in memory.
        DeviceInfoStore.cachedValue = ""
        assertEquals(token, DeviceInfoStore.getValue())
        // Both verify attempts appear, in order, after the status and display calls: four requests
        // in all.
        assertEquals(listOf("GET /v1/status", "POST /v1/pin/display", "POST /v1/pin/verify", "POST /v1/pin/verify"),
            standIn.requests.map { it.method + " " + it.path })
    }
}
