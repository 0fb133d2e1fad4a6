/*
 * Shows a channel list read from a playlist whose local path or web address arrives in the
 * launching intent, and lets the user filter it by title or open a cast-device dialog. onSetup
 * reads the title and source from intent extras, then parses the source in an IO coroutine through
 * loadChannels and hands the result to the adapter on the main thread. The parsed list is kept in
 * channels, which searchWatcher filters on each edit and restores when the query is cleared.
 * onResume and onNetworkChanged keep the cast icon in step with Wi-Fi state.
 */
package remote.control.tv.firetv.firestick.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.AdsManager
import app.buffer.StringCipher
import app.sellero.CastMediaController
import app.task2.ConnectCallback
import app.callbacks2.WebChannelDismissListener
import statusbar.StatusBarHeight as StatusBarInfo
import app.iptv.IptvChannelAdapter
import app.api.PageState as WebData
import app.util.ChainSolver
import app.util2.IpAddressUtils
import app.ui.ripple.GradientBorderDrawable
import binding.ActivityIptvDetailBinding
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.BrowserBaseActivity

class IPTVWebChannelActivity : BrowserBaseActivity<ActivityIptvDetailBinding>() {
    /**
     * Full parsed list. It stays null until loading finishes, and also when loading fails, and
     * searchWatcher does nothing but restyle the box while it is null.
     */
    private var channels: ArrayList<WebData>? = null
    private var adapter: IptvChannelAdapter? = null
    override fun createBinding(): ActivityIptvDetailBinding {
        return ActivityIptvDetailBinding.inflate(layoutInflater)
    }

    override fun isLanguageScreen(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onSetup() {
        binding.viewStatusBar.layoutParams.height = StatusBarInfo(this).height
        // The title comes from an extra, and a formatted string resource is used when that extra
        // is missing or empty.
        var stringExtra = intent.getStringExtra(StringCipher.decodeString("", ""))
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra =
                getString(remote.control.tv.firetv.firestick.R.string.cast_x).format(StringCipher.decodeString("", ""))
        }
        binding.titleTv.text = stringExtra
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = IptvChannelAdapter(this)
        // Row clicks are handled by a ConnectCallback built from this activity and 0.
        adapter!!.listener = ConnectCallback(this, 0) as ui.BindingAdapter.ItemClickListener<binding.TitleRowBinding2, WebData>
        binding.recyclerView.adapter = adapter
        // A second extra holds the playlist source. Without it, no loading starts and the empty
        // view shows at once.
        val stringExtra1 = intent.getStringExtra(StringCipher.decodeString("", ""))
        if (stringExtra1.isNullOrEmpty()) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            // Load the playlist off the main thread, then show it on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                var data: ArrayList<WebData>? = null
                // Any exception from network, file or parsing work leaves data null, which the
                // main-thread block shows as the empty view.
                try {
                    data = loadChannels(stringExtra1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Views may only be touched on the main thread, so the result is passed back
                // through a child coroutine on Dispatchers.Main.
                launch(Dispatchers.Main) {
                    binding.loadingView.visibility = View.GONE
                    if (data.isNullOrEmpty()) binding.emptyView.visibility = View.VISIBLE
                    channels = data
                    adapter?.setItems(data)
                    adapter?.notifyDataSetChanged()
                    invalidateOptionsMenu()
                }
            }
        }
        binding.llSearch.background = GradientBorderDrawable.Factory.createDefault(this)
        binding.inputSearchChannel.addTextChangedListener(searchWatcher)
        val inputClear = binding.inputClear
        inputClear.setOnClickListener {
            // Clearing the text fires searchWatcher, which puts the full list back.
            binding.inputSearchChannel.setText("")
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivCast.setOnClickListener {
            ChainSolver.showDeviceDialog(
                this,
                WebChannelDismissListener(this)
            )
        }
    }

    fun updateCastIcon(isConnected: Boolean) {
        // The connected icon needs both CastMediaController.isReady() and a true argument. Any
        // other case shows the disconnected icon.
        if (CastMediaController.isReady() && isConnected) binding.ivCast.setImageResource(remote.control.tv.firetv.firestick.R.drawable.ic_cast_connected)
        else binding.ivCast.setImageResource(remote.control.tv.firetv.firestick.R.drawable.ic_cast_disconnect)
    }

    /**
     * Reads the source line by line. Lines with one prefix are skipped, and lines with another
     * prefix start a channel whose title and referrer are cut from that line. Null means the
     * source was missing or too large.
     */
    @Throws(IOException::class)
    fun loadChannels(pathOrUrl: String): ArrayList<WebData>? {
        val inputStream: InputStream
        // Sources with the decoded prefix are opened as files, and all others go through
        // URL.openConnection.
        if (pathOrUrl.startsWith(StringCipher.decodeString("", ""), false)) {
            val file = File(pathOrUrl)
            // 1L shl 20 is 1,048,576 bytes. A missing file, or one of that size or larger, returns
            // null before any reading.
            if (!file.exists() || file.length() >= 1L shl 20) return null
            inputStream = FileInputStream(file)
        } else {
            val con: URLConnection = URL(pathOrUrl).openConnection()
            val http = con as HttpURLConnection
            // 20 * 1000 gives a 20,000 ms connect timeout.
            http.connectTimeout = 20 * 1000
            http.connect()
            // HttpURLConnection reports -1 when the length is unknown, and -1 passes this check.
            if (http.contentLength >= 1L shl 20) return null
            inputStream = http.inputStream
        }
        val reader = BufferedReader(InputStreamReader(inputStream))
        var s: String?
        val channels = ArrayList<WebData>()
        while (true) {
            s = reader.readLine()
            if (s == null) break
            // This check runs first, so a line matching both prefixes is skipped.
            if (s.startsWith(
                    StringCipher.decodeString("", ""),
                    false
                )
            ) continue
            if (s.startsWith(StringCipher.decodeString("", ""), false)) {
                val video = WebData()
                // The title starts after the first marker, or after the last space when there is
                // no marker. For "A B C" without the marker, index is 3 and the title is "C". An
                // index of 0 or -1 leaves the title null.
                var index = s.indexOf(StringCipher.decodeString("", ""))
                if (index < 0) index = s.lastIndexOf(" ")
                if (index > 0) video.title = s.substring(index + 1, s.length)
                try {
                    // The referrer is the text from 10 characters past one marker up to another.
                    // Invalid bounds make substring throw, and the catch leaves referrer unset.
                    video.referrer = s.substring(
                        s.indexOf(StringCipher.decodeString("", "")) + 10,
                        s.indexOf(StringCipher.decodeString("", ""))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The line after the info line holds the stream address
                s = reader.readLine()!!
                video.url = s
                // With the address as the fallback title, search can also match stream addresses.
                if (video.title.isNullOrEmpty()) video.title = video.url
                channels.add(video)
            }
        }
        reader.close()
        return channels
    }

    override fun onNetworkChanged(reason: String?, wifiConnected: Boolean) {
        // The Wi-Fi flag from the base class decides the icon.
        updateCastIcon(wifiConnected)
    }

    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        @SuppressLint("NotifyDataSetChanged")
        override fun afterTextChanged(s: Editable?) {
            // Text size unit 0 is pixels, which matches getDimension's pixel result. An empty box
            // uses the smaller size and hides the clear button.
            if (TextUtils.isEmpty(s.toString())) {
                binding.inputSearchChannel.setTextSize(0, resources.getDimension(remote.control.tv.firetv.firestick.R.dimen.sp_16))
                binding.inputClear.visibility = View.INVISIBLE
            } else {
                binding.inputSearchChannel.setTextSize(0, resources.getDimension(remote.control.tv.firetv.firestick.R.dimen.sp_18))
                binding.inputClear.visibility = View.VISIBLE
            }
            if (s.toString().isEmpty()) {
                // An empty query restores the full list and hides the empty view.
                if (adapter != null && channels != null) {
                    adapter?.setItems(channels!!)
                    adapter?.notifyDataSetChanged()
                    binding.emptyView.visibility = View.GONE
                }
            } else {
                if (channels == null) return
                val newList = ArrayList<WebData>()
                for (item in channels!!) {
                    // The match is a case-insensitive substring test under Locale.ROOT, so "news"
                    // matches "BBC News". Items with a null title never match.
                    val isMatch = item.title?.let {
                        it.lowercase(Locale.ROOT).contains(
                            s.toString().lowercase(
                                Locale.ROOT
                            )
                        )
                    } ?: false
                    if (isMatch) newList.add(item)
                }
                adapter?.setItems(newList)
                adapter?.notifyDataSetChanged()
                // The empty view tracks whether the filtered list has any rows.
                if (newList.isEmpty()) binding.emptyView.visibility = View.VISIBLE
                else binding.emptyView.visibility = View.GONE
            }
        }
    }

    override fun isBrowserScreen(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watcher added in onSetup.
        binding.inputSearchChannel.removeTextChangedListener(searchWatcher)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks Wi-Fi on each return to the screen, since the connection may have changed while
        // it was hidden.
        updateCastIcon(IpAddressUtils.isWifiConnected(this))
    }

    override fun onStart() {
        super.onStart()
        // A banner is requested only when the container is empty, so restarting the activity does
        // not stack a second banner.
        if (binding.bannerAd.childCount <= 0) AdsManager.tryShowBanner(this, binding.bannerAd, null)
    }
}
