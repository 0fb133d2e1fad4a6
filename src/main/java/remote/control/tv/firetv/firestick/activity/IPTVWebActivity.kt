/*
 * Lists entries read from a local SQLite history table and lets the user open, add or cast them.
 * createBinding checks every required view and builds a PageBinding. onSetup then sizes
 * dividerView from ScreenMetrics, routes clicks from four views into onClick, and installs an
 * IptvAdapter whose callback opens entries, shows the add dialog or reloads data. refreshData
 * queries the table on an IO coroutine and posts the rows to the main thread. There
 * refreshEmptyState shows or hides sideRow and moves the banner ad between two containers. Saving
 * in IPTVAddDialog or removing an item runs refreshData again, and the cast icon follows network
 * state and cast readiness.
 */
package remote.control.tv.firetv.firestick.activity

import app.iptv.IptvAdapter
import app.ads.AdsManager
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.PageBinding
import app.sellero.CastMediaController
import app.view.RootViewProvider
import app.util.ChainSolver
import app.dialog.IPTVAddDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks2.IptvDismissListener
import app.callbacks2.WebDialogClickListener
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.base.BaseApp
import statusbar.StatusBarHeight as ScreenMetrics
import app.api.CookieEntry
import app.api.HistoryDatabase
import app.buffer.BillingBridge as StringDecoder
import ui.BrowserBaseActivity
import app.util2.IpAddressUtils
import app.util2.UiUtils
import app.util2.hide
import app.util2.show
import app.util2.showMessage

class IPTVWebActivity : BrowserBaseActivity<RootViewProvider>(), View.OnClickListener {
    /**
     * This stays null until onSetup creates it. refreshData and refreshEmptyState use safe calls
     * on it, so before setup they skip the adapter.
     */
    private var adapter: IptvAdapter? = null

    /**
     * This is the banner container that last got an ad request. showAdContainer compares against
     * it so that it does not reload an ad into the same filled container.
     */
    private var currentContainer: ViewGroup? = null

    override fun createBinding(): RootViewProvider? {
        val root = layoutInflater.inflate(R.layout.activity_web_iptv_list, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(id))

        val bannerAdBottom: LinearLayout = requireChild(R.id.banner_ad_bottom)
        val bannerAdTop: LinearLayout = requireChild(R.id.banner_ad_top)
        val emptyView: LinearLayout = requireChild(R.id.empty_view)
        val ivBack: ImageView = requireChild(R.id.iv_back)
        val ivCast: ImageView = requireChild(R.id.iv_cast)
        val llAddIptv: LinearLayout = requireChild(R.id.ll_add_iptv)
        requireChild<LinearLayout>(R.id.ll_list_add_iptv)
        requireChild<LinearLayout>(R.id.ll_title)
        val recyclerView: RecyclerView = requireChild(R.id.recyclerView)
        val titleTv: TextView = requireChild(R.id.title_tv)
        val tvAdIptv: AppCompatTextView = requireChild(R.id.tv_ad_iptv)
        val vShadowMorePopup: View = requireChild(R.id.v_shadow_more_popup)
        val viewStatusBar: View = requireChild(R.id.view_status_bar)


        // The root must be a RelativeLayout or the cast throws. The arguments must follow the
        // order of PageBinding's constructor.
        return PageBinding(
            root as RelativeLayout, bannerAdBottom, bannerAdTop, emptyView, ivBack, ivCast, llAddIptv,
            recyclerView, titleTv, tvAdIptv, vShadowMorePopup, viewStatusBar
        )
    }

    override fun isBrowserScreen(): Boolean = true

    override fun isLanguageScreen(): Boolean = true

    override fun onSetup() {
        val targetBinding = binding as PageBinding

        targetBinding.dividerView.layoutParams.height = ScreenMetrics(this@IPTVWebActivity).height

        targetBinding.titleText.text = String.format(
            getString(R.string.cast_x), StringDecoder.decode("", "")
        )

        // All four views share this activity as their listener. onClick tells them apart only by
        // view id, so a view whose id it does not check does nothing.
        targetBinding.rightImage.setOnClickListener(this)
        targetBinding.footerRow.setOnClickListener(this)
        targetBinding.subtitleText.setOnClickListener(this)
        targetBinding.leftImage.setOnClickListener(this)

        targetBinding.recyclerList.layoutManager =
            LinearLayoutManager(this@IPTVWebActivity, RecyclerView.VERTICAL, false)

        adapter = IptvAdapter(this@IPTVWebActivity, object : IptvAdapter.Callback {
            // onDismissed below hides spacerView again, so the adapter is expected to pair these
            // two calls.
            override fun onAddClick() {
                targetBinding.spacerView.show()
            }

            override fun onItemClick(record: CookieEntry) {
                val url = record.cookieValue
                // Only URLs with this prefix go through the extension check. Any other URL is
                // opened directly below.
                if (url.startsWith(StringDecoder.decode("", ""))) {
                    // The extension is the text after the last separator. An index of 0 or -1
                    // gives an empty extension, and so does a separator in the last position. For
                    // example, a 10-character url with the separator at 6 yields substring(7), the
                    // last three characters.
                    var index = url.lastIndexOf(StringDecoder.decode("", ""))
                    val extension = if (index > 0) {
                        index++
                        if (index < url.length) url.substring(index) else ""
                    } else {
                        ""
                    }
                    // Files matching neither accepted extension get an incompatible-file dialog
                    if (extension != StringDecoder.decode("", "") && extension != StringDecoder.decode("", "")) {
                        val title = record.cookieName ?: ""
                        val builder = AlertDialog.Builder(this@IPTVWebActivity)
                        builder.setTitle(R.string.incompatible_file)
                        builder.setMessage(R.string.incompatible_des)
                        builder.setPositiveButton(
                            R.string.remote_load,
                            WebDialogClickListener(this@IPTVWebActivity, title, url)
                        )
                        builder.setNegativeButton(R.string.cancel, null)
                        val dialog: Dialog = builder.create()
                        dialog.show()
                        val window: Window? = dialog.window
                        if (window != null) {
                            UiUtils.applyFullscreen(window)
                        }
                        // Returning here means an incompatible file is never also opened directly.
                        return
                    }
                }
                // A null name becomes an empty title.
                openChannel(
                    record.cookieName ?: ""
                    , url
                )
            }

            override fun onItemSelected(record: CookieEntry) {
                showChannelDialog(record)
            }

            // This reloads the list from the database instead of trusting the adapter's own copy.
            override fun onItemRemoved(record: CookieEntry) {
                refreshData()
            }

            override fun onDismissed() {
                targetBinding.spacerView.hide()
            }
        })

        targetBinding.recyclerList.adapter = adapter

        refreshData()

        showMessage(StringDecoder.decode("", ""))
    }

    override fun onNetworkChanged(ssid: String?, connected: Boolean) {
        updateCastIcon(connected)
    }

    fun updateCastIcon(connected: Boolean) {
        val targetBinding = binding as PageBinding
        // The connected icon needs both a ready cast controller and a connected network. If either
        // is missing, the disconnected icon is shown.
        if (CastMediaController.isReady() && connected) {
            targetBinding.rightImage.setImageResource(R.drawable.ic_cast_connected)
        } else {
            targetBinding.rightImage.setImageResource(R.drawable.ic_cast_disconnect)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // This re-checks the empty state and banner placement on return, without querying the
        // database.
        refreshEmptyState()
    }

    override fun onResume() {
        super.onResume()

        // Wi-Fi connectivity at resume stands in for the connected flag that onNetworkChanged
        // would pass.
        updateCastIcon(IpAddressUtils.isWifiConnected(this))
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) {
            finish()
        } else if (v?.id == R.id.iv_cast) {
            ChainSolver.showDeviceDialog(this@IPTVWebActivity, IptvDismissListener(this@IPTVWebActivity))
        } else if (v?.id == R.id.ll_add_iptv || v?.id == R.id.tv_ad_iptv) {
            // Passing null opens the dialog for a new entry. showChannelDialog also shows an extra
            // message in that case.
            showChannelDialog(null)
        }
    }

    private fun refreshData() {
        // The query and cursor reads run on a new IO-dispatched scope, and only the finished list
        // is handed to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val dbHelper = HistoryDatabase.HistoryOpenHelper(BaseApp.instance)
            val db = dbHelper.readableDatabase
            // This selects every row and column of the table, with no filter, grouping, ordering
            // or limit.
            val cursor = db.query(StringDecoder.decode("", ""), null, null, null, null, null, null, null)

            val list: ArrayList<CookieEntry> = ArrayList()
            // A null cursor yields an empty list. Each row must contain the three named columns,
            // or getColumnIndexOrThrow throws.
            while (cursor != null && cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                val u = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))
                val createdAt =
                    cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("", "")))

                list.add(CookieEntry(name, u, createdAt))
            }

            launch(Dispatchers.Main) {
                if (list.isNotEmpty()) {
                    adapter?.setItems(list)
                    adapter?.notifyDataSetChanged()
                }

                // This runs even when nothing was loaded, so the empty view and banner placement
                // are updated after every query.
                refreshEmptyState()
            }
        }
    }

    private fun refreshEmptyState() {
        // A null adapter, or null or empty items, counts as having no channels.
        val hasChannels = adapter?.items.isNullOrEmpty().not()

        (binding as PageBinding).let { targetBinding ->
            if (hasChannels) {
                targetBinding.sideRow.visibility = View.GONE
                // With channels, the banner goes to headerRow. With none, sideRow is shown and the
                // banner goes to bodyRow.
                showAdContainer(targetBinding.headerRow)
            } else {
                targetBinding.sideRow.visibility = View.VISIBLE
                showAdContainer(targetBinding.bodyRow)
            }
        }
    }

    private fun showAdContainer(container: LinearLayout) {
        // A banner request is skipped only when the same container is asked for again and already
        // holds a child. Switching containers, or an empty container, triggers a new load.
        if (currentContainer === container && container.childCount > 0) {
            return
        }
        currentContainer = container
        AdsManager.tryShowBanner(this, container, null)
    }

    private fun showChannelDialog(entry: CookieEntry?) {
        val dialog = IPTVAddDialog(this@IPTVWebActivity, entry)
        dialog.setup()
        // The listener is attached before show, so any save reloads the list from the database.
        dialog.listener = object : IPTVAddDialog.OnSavedListener {
            override fun onSaved() {
                refreshData()
            }
        }
        dialog.show()

        // The extra message appears only when adding a new entry, not when opening an existing
        // one.
        if (entry == null) {
            showMessage(StringDecoder.decode("", ""))
        }
    }

    fun openChannel(title: String?, url: String?) {
        val intent = Intent(this, IPTVWebChannelActivity::class.`java`)
        // The title and url travel as intent extras, and null values are passed through as null
        // extras.
        intent.putExtra(StringDecoder.decode("", ""), title)
        intent.putExtra(StringDecoder.decode("", ""), url)
        startActivity(intent)
    }

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
