/*
 * Robolectric tests for BaseApp. They check that the running application is BaseApp.instance, and
 * that ActivityStack.finishAll puts an activity created in the test into the finishing state.
 */
package remote.control.tv.firetv.firestick.base

import android.app.Activity
import app.util2.ActivityStack
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {
    @Test
    fun startsTheApplicationAndSetsItsInstance() {
        val app = RuntimeEnvironment.getApplication()
        // assertSame checks identity, not equality, so instance must be the very application
        // object Robolectric started.
        assertSame(app, BaseApp.instance)
    }

    @Test
    fun finishAllClosesTheScreensTheAppOpened() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityStack.finishAll()
        assertTrue(activity.isFinishing)
    }
}
