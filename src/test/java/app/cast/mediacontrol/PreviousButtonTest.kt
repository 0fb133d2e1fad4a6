package app.cast.mediacontrol

import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import app.sellero.VideoItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The player's previous button (MediaCastFragment's previous_click_bg) steps back through the queue in the
 * repeat-all mode and wraps to the end. The fragment's view is behind its signature check, so the listener runs on
 * a fragment without a view: the pick reaches MediaCastFragment.playMedia, which stops at the item's address (the
 * Wi-Fi service's name is hidden) before it would hand the item to the controller.
 */
@RunWith(RobolectricTestRunner::class)
class PreviousButtonTest {
    @Test
    fun previousStepsBackThroughTheQueueOfTwoAndWraps() {
        val queue = PlaylistManager.INSTANCE
        val first = VideoItem().apply { url = "/sdcard/first.mp4" }
        val second = VideoItem().apply { url = "/sdcard/second.mp4" }
        queue.items.clear()
        queue.items += listOf(first, second)
        queue.setCurrent(second)
        CastMediaController.setCurrentMedia(second)
        val previous = NextClickListener(MediaCastFragment())

        val error = runCatching { previous.onDebouncedClick(null) }.exceptionOrNull()!!
        assertEquals(0, queue.currentIndex)
        assertTrue(error.stackTraceToString(), error.stackTrace.any { it.className == MediaCastFragment::class.java.name && it.methodName == "playMedia" })
        runCatching { previous.onDebouncedClick(null) }
        assertEquals(1, queue.currentIndex)
    }

    @After
    fun clear() {
        PlaylistManager.INSTANCE.items.clear()
        CastMediaController.setCurrentMedia(null)
        CastMediaController.sessionTracker.active = false // the play's callback clears it; that play never starts here
    }
}
