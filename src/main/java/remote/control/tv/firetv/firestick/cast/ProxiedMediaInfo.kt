/*
 * Wraps a MediaItem so its media and subtitle URLs point at the local MediaServer instead of at
 * their source. getUrl turns the source into a proxy path with toProxyPath and records two
 * mappings: the path to the source and file name in LabelRegistry, and the path to this wrapper in
 * MediaItemRegistry. buildProxyUrl then prefixes the path with this device's address and
 * MediaServer.PORT. The other getters and setters pass straight through to the wrapped item, and
 * each getUrl call registers its entries again.
 */
package remote.control.tv.firetv.firestick.cast

import android.util.Log
import Cve.fuM
import com.connectsdk.core.SubtitleInfo
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import app.sellero.MediaItem
import app.sellero.MediaItemRegistry
import app.sellero.PhotoItem
import app.util2.IpAddressUtils
import app.api.PlaybackState
import remote.control.tv.firetv.firestick.base.BaseApp
import util.TextUtil

class ProxiedMediaInfo(val wrapped: MediaItem) : MediaItem {

    override fun getTitle(): String = wrapped.getTitle()
    override fun getDescription(): String? = wrapped.getDescription()
    override fun getFileName(): String? = wrapped.getFileName()
    override fun getHeaders(): Map<String, String>? = wrapped.getHeaders()
    override fun getMediaType(): Int = wrapped.getMediaType()
    override fun getPosition(): Long = wrapped.getPosition()
    override fun setPosition(position: Long) {
        wrapped.setPosition(position)
    }

    override fun getDuration(): Long = wrapped.getDuration()
    override fun setDuration(duration: Long) {
        wrapped.setDuration(duration)
    }

    /**
     * Does nothing, so calling reset on the wrapper leaves the wrapped item's state as it is.
     */
    override fun reset() {}

    override fun getSubtitleInfo(): SubtitleInfo? {
        val subtitleInfo = wrapped.getSubtitleInfo()

        if (subtitleInfo == null) return null

        Log.i(fuM.kKs("", ""), fuM.kKs("", "") + subtitleInfo.url)

        // A URL with the checked prefix keeps its address, and only the MIME type is replaced. Any
        // other URL, including null, is registered in LabelRegistry and served through the proxy;
        // for null, toProxyPath returns null.
        if (subtitleInfo.url != null && subtitleInfo.url.startsWith(fuM.kKs("", ""))) {
            val builder = SubtitleInfo.Builder(subtitleInfo.url).apply {
                setLanguage(subtitleInfo.language)
                setLabel(subtitleInfo.label)
                setMimeType(fuM.kKs("", ""))
            }

            return builder.build()
        } else {
            val proxyToken = toProxyPath(subtitleInfo.url)
            LabelRegistry.INSTANCE.addLabel(proxyToken, subtitleInfo.url, fuM.kKs("", ""))

            return SubtitleInfo.Builder(buildProxyUrl(proxyToken)).apply {
                setLanguage(subtitleInfo.language)
                setLabel(subtitleInfo.label)
                setMimeType(fuM.kKs("", ""))
            }.build()
        }
    }

    override fun getSubtitleUrl(): String? = wrapped.getSubtitleUrl()

    /**
     * Returns the wrapped item itself, so the copy loses the proxy behaviour of this wrapper.
     */
    override fun copy(): MediaItem = wrapped

    override fun getUrl(): String {
        val url: String?

        when (wrapped) {
            is PlaybackState -> {
                val state = wrapped as PlaybackState

                when {
                    state.playing -> {
                        // The current time is appended so that each call gives a new path;
                        // repeated casts of the same URL then get separate registry entries.
                        url = toProxyPath(state.url + System.currentTimeMillis())
                        LabelRegistry.INSTANCE.addLabel(url, state.url, wrapped.getFileName())
                        MediaItemRegistry.instance.items[url] = this
                    }

                    else -> {
                        // A state that is not playing still gets a unique path, but its label maps
                        // to a fixed prefix plus "null" instead of to state.url.
                        url = toProxyPath("null" + System.currentTimeMillis())
                        LabelRegistry.INSTANCE.addLabel(
                            url,
                            fuM.kKs("", "") + "null",
                            wrapped.getFileName()
                        )
                        MediaItemRegistry.instance.items[url] = this
                    }
                }
            }

            is PhotoItem -> {
                val item = wrapped as PhotoItem

                when {
                    // A photo with a session whose value is non-zero gets a time-stamped path.
                    // Photos without a session, or with value 0, get a stable path from the URL
                    // alone, so repeated calls overwrite the same entries.
                    item.session != null && item.session!!.value != 0 -> {
                        url = toProxyPath(item.url + System.currentTimeMillis())
                        LabelRegistry.INSTANCE.addLabel(url, wrapped.getUrl(), wrapped.getFileName())
                        MediaItemRegistry.instance.items[url] = this
                    }

                    else -> url =
                        toProxyPath(wrapped.getUrl()).also {
                            LabelRegistry.INSTANCE.addLabel(it, wrapped.getUrl(), wrapped.getFileName())
                            MediaItemRegistry.instance.items[it] = this
                        }
                }
            }

            else -> url =
                toProxyPath(wrapped.getUrl()).also {
                    LabelRegistry.INSTANCE.addLabel(it, wrapped.getUrl(), wrapped.getFileName())
                    MediaItemRegistry.instance.items[it] = this
                }
        }

        return buildProxyUrl(url)
    }

    companion object {

        @JvmStatic
        fun toProxyPath(input: String?): String? {
            if (input == null) {
                return null
            }

            // For a file that exists on this device, the input is split at the last separator. The
            // directory part is encoded with TextUtil.encode, and the file name is appended as it
            // is. Any other input is encoded whole.
            val file = File(input)

            return when {
                file.exists() -> {
                    val lastSlashIndex = input.lastIndexOf(fuM.kKs("", ""))
                    // The file name stays empty when the separator is at index 0 or is the last
                    // character.
                    val fileName = if (lastSlashIndex > 0 && lastSlashIndex + 1 < input.length) {
                        input.substring(lastSlashIndex + 1)
                    } else {
                        ""
                    }

                    val separatorIndex = input.lastIndexOf(fuM.kKs("", ""))
                    // With no separator found, pathWithoutFile is null, and that null is passed to
                    // TextUtil.encode.
                    val pathWithoutFile = if (separatorIndex >= 0) {
                        input.substring(0, separatorIndex)
                    } else {
                        null
                    }

                    fuM.kKs("", "") + TextUtil.encode(pathWithoutFile) + fuM.kKs("", "") + fileName
                }

                else -> fuM.kKs("", "") + TextUtil.encode(input)
            }
        }

        @JvmStatic
        fun buildProxyUrl(token: String?): String {
            val context = BaseApp.instance.applicationContext
            var hostAddress: String? = null

            // If the context is null or the address lookup throws, hostAddress stays null and
            // Kotlin's string concatenation writes "null" into the URL.
            if (context != null) {
                val localAddress: InetAddress? = try {
                    IpAddressUtils.getLocalIpAddress(context)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    null
                }
                if (localAddress != null) {
                    hostAddress = localAddress.hostAddress
                }
            }

            // The token follows MediaServer.PORT directly, with nothing inserted between them.
            return fuM.kKs("", "") + hostAddress + fuM.kKs("", "") + MediaServer.PORT + token
        }
    }
}
