/*
 * Robolectric tests for SettingsActivity's rows. They cover the share chooser, the version text
 * and the privacy page. They also check that a language picked in LanguageFragment is stored and
 * applied, and that a changed language restarts through the splash and exits with status 0. Each
 * test builds its own settings screen on first use, after @Before has cleared the click debounce.
 * @After clears the stored language choice.
 */
package remote.control.tv.firetv.firestick.activity

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cast.mediacontrol.LanguageFragment
import app.locale.LanguageChoiceTest
import app.locale.LanguageStore
import app.locale.LanguageUtil
import app.util2.DebouncedClickListener
import binding.ActivitySettingsBinding
import language.LanguageItem
import ltd.zank.common.core.activity.PolicyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val settings: SettingsActivity by lazy { Robolectric.buildActivity(SettingsActivity::class.java).setup().get() }
    /**
     * A getter rather than a stored value, so it always reads the binding of the screen built for
     * this test.
     */
    private val rows get() = settings.binding as ActivitySettingsBinding

    @Before
    fun noRecentClick() {
        // lastClickTime is static and shared, so a click from an earlier test could make this
        // test's first click be ignored as too soon.
        DebouncedClickListener.lastClickTime = 0
    }

    /**
     * The language test stores "fr"; forgetting it keeps later tests from starting in that
     * language.
     */
    @After
    fun followTheSystemAgain() = LanguageChoiceTest.forgetTheChoice()

    @Test
    fun shareOffersTheChooser() {
        rows.LayoutShare.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).nextStartedActivity.action)
    }

    @Test
    fun theVersionRowShowsTheAppVersionWithItsBuild() {
        // Expects the version name followed by the build number in parentheses.
        assertEquals("v1.0(1)", rows.TvVersion.text.toString())
    }

    @Test
    fun privacyOpensThePolicyPage() {
        rows.LayoutPrivacyPolicy.performClick()
        val page = shadowOf(settings).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, page.component!!.className)
        // resolveActivity returns non-null only if the manifest declares the policy screen, so the
        // intent would launch outside the test too.
        assertNotNull(settings.packageManager.resolveActivity(page, 0))
        // Builds the policy screen from the very intent settings sent, checking it sets up and its
        // window is shown.
        assertTrue(Robolectric.buildActivity(PolicyActivity::class.java, page).setup().get().window.decorView.isShown)
    }

    @Test
    fun aLanguagePickedInTheListIsStoredAndTheRestartedAppShowsIt() {
        // A plain FragmentActivity hosts LanguageFragment on its own, away from the settings
        // screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chooser = LanguageFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chooser).commitNow()
        ShadowLooper.idleMainLooper()
        val list = chooser.binding.listView
        // RecyclerView creates row views only after measure and layout; the tall 1080×4000 layout
        // gives rows room so findViewHolderForAdapterPosition can return the picked one.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val french = LanguageStore().languages.indexOfFirst { it.code == "fr" }
        // Finds the adapter row whose item's position equals French's index in LanguageStore's
        // list, so the row order of the adapter need not match the store's.
        val row = (0 until list.adapter!!.itemCount).first { ((list.adapter as app.iptv.LanguageAdapter).getItem(it) as LanguageItem).position == french }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        // A new LanguageStore reads the stored choice, showing the pick was saved and not just
        // held in memory.
        assertEquals("fr", LanguageStore().selectedLanguage)
        // a screen of the restarted app comes up in the picked language
        assertEquals("fr", settings.resources.configuration.locales[0].language)
        // The language row's description must match the display name LanguageUtil gives for the
        // current language.
        assertEquals(LanguageUtil.getCurrentLanguage(settings).displayName, rows.TvSettingLanguageDesc.text.toString())
    }

    @Test
    fun aChangedLanguageRestartsTheAppThroughTheSplashAndEndsTheProcess() {
        rows.LayoutLanguageOption.performClick()
        // The result request is kept so receiveResult can deliver the chooser's answer back to
        // settings.
        val chooser = shadowOf(settings).nextStartedActivityForResult
        assertEquals(ActivityLanguage::class.java.name, chooser.intent.component!!.className)
        val exits = ArrayList<Int>()
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }
        })
        // The finally block removes the manager even when receiveResult throws, so later tests can
        // exit and run normally.
        try {
            shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
        // Exactly one exit, with status 0.
        assertEquals(listOf(0), exits)
        // The splash must be started before the process exits.
        assertEquals(ActivitySplash::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
