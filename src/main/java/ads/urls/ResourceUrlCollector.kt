/*
 * Screens resource urls reported for a page and turns the accepted ones into MediaInfo2 items in
 * one shared Vector. load rejects empty urls, default names, filtered urls and urls already
 * collected. It then adds one item per matching type through addItem, which may put an item at the
 * front. One url type instead records the page host once per page change and starts a background
 * ManifestFetcher. Items persist across calls, so each report holds every earlier item too.
 */
package ads.urls

import android.text.TextUtils
import app.api.DefaultNames
import app.api.ResultListener
import app.api.SeenHosts
import app.api.CacheManager
import app.buffer.StringCipher
import app.sellero.MediaInfo2
import app.sellero.MediaUtils
import java.util.Vector
import java.util.regex.Pattern
import text.StringMatcher
import text.StringUtils

class ResourceUrlCollector : VideoLoader {

    /**
     * The page url seen by the last host recording; a different page url lets that step run again.
     */
    var lastTitle: String? = null
    /**
     * Copied into the title of every item load creates.
     */
    @JvmField var currentUrl: String? = null
    /**
     * The result list, which is handed to the listener as is.
     */
    @JvmField val collected = Vector<MediaInfo2>()

    /**
     * Avoid duplicated items!
     */
    @Synchronized
    fun containsUrl(url: String?): Boolean {
        // A null url is never found; entries are compared with structural equality, and null
        // entries are skipped.
        if (url != null) {
            for (i in collected.indices) {
                if (collected[i] != null && collected[i].url == url) {
                    return true
                }
            }
        }
        return false
    }

    /** Some page urls put the item at the front of the list instead of the end. */
    fun addItem(url: String?, item: MediaInfo2) {
        val result = collected
        // A null page url always appends. Otherwise either decoded marker in the page url puts the
        // item first, so the newest such item leads the list.
        if (url != null
            && (url.contains(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", "")))
        ) {
            result.add(0, item)
        } else {
            result.add(item)
        }
    }

    fun fetchAsync(url: String?, title: String?, headers: Map<String, String>?, resultListener: ResultListener) {
        // Each call starts a new thread with no pool and no join; ManifestFetcher gets this
        // collector and the listener.
        Thread(ManifestFetcher(this, headers, title, url, resultListener)).start()
    }

    override fun load(resolveResult: CacheManager.SearchEngine, resultListener: ResultListener) {
        val url = resolveResult.iconUrl
        // null or empty
        if (TextUtils.isEmpty(url)) {
            // An empty url is reported as a null result.
            resultListener.onResult(null)
            return
        }

        // Default names return without any listener call, as do urls the filter below rejects.
        if (DefaultNames.DEFAULT_NAMES.contains(url)) {
            return
        }

        // Only urls that match none of the first patterns, match one of the media patterns
        // and were not collected yet are handled.
        if (!(Pattern.compile(StringCipher.decode("", "")).matcher(url).find()
                    || StringMatcher.matches(url, StringCipher.decode("", ""))
                    || StringMatcher.matches(url, StringCipher.decode("", ""))
                    || StringUtils.contains(url, StringCipher.decode("", ""), false)
                    || StringUtils.contains(url, StringCipher.decode("", ""), false))
            && (!TextUtils.isEmpty(url)
                    && (url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", ""))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", ""))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", ""))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", ""))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", ""))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", "")))
                    || url.endsWith(StringCipher.decode("", ""))
                    || url.contains(StringCipher.decode("", "")))
            && !containsUrl(url)
        ) {
            // Two decoded markers together reject the url, as does one decoded prefix, and neither
            // case calls the listener.
            if (url.contains(StringCipher.decode("", "")) && url.contains(StringCipher.decode("", ""))) {
                return
            }
            if (url.startsWith(StringCipher.decode("", ""))) {
                return
            }
            // The type checks below are separate ifs, so a url that matches several adds one item
            // per match, each with its own decoded mime type.
            val endsWithFirst = url.endsWith(StringCipher.decode("", ""))
            val headers: Map<String, String>? = resolveResult.extras
            // resolveResult.url is what addItem receives as its page url.
            val title: String? = resolveResult.url
            if (endsWithFirst || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.url = url
                newItem.headers = headers
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.headers = headers
                newItem.url = url
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.url = url
                newItem.headers = headers
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.url = url
                newItem.headers = headers
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            // Remembers the page host once per page, then fetches the url in the background
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                // Recording runs only when the page url differs from lastTitle, so many resources
                // of one page record its host once. A page whose host can't be extracted still
                // updates lastTitle.
                if (!TextUtils.equals(lastTitle, title)) {
                    val key = MediaUtils.extractHost(title)
                    if (key != null) {
                        val seenSet = SeenHosts.entries
                        if (!seenSet.contains(key)) {
                            seenSet.add(key)
                        }
                    }
                    lastTitle = title
                }
                // The fetch starts on every match of this type, even when recording was skipped.
                fetchAsync(title, url, headers, resultListener)
            }
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.headers = headers
                newItem.url = url
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            if (url.endsWith(StringCipher.decode("", "")) || url.contains(StringCipher.decode("", ""))) {
                val newItem = MediaInfo2()
                newItem.title = currentUrl
                newItem.url = url
                newItem.headers = headers
                newItem.mimeType = StringCipher.decode("", "")
                addItem(title, newItem)
            }
            // An accepted url always triggers a report, and an empty collection reports null, for
            // example when only the fetch branch matched.
            if (collected.size > 0) {
                resultListener.onResult(collected)
            } else {
                resultListener.onResult(null)
            }
        }
    }
}
