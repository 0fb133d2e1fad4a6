/*
 * Opens PolicyActivity for the privacy policy. The intent carries a URL made of a base value and,
 * when present, the device locale; a background color resolved from the current theme; a second
 * value decoded when the object loads; the localized title; and a true flag. After the launch it
 * records an event through EventTracker and calls showMessage with a decoded string.
 */
package app.util2

import android.content.Intent
import android.text.TextUtils
import app.buffer.StringCipher
import java.util.Locale
import ltd.zank.common.core.activity.PolicyActivity
import remote.control.tv.firetv.firestick.R
import tracking.EventTracker
import app.theme.ThemeHolder
import ui.BindingActivity

/**
 * Both properties are decoded once, on first access to the object, and reused by every launch.
 */
object PrivacyPolicyLauncher {
    val policyBaseUrl = StringCipher.BillingBridge.decodeString("", "")
    val policyExtraValue: String

    init {
        // The decoded result here is discarded.
        StringCipher.BillingBridge.decodeString("", "")
        policyExtraValue = StringCipher.BillingBridge.decodeString("", "")
    }

    fun openPrivacyPolicy(activity: BindingActivity<*>) {
        val intent = Intent(activity, PolicyActivity::class.java)
        val urlKey = StringCipher.BillingBridge.decodeString("", "")
        val urlBase = "$policyBaseUrl"

        val config = activity.resources.configuration
        var langSuffix = ""
        val primaryLocale: Locale? = config.locale
        val language: String? = primaryLocale?.language
        if (primaryLocale != null && !TextUtils.isEmpty(language)) {
            val country = primaryLocale.country
            // A locale of language "en" and country "US" gives "en_US"; with no country it gives
            // just "en". A null locale or empty language adds no suffix, leaving the URL as the
            // base value alone.
            val localeString = if (!TextUtils.isEmpty(country)) "${language}_$country" else language
            langSuffix = StringCipher.BillingBridge.decodeString("", "") + localeString
        }

        val url = "$urlBase$langSuffix"
        intent.putExtra(urlKey, url)

        val colorKey = StringCipher.BillingBridge.decodeString("", "")
        val themeHolder = ThemeHolder.theme
        val resolver = ThemeHolder.theme
        // The color comes back as an int, so the extra is stored as an Int.
        val bgColor = resolver.resolveColor(activity, R.color.black)
        intent.putExtra(colorKey, bgColor)

        val supportUrlKey = StringCipher.BillingBridge.decodeString("", "")
        intent.putExtra(supportUrlKey, policyExtraValue)

        val titleKey = StringCipher.BillingBridge.decodeString("", "")
        val titleStr = activity.resources.getString(R.string.ad_privacy_policy)
        intent.putExtra(titleKey, titleStr)

        val boolKey = StringCipher.BillingBridge.decodeString("", "")
        val boolVal = true
        intent.putExtra(boolKey, boolVal)

        // startActivity does not wait for the policy screen, so tracking and the message follow
        // right after the launch request.
        activity.startActivity(intent)
        val eventName = StringCipher.BillingBridge.decodeString("", "")
        EventTracker.track(activity, eventName, "")

        val msg = StringCipher.BillingBridge.decodeString("", "")
        showMessage(msg)
    }
}
