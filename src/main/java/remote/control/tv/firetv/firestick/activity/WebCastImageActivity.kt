/*
 * Screen for searching web images, showing the results and sending a chosen item to a cast device.
 * Pressing the search key on the keyboard starts a LoadPageTask on a fixed thread pool and shows a
 * loading dialog. Results appear in a two-column grid with a load-more footer, and tapping an item
 * loads the whole list into PlaylistManager. It then opens either the control screen or the device
 * search screen, depending on cast readiness and Wi-Fi. Raw response strings in savedUrls survive
 * recreation through the instance state and are parsed again into items, and the cast icon follows
 * connectivity on resume and on network changes.
 */
package remote.control.tv.firetv.firestick.activity

import app.callbacks2.StateObserver as ConnectionListener
import app.callbacks2.WebCastImageDismissListener as DeviceSelectCallback
import app.callbacks2.LoadPageTask
import app.ads.AdsManager as BannerAds
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import ui.BrowserBaseActivity as BaseActivity
import binding.ActivityWebCastImageBinding
import app.util.ChainSolver as DeviceDialog
import app.dialog.LoadingDialog
import ads.callbacks.CallbackDispatcher as ActivityCallback
import ads.callbacks.Analytics
import app.api.PlaybackState as WebMediaItem
import org.json.JSONObject
import app.sellero.CastMediaController
import app.sellero.PlaylistManager
import app.sellero.AppExecutors
import androidx.lifecycle.Observer
import status.ConnectStatus
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.adapter.WebCastImageAdapter
import remote.control.tv.firetv.firestick.base.BaseApp
import remote.control.tv.firetv.firestick.cast.MediaInfo2 as CastItem
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import statusbar.StatusBarHeight as StatusBarUtils
import app.buffer.BillingBridge as StringDecoder
import app.util2.AppLogger as EventLogger
import app.util2.ToastFixer as ToastHelper
import app.util2.IpAddressUtils as WifiUtils
import androidx.viewbinding.ViewBindings
import app.ui.ripple.GradientBorderDrawable
import app.ui.ripple.LoadMoreFooterView

class WebCastImageActivity : BaseActivity<ActivityWebCastImageBinding>(), View.OnClickListener {

    /**
     * The item last tapped in the grid; openDeviceControl passes it to ControlActivity.
     */
    var selectedDevice: CastItem? = null
    var adapter: WebCastImageAdapter? = null
    /**
     * Created on the first search and reused by later searches.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Reset to 0 when a new search starts, and kept across recreation through the saved instance
     * state.
     */
    var sessionState: Int = 0

    val keyTitle: String = StringDecoder.decode("", "")
    val keyType: String = StringDecoder.decode("", "")
    val keyPath: String = StringDecoder.decode("", "")

    /**
     * Raw response strings kept across recreation; onCreate parses each one again into items.
     */
    var savedUrls: java.util.ArrayList<String> = java.util.ArrayList<String>()
    /**
     * Parsed entries collect here; parseItems only appends and nothing here clears the list, so
     * each parsed response adds to what is already present.
     */
    val items: java.util.ArrayList<WebMediaItem> = java.util.ArrayList<WebMediaItem>()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun isBrowserScreen(): Boolean = true
    override fun isLanguageScreen(): Boolean = true

    /**
     * Looks up each required child view in a fixed order and builds the binding only when all
     * eight lookups succeed. The first missing view stops the chain, and its id ends up in the
     * thrown exception.
     */
    override fun createBinding(): ActivityWebCastImageBinding {
        val view = layoutInflater.inflate(R.layout.activity_web_cast_image, null, false)
        // Holds the id of the required view being looked up, so a missing one can be reported
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById(view, R.id.banner_ad) as LinearLayout?
        if (bannerAd != null) {
            id = R.id.cast
            val cast = ViewBindings.findChildViewById(view, R.id.cast) as ImageView?
            if (cast != null) {
                id = R.id.empty_layout
                val emptyLayout = ViewBindings.findChildViewById(view, R.id.empty_layout) as LinearLayout?
                if (emptyLayout != null) {
                    id = R.id.et_content
                    val etContent = ViewBindings.findChildViewById(view, R.id.et_content) as EditText?
                    if (etContent != null) {
                        id = R.id.iv_close
                        val ivClose = ViewBindings.findChildViewById(view, R.id.iv_close) as ImageView?
                        if (ivClose != null) {
                            id = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                            if (recyclerView != null) {
                                id = R.id.topZone
                                // topZone must be present, but it is only checked and is not
                                // passed to the binding.
                                if ((ViewBindings.findChildViewById(view, R.id.topZone) as LinearLayout?) != null) {
                                    id = R.id.view_status_bar
                                    val viewStatusBar = ViewBindings.findChildViewById<View>(view, R.id.view_status_bar)
                                    if (viewStatusBar != null) {
                                        return ActivityWebCastImageBinding(
                                            view as LinearLayout, bannerAd, cast, emptyLayout, etContent,
                                            ivClose, recyclerView, viewStatusBar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the missing view's full package:type/entry name, which is
        // appended to the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring runs before super.onCreate, so items is already filled before the base class's
        // own creation steps run.
        if (savedInstanceState != null) {
            try {
                sessionState = savedInstanceState.getInt(StringDecoder.decode("", ""))
                // If the list is absent, this cast throws and the catch logs it. savedUrls then
                // keeps its empty list, while sessionState has already been restored.
                savedUrls = savedInstanceState.getStringArrayList(StringDecoder.decode("", "")) as java.util.ArrayList<String>
                if (savedUrls.size > 0) {
                    for (url in savedUrls) {
                        parseItems(url)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Saves the raw responses rather than parsed items, so a recreated activity rebuilds items by
     * parsing them again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(StringDecoder.decode("", ""), savedUrls)
        outState.putInt(StringDecoder.decode("", ""), sessionState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds one WebMediaItem for each object in the response's top-level array and appends it to
     * items. A null or malformed response, or a missing array (resultsArr is then null and
     * length() throws), ends in the catch. Entries appended before the failure stay in items.
     */
    fun parseItems(response: String?) {
        try {
            val root = JSONObject(response)
            val dataObj = root.optJSONObject(StringDecoder.decode("", ""))
            val categoryArr = dataObj?.optJSONArray(StringDecoder.decode("", ""))
            val resultsArr = root.optJSONArray(StringDecoder.decode("", ""))
            val list = java.util.ArrayList<WebMediaItem>()
            val length = resultsArr.length()
            var i = 0
            while (i < length) {
                val obj = resultsArr.optJSONObject(i)
                val item = WebMediaItem()
                // Every parsed item gets playing set to true and mediaType set to 3, whatever the
                // response holds.
                item.playing = true
                // optString returns an empty string, not null, for keys missing from the object.
                val path = obj.optString(StringDecoder.decode("", ""))
                item.title = obj.optString(StringDecoder.decode("", ""))
                item.url = obj.optString(StringDecoder.decode("", ""))
                item.id = obj.optString(StringDecoder.decode("", ""))
                item.mediaType = 3
                // The nested object is optional. Without it, subtitles stays null and index and
                // volume fall back to 0; with it, a missing int key still gives 0 through optInt.
                val poster = obj.optJSONObject(StringDecoder.decode("", ""))
                item.subtitles = poster?.optString(StringDecoder.decode("", ""))
                item.index = poster?.optInt(StringDecoder.decode("", "")) ?: 0
                item.volume = poster?.optInt(StringDecoder.decode("", "")) ?: 0
                list.add(item)
                items.add(item)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSetup() {
        // Sizes the spacer view to the status bar height so the content begins below the bar.
        binding.emptyView.layoutParams.height = StatusBarUtils(this).height
        binding.searchField.setBackground(GradientBorderDrawable.Factory.createDefault(this))
        binding.clearIcon.setOnClickListener(this)
        binding.iconImage.setOnClickListener(this)
        binding.searchField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is handled; other actions return false and keep their
                // default behaviour.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
                Analytics.track("", "", "", "", "", "", "", "")
                val keyword = binding.searchField.text.toString().trim()
                // A keyword that is empty or only whitespace shows a toast, puts focus back on the
                // field and consumes the action without loading anything.
                if (keyword.length == 0) {
                    val toast = Toast.makeText(BaseApp.instance, getString(R.string.imput_not_null), Toast.LENGTH_SHORT)
                    ToastHelper.patchToastHandler(toast)
                    toast.show()
                    binding.searchField.requestFocus()
                    return true
                }
                // A new search resets sessionState to 0 and submits a LoadPageTask with 0 to the
                // fixed pool.
                sessionState = 0
                AppExecutors.INSTANCE.fixedPool.execute(LoadPageTask(this@WebCastImageActivity, 0))
                // Hides the keyboard using the decor view's window token, so no particular focused
                // view is needed.
                val imm = getSystemService(StringDecoder.decode("", "")) as InputMethodManager
                val focusView = window.decorView
                imm.hideSoftInputFromWindow(focusView.windowToken, 0)
                // The dialog is built once; back can cancel it, but a touch outside it cannot.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.Builder.create(this@WebCastImageActivity)
                    loadingDialog!!.setCancelable(true)
                    loadingDialog?.setCanceledOnTouchOutside(false)
                }
                loadingDialog?.show()
                return false
            }
        })
        // Connection status updates go to a ConnectionListener built for this activity.
        FireTVConnectManager.observeStatus(this, ConnectionListener(this, 0) as Observer<ConnectStatus>)
        // Results use a two-column grid. The load-more listener is bound to this RecyclerView, so
        // the adapter calls ActivityCallback when the list reaches its footer.
        binding.resultList.setLayoutManager(GridLayoutManager(this, 2))
        val gridAdapter = WebCastImageAdapter()
        adapter = gridAdapter
        gridAdapter.setLoadMoreView(LoadMoreFooterView())
        binding.resultList.setAdapter(adapter)
        adapter?.setOnLoadMoreListener(ActivityCallback(this), binding.resultList)
        // Items restored in onCreate are shown at once; on a fresh start no data is set here.
        if (items.size > 0) {
            adapter?.setNewData(items)
        }
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dataList = adapter?.data as List<CastItem>
                val device = dataList[position]
                selectedDevice = device
                // The playlist is replaced with the whole adapter list, and the tapped entry is
                // made current before the next screen opens.
                val session = PlaylistManager.INSTANCE
                session.items.clear()
                session.items.addAll(dataList)
                session.setCurrent(dataList[position])
                if (selectedDevice == null) {
                    getString(R.string.photo)
                }
                openDeviceControl()
                EventLogger.log(StringDecoder.decode("", ""))
            }
        })
        EventLogger.log(StringDecoder.decode("", ""))
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the cast icon on every resume using the current Wi-Fi state rather than
        // waiting for a network callback.
        setCastIcon(WifiUtils.isWifiConnected(this))
    }

    override fun onStart() {
        super.onStart()
        // A banner is requested only while the header container is empty, so a restart does not
        // add a second one.
        if (binding.headerLayout.getChildCount() <= 0) {
            BannerAds.tryShowBanner(this, binding.headerLayout, null)
        }
    }

    /**
     * Updates the cast icon from the connectivity flag the network callback reports.
     */
    override fun onNetworkChanged(networkType: String?, isConnected: Boolean) {
        setCastIcon(isConnected)
    }

    override fun onClick(v: View?) {
        // Only the iv_close and cast ids are handled; a click from any other view using this
        // listener does nothing.
        if (v?.id == R.id.iv_close) {
            finish()
        } else if (v?.id == R.id.cast) {
            // Shows the device picker with a dismiss callback bound to this activity.
            DeviceDialog.showDeviceDialog(this, DeviceSelectCallback(this))
        }
    }

    /**
     * Opens the control screen with selectedDevice only when the cast controller is ready and
     * Wi-Fi is connected; in every other case it opens DeviceSearchActivity instead.
     */
    fun openDeviceControl() {
        if (CastMediaController.isReady() && WifiUtils.isWifiConnected(this)) {
            ControlActivity.start(
                this,
                selectedDevice,
                java.lang.Boolean.TRUE
            )
            return
        }
        DeviceSearchActivity.start2(this)
    }

    /**
     * Shows the connected icon only when the cast controller is ready and the given flag is true;
     * if either is false, it shows the disconnected icon.
     */
    fun setCastIcon(isConnected: Boolean) {
        if (CastMediaController.isReady() && isConnected) {
            binding.iconImage.setImageResource(R.drawable.ic_cast_connected)
        } else {
            binding.iconImage.setImageResource(R.drawable.ic_cast_disconnect)
        }
    }
}
