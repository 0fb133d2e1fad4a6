/*
 * Checks two debug screens built with Robolectric. The first test binds each checked switch row of
 * DebugActivity into a fresh holder, toggles it and reads the value back through the row's
 * listener, then confirms premium stays off. The second binds every row of DebugAdsActivity's list
 * and reads the state text after the last ": ". It then checks that asking for a banner moves one
 * unit to loading and that idling returns it to not loaded, and that the header icon closes the
 * screen.
 */
package remote.control.tv.firetv.firestick.activity

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdsManager
import app.callbacks2.NoOpSwitchListener
import app.iptv.DebugAdapter
import app.iptv.SettingsAdapter
import binding.ActivityDebugBinding
import binding.SimpleListBinding
import binding.ItemDebugBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import premium.SubscriptionState
import ui.BindingViewHolder

/** The debug screens, started by name: the switches' stored values and the ad units' list. */
@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    @Test
    fun eachDebugSwitchStoresItsValueAndReadsItBackWithoutUnlockingPremium() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val adapter = (activity.binding as ActivityDebugBinding).recyclerList.adapter as DebugAdapter
        // Only checked rows with a listener other than NoOpSwitchListener are tried; withIndex
        // keeps each item's adapter position for binding.
        val switches = activity.items.withIndex().filter { it.value.checked && it.value.listener !is NoOpSwitchListener }
        assertTrue(switches.isNotEmpty())
        for ((position, item) in switches) {
            val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0) as BindingViewHolder<*>
            adapter.onBindViewHolder(holder, position)
            val switch = (holder.binding as ItemDebugBinding).toggleSwitch
            // The sequence ends on true, the value the rebind below expects to find stored.
            for (value in listOf(true, false, true)) {
                switch.isChecked = value // the row's switch hands the change to the item's listener, which stores it
                assertEquals(item.listener.javaClass.simpleName, value, item.listener.isChecked(switch))
            }
            adapter.onBindViewHolder(holder, position) // a new bind shows the stored value
            assertTrue(switch.isChecked)
        }
        assertFalse("debug switches never pass the purchase check", SubscriptionState.isPremium())
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp") // wide enough for the banner unit to ask
    fun theAdsScreenListsEachAdUnitWithItsLoadState() {
        val activity = Robolectric.buildActivity(DebugAdsActivity::class.java).setup().get()
        val binding = activity.binding as SimpleListBinding
        val adapter = binding.listView.adapter as SettingsAdapter
        // A new holder is created for every row, so no earlier bind carries over into the text
        // that is read.
        fun states() = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(binding.listView, 0)
            adapter.onBindViewHolder(holder, position)
            (holder.itemView as TextView).text.toString().substringAfterLast(": ")
        }
        assertEquals(List(6) { "not loaded" }, states())
        AdsManager.showBanner(activity, LinearLayout(activity), null)
        // Position 1 is the unit the banner request asks for; the other five stay not loaded.
        assertEquals("loading", states()[1])
        ShadowLooper.idleMainLooper() // no fill: nothing loads here
        assertEquals(List(6) { "not loaded" }, states())
        // The header icon finishes the screen.
        binding.iconImage.performClick()
        assertTrue(activity.isFinishing)
    }
}
