package app.locale

import android.content.Context
import remote.control.tv.firetv.firestick.base.BaseApp
import java.util.Locale

class LanguageStore  {
    // the languages the language screens list, in the order of their flag icons (ActivityLanguage, LanguageFragment)
    val languages = ArrayList<LanguageItem>().apply {
        for (code in arrayOf("pt", "es", "en", "fr", "de", "tr", "id", "ro", "ar", "it", "ko", "ru", "ja")) {
            val locale = Locale(code)
            add(LanguageItem(code, locale, locale.getDisplayLanguage(locale)))
        }
    }

    // 当前所选语言，以 ‘language_country’ 作为key存储；为空表示跟随系统
    // (read back from where CastPlaybackController.saveLanguage stores it)
    @Volatile
    var selectedLanguage: String =
        BaseApp.instance.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "").orEmpty()
}
