package app.locale

class LanguageStore  {
    val languages = ArrayList<LanguageItem>()

    // 当前所选语言，以 ‘language_country’ 作为key存储；为空表示跟随系统
    @Volatile
    var selectedLanguage: String = ""
}
