package app.locale

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LanguageChoiceTest {
    @After
    fun followTheSystemAgain() = forgetTheChoice()

    companion object {
        /** LanguageUtil's store lives as long as the test JVM: gives the other tests back an app with no choice. */
        fun forgetTheChoice() {
            val getStore = LanguageUtil::class.java.getDeclaredMethod("getStore").apply { isAccessible = true }
            (getStore.invoke(LanguageUtil) as LanguageStore).selectedLanguage = ""
        }
    }

    @Test
    fun aPickedLanguageIsStoredAndRestartsTheAppInIt() {
        val app = RuntimeEnvironment.getApplication()
        val french = LanguageUtil.findLanguageByCountry("fr")!!
        val index = LanguageStore().languages.indexOfFirst { it.code == "fr" }

        LanguageUtil.setSelectedLanguage(index, app)

        // what a restarted process reads back
        val restarted = LanguageStore()
        assertEquals("fr", restarted.selectedLanguage)
        assertEquals(index, LanguageUtil.getSelectedIndex())
        // every screen's base context then carries the language
        assertEquals(french.locale.language, LanguageUtil.attachLocale(app).resources.configuration.locales[0].language)
    }
}
