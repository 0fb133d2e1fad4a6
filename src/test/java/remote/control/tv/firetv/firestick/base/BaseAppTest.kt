package remote.control.tv.firetv.firestick.base

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseAppTest {
    @Test
    fun startsTheApplicationAndSetsItsInstance() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, BaseApp.instance)
    }
}
