package remote.control.tv.firetv.firestick.activity

import android.os.Looper
import androidx.appcompat.widget._d_2
import app.bridge.Reporter
import app.cachekey.PageKeyProvider
import app.callbacks2.SplashAdCallback
import app.util2.SafeHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Where the splash sends an unpaid user once its full-screen ad's load ends without an ad. Its onCreate's signature
 * check ends the process here and onSetup stops at the decoder check, so the test does what they do behind them:
 * the splash listens for the load, holds the ad slot and its handler, and asks for the ad as onSetup posts it.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRouteTest {
    private fun routeAfterNoFill(newUser: Boolean): String {
        val controller = Robolectric.buildActivity(ActivitySplash::class.java)
        val splash = controller.get()
        splash.isNewUser = newUser
        Reporter.listener = splash
        PageKeyProvider.Holder.instance.adHolder = SplashAdCallback(splash)
        splash.handler = SafeHandler(splash)
        _d_2(splash, 2).run()
        controller.visible().windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun aNewUserGoesToTheLanguageChooser() {
        assertEquals(LanguageChooseActivity::class.java.name, routeAfterNoFill(true))
    }

    @Test
    fun aReturningUserGoesToTheMainScreen() {
        assertEquals(MainActivity::class.java.name, routeAfterNoFill(false))
    }
}
