/*
 * Resolves, stores and applies the app's interface language. A lazily created LanguageStore holds
 * thirteen LanguageItems and the saved selection code, where an empty code means follow the
 * system. getSystemLocale turns that code into a Locale, falling back to the alpha_lan_country
 * resource, and setSelectedLanguage and attachLocale apply it to a Configuration.
 * getCurrentLanguage, getSelectedIndex and getLanguageIndex map the selection back onto the list
 * for the language screens.
 */
package app.locale

import app.devices.CastPlaybackController as DeviceHelper
import remote.control.tv.firetv.firestick.R
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.util.Locale

/**
 * 多语言单例工具
 */
object LanguageUtil {

    /**
     * LanguageStore reads shared preferences through BaseApp.instance when it is built, so the
     * first call to any method here needs the application to exist.
     */
    private val storeLazy by lazy { LanguageStore() }

    private fun getStore(): LanguageStore = storeLazy

    /**
     * 判断手机是否设置从右册到左边兼容到列语言
     */
    fun isRtlLanguage(context: Context): Boolean {
        // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device locale.
        // Of the listed codes only "ar" is in this set; the others can match only through
        // SystemLanguage.
        val lan = getCurrentLanguage(context).locale.language.lowercase(Locale.ENGLISH)
        return lan == "ar" || lan == "iw" || lan == "fa" || lan == "ur"
    }

    /**
     * 设置所选的语言
     *
     * @param index   所选语言的索引
     */
    fun setSelectedLanguage(index: Int, context: Context) {
        var lanSel = ""
        // An out-of-range index only logs an error and leaves both the saved and the in-memory
        // selection unchanged.
        if (index >= 0 && getStore().languages.size > index) {
            lanSel = getStore().languages.getOrNull(index)?.code.orEmpty()
            DeviceHelper.saveLanguage(context, lanSel)
            getStore().selectedLanguage = lanSel
            Log.d("MultiLanguageUtil", "setSelLanguage lanSel=$lanSel")

            // 保存完新的存储的语言，再去更新app内部的语言设置
            val locale = getSystemLocale(context)

            // Failures here are only logged; the choice is already saved, so attachLocale still
            // applies it to later contexts.
            try {
                val resources: Resources = context.resources
                val configuration: Configuration = resources.configuration
                configuration.setLocale(locale)
                if (context.applicationContext != null) {
                    context.applicationContext.createConfigurationContext(configuration)
                }
                Log.d(
                    "MultiLanguageUtil",
                    "setConfiguration lan=" + locale.language + ";country=" + locale.country
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.e("MultiLanguageUtil", "setSelLanguage index=$index 不合法的index！")
        }
    }

    /**
     * 获取当前所选语言的Locale；没有的话取strings里alpha_lan_country对应的Locale
     */
    fun getSystemLocale(context: Context): Locale {
        // A listed code such as "fr" gives Locale("fr") with no country. Otherwise the resource
        // decides: "pt_BR" gives Locale("pt", "BR"), "de" gives Locale("de", ""), and an empty
        // resource gives "en".
        val locale: Locale =
            findLanguageByCountry(getStore().selectedLanguage)?.locale ?: run {


                val language_country: String = context.resources.getString(R.string.alpha_lan_country)

                val country: String
                val language: String
                if (language_country.contains("_")) {
                    val array =
                        language_country.split("_").toTypedArray()
                    language = array[0]
                    country = array[1]
                } else {
                    country = ""
                    language = if (TextUtils.isEmpty(language_country)) "en" else language_country
                }
                Log.d(
                    "MultiLanguageUtil",
                    "getSysLocale language_country:" + language + "_" + country
                )
                Locale(language, country)
            }
        return locale
    }

    /**
     * 根据所保存的语言拿到我们在代码中所使用的语言是什么
     *
     * @param context Context
     * @return LanguageItem
     */
    fun getCurrentLanguage(context: Context): LanguageItem {
        val lanSel: String = getStore().selectedLanguage
        Log.d("MultiLanguageUtil", "getCurSelLanguage lanSel = $lanSel")

        // 所选语言不在languages里时，先使用跟随系统的默认项
        var curSelectedLanguage: LanguageItem = findLanguageByCountry(lanSel) ?: SystemLanguage


        // List items have no country, so correction succeeds only when the resolved locale has
        // none either. A resource of "pt" matches the Portuguese item, but "pt_BR" finds nothing
        // and SystemLanguage stays. A non-empty code that is not in the list skips this step and
        // returns SystemLanguage.
        if (TextUtils.isEmpty(lanSel)) {
            Log.d(
                "MultiLanguageUtil",
                "getCurSelLanguage 当前是跟随系统语言，需要对结果进行矫正"
            )

            val locale = getSystemLocale(context)
            var result: LanguageItem? = null

            for (model in getStore().languages) {
                if (locale.language == model.locale.language &&
                    locale.country == model.locale.country
                ) {
                    result = model
                    break
                }
            }


            if (result != null ) {
                Log.d(
                    "MultiLanguageUtil",
                    "findLanguageByLocal 参数local:" + locale.language + "_" + locale.country +
                            ",result:" + result.displayName
                )
            }
            if (result != null) curSelectedLanguage = result
        }
        return curSelectedLanguage
    }

    /**
     * 根据当前保存的语言配置配伍大语言的index
     *
     * @return Int
     */
    fun getSelectedIndex(): Int {
        // Returns -1 when the selection is empty or not listed.
        val lanSel: String = getStore().selectedLanguage
        return getStore().languages.indexOfFirst { it.code == lanSel }

    }

    /**
     * 根据当前的语言，拿到当前语言应在列表中所在的索引位置
     *
     * @param context Context
     * @return Int
     */
    fun getLanguageIndex(context: Context): Int {
        // Falls back to the current language's position; if no item has that code, the first item
        // (index 0) is reported.
        val selectIndex = getSelectedIndex()

        return if (selectIndex >= 0 && getStore().languages.size > selectIndex) {
            selectIndex
        } else {
            val current = getCurrentLanguage(context)
            getStore().languages.indexOfFirst {  it.code == current.code}
                .takeIf { it >= 0 } ?: 0
        }
    }


    /**
     * 根据给定的语言名称，从语言库里， 找到对应的语言model
     *
     * @param languageCountry String
     * @return LanguageItem?
     */
    fun findLanguageByCountry(languageCountry: String): LanguageItem? {
        // Exact code match; codes that are not listed give null, which callers treat as following
        // the system.
        return getStore().languages.find { it.code == languageCountry }
    }

    /**
     * Names come in list order, so a position here is the index setSelectedLanguage expects; each
     * name is written in its own language.
     */
    fun getLanguageNames(): ArrayList<String> {
        val languages = getStore().languages

        return ArrayList<String>(languages.size).apply {
            for (langModel in languages) {
                this.add(langModel.displayName)
            }
        }
    }


    /**
     * 跟随系统时直接返回，否则返回使用所选语言配置的Context
     */
    @JvmStatic fun attachLocale(context: Context): Context {
        // Following the system returns the context untouched. A saved code that is not listed
        // still gets the resource locale from getSystemLocale.
        if (getStore().selectedLanguage == "") {
            Log.d("MultiLanguageUtil", "attachBaseContext 跟随系统，不做处理")
            return context
        }

        Log.d("MultiLanguageUtil", "attachBaseContext curSel: " + getStore().selectedLanguage)

        try {
            val locale = getSystemLocale(context)
            if (!TextUtils.isEmpty(locale.language)) {
                val resources: Resources = context.getResources()
                val configuration: Configuration = resources.configuration

                configuration.setLocale(locale)
                // From API N on, a new configured context is returned. Older versions update the
                // resources of the given context in place and return that same context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    return context.createConfigurationContext(configuration)
                } else {
                    context.getResources().updateConfiguration(configuration, null)
                }
            }

            Log.d("MultiLanguageUtil", "createConfigurationResources设置当前语言：" + locale.language +"_" + locale.country)
        } catch (e: Exception) {
            // On failure the original context is returned, so a locale error does not prevent the
            // context from attaching.
            e.printStackTrace()
        }
        return context
    }
}
