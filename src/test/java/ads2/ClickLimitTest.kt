/*
 * Drives the banner slot on an 800 dp wide screen. One test adds AudioFragment and checks that its
 * slot asks for a banner, gets no fill and leaves the screen usable. The other records clicks on
 * LazyIdentifier's shared slot up to the limit. It then checks that AdsManager.showBanner makes no
 * request and reports the refusal.
 */
package ads2

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdsManager
import app.ads3.AdEventListener
import app.identity.LazyIdentifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import remote.control.tv.firetv.firestick.fragments.AudioFragment

/** The banner slot (wide screens only: width > 480 px) and its daily click limit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class ClickLimitTest {

    @Test
    fun aScreensBannerSlotAsksForAnAdAndGoesOnWithoutItWhenNoneComes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AudioFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue("the slot asked for a banner", LazyIdentifier.instance.isLoading)
        // Runs the main looper's queued work, which delivers the no-fill answer.
        ShadowLooper.idleMainLooper()
        assertFalse("the no-fill answer ended the request", LazyIdentifier.instance.isLoading)
        // No ad arrived, so nothing was added to the row meant for the banner.
        assertEquals(0, fragment.binding.topRow.childCount)
        assertTrue(fragment.isResumed && fragment.binding.recyclerList.visibility == View.VISIBLE)
    }

    @Test
    fun clicksAreCountedAndAtTheLimitTheSlotNoLongerAsks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val slot = LazyIdentifier.instance
        assertFalse(slot.isClickLimited(activity)) // the first check of the day starts the count
        // Nine clicks stay under the limit and the tenth, below, reaches it, so the limit is ten
        // clicks.
        repeat(9) { slot.recordClick(activity) }
        assertFalse(slot.isClickLimited(activity))
        slot.recordClick(activity)
        assertTrue(slot.isClickLimited(activity))
        val results = mutableListOf<Boolean>()
        AdsManager.showBanner(activity, LinearLayout(activity), object : AdEventListener {
            override fun onAdOpen() {}
            override fun onAdStart() {}
            override fun onAdClose() {}
            override fun onAdShown() {}
            override fun onAdReady() {}
            // Only completion is recorded, and a refused banner reports completed as false.
            override fun onAdCompleted(completed: Boolean) { results += completed }
        })
        // Checked straight after the call with no looper idle, so the refusal comes before any
        // request could start.
        assertFalse("no request at the limit", slot.isLoading)
        assertEquals("the refusal is reported to the screen", listOf(false), results)
    }
}
