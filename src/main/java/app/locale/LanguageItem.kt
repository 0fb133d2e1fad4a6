package app.locale

import java.util.Locale

/** A language the app offers: its stored code ("language_country"), its locale and its name as shown. */
open class LanguageItem(val code: String, val locale: Locale, val displayName: String)

/** The entry that follows the system's language. */
object SystemLanguage : LanguageItem("", Locale.getDefault(), "")
