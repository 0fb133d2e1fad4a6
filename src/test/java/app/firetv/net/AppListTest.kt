/*
 * Sends GET requests through HttpHelper to a TV served by StandInTv that lists two apps, and has
 * DeviceListParser turn each answer into ChannelItem lists. fetch blocks on a latch until the
 * handler reports success or failure, so null means failure or no answer within 10 s.
 */
package app.firetv.net

import app.model.ChannelItem
import app.util2.HttpHelper
import app.util2.ResponseHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.standin.StandInTv
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val standIn = StandInTv("Living Room TV").start(0)
    private val tv = standIn.tv("Living Room TV").app("com.example.news", "News", "").app("com.example.films", "Films", "")

    @After
    fun stop() = standIn.stop()

    /** The TV's answer at [path], read by the app's app-list parser. */
    private fun fetch(path: String): List<ChannelItem>? {
        val done = CountDownLatch(1)
        var apps: List<ChannelItem>? = null
        HttpHelper.sendGet(tv.apiUrl() + path, HashMap(), object : ResponseHandler<ArrayList<ChannelItem>> {
            override fun onSuccess(data: ArrayList<ChannelItem>?) {
                apps = data
                done.countDown()
            }

            override fun onFailure(code: Int, error: String, ip: String) = done.countDown()
        }, DeviceListParser)
        // The await result is ignored: on timeout apps stays null and the size check fails on null
        // instead of hanging.
        done.await(10, TimeUnit.SECONDS)
        return apps
    }

    @Test
    fun theTvsAppListGivesOneItemPerApp() {
        assertEquals(2, fetch("/v1/apps")?.size)
        assertEquals(listOf("GET /v1/apps"), standIn.requests.map { it.method + " " + it.path })
    }

    @Test
    fun anAnswerThatIsNoListGivesNoApps() {
        // Size 0, not null, needs onSuccess to run with an empty list; a failure would leave null.
        assertEquals(0, fetch("/v1/status")?.size)
    }
}
