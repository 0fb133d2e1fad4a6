/*
 * Checks LanguageUtil with no language chosen: attachLocale gives back the same context and the
 * system locale is plain English. An index outside the language list leaves the selection at -1.
 */
package app.locale

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageUtilTest {
    @Test
    fun withNoChoiceTheAppFollowsTheSystemAndFallsBackToItsDefaultLanguage() {
        val context = RuntimeEnvironment.getApplication()
        assertSame(context, LanguageUtil.attachLocale(context))
        assertEquals(Locale("en", ""), LanguageUtil.getSystemLocale(context))
        assertEquals("en", LanguageUtil.getCurrentLanguage(context).code)
        assertFalse(LanguageUtil.isRtlLanguage(context))
    }

    @Test
    fun anIndexOutsideTheListChangesNothing() {
        val context = RuntimeEnvironment.getApplication()
        // 13 lies past the list's end, so nothing is stored and the index stays -1.
        LanguageUtil.setSelectedLanguage(13, context)
        assertEquals(-1, LanguageUtil.getSelectedIndex())
    }
}
