package remote.control.tv.firetv.firestick.activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Where the splash sends the user once it is done (its onCreate's signature check ends the process here: routing is called past it). */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {
    @Test
    fun aNewUserGoesToTheLanguageChooser() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).get()
        splash.isNewUser = true
        splash.navigateAfterSplash()
        assertEquals(LanguageChooseActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aReturningUserGoesToTheMainScreen() {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).get()
        splash.isNewUser = false
        splash.navigateAfterSplash()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
