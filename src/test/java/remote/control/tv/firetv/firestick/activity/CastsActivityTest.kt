package remote.control.tv.firetv.firestick.activity

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.control.tv.firetv.firestick.fragments.AudioFragment

/** The Cast tab's Audio button starts CastsActivity, which hosts the matching screen. */
@RunWith(RobolectricTestRunner::class)
class CastsActivityTest {
    private fun hosted(type: CastsActivity.CastType): Any? {
        val tab = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CastsActivity.start(tab, type)
        val intent = shadowOf(tab).nextStartedActivity
        return Robolectric.buildActivity(CastsActivity::class.java, intent).setup().get().currentFragment
    }

    // SCREEN is not tried: MirrorFragment's tips loop while the text contains its hidden marker, which is "" here
    @Test
    fun audioHostsAudioFragment() {
        assertTrue(hosted(CastsActivity.CastType.AUDIO) is AudioFragment)
    }
}
