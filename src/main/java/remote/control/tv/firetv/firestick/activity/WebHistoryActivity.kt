/*
 * Shows the stored browsing history as a vertical list and lets the user leave the screen or wipe
 * the history. onSetup fills a HistoryAdapter from HistoryStore's entries and wires its two
 * listeners before attaching it. onStart loads a banner when the banner container is empty. The
 * delete button clears the store, empties the list and closes the screen.
 */
package remote.control.tv.firetv.firestick.activity

import app.ads.AdsManager as BannerAds
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionDispatcher as ContextAction
import ui.BindingActivity as BaseActivity
import binding.ActivityWebHistoryBinding
import ads.callbacks.CallbackDispatcher as ActivityCallback
import app.api.PageEntry
import java.util.ArrayList
import list.HistoryAdapter
import app.api.HistoryStore as HistoryManager
import remote.control.tv.firetv.firestick.R
import statusbar.StatusBarHeight as StatusBarUtils
import app.buffer.BillingBridge as StringDecoder
import androidx.viewbinding.ViewBindings

class WebHistoryActivity : BaseActivity<ActivityWebHistoryBinding>(), View.OnClickListener {

    var historyAdapter: HistoryAdapter? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun isLanguageScreen(): Boolean = true

    /**
     * Looks up the six required child views in order and builds the binding once all are found;
     * the id of the first missing view names it in the thrown exception.
     */
    override fun createBinding(): ActivityWebHistoryBinding {
        val view = layoutInflater.inflate(R.layout.activty_web_history, null, false)
        // Holds the id of the required view being looked up, so a missing one can be reported
        var id = R.id.banner_ad
        val bannerAd = ViewBindings.findChildViewById(view, R.id.banner_ad) as LinearLayout?
        if (bannerAd != null) {
            id = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById(view, R.id.iv_back) as ImageView?
            if (ivBack != null) {
                id = R.id.iv_delete
                val ivDelete = ViewBindings.findChildViewById(view, R.id.iv_delete) as ImageView?
                if (ivDelete != null) {
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                    if (recyclerView != null) {
                        id = R.id.title_tv
                        // title_tv must exist, but it is only checked and is not passed to the
                        // binding.
                        if ((ViewBindings.findChildViewById(view, R.id.title_tv) as TextView?) != null) {
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as ConstraintLayout?
                            if (toolbar != null) {
                                return ActivityWebHistoryBinding(
                                    view as ConstraintLayout, bannerAd, ivBack, ivDelete, recyclerView, toolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which is appended to the
        // exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSetup() {
        // Pushes the content below the status bar by setting its top margin to the bar's height.
        val layoutParams = binding.contentLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = StatusBarUtils(this).height
        binding.leftIcon.setOnClickListener(this)
        binding.rightIcon.setOnClickListener(this)
        binding.recyclerList.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        )
        // The adapter holds two handlers: listener is a ContextAction built for this activity, and
        // clickListener is an ActivityCallback.
        val h = HistoryAdapter(this)
        historyAdapter = h
        h.listener = ContextAction(this, 6)
        h.clickListener = ActivityCallback(this)
        // Items are set before the adapter is attached, so the list first draws with the stored
        // entries.
        h.setItems(HistoryManager.getInstance().entries)
        binding.recyclerList.setAdapter(historyAdapter)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        // Back only closes the screen. Delete clears the store first, then swaps in an empty list
        // and notifies the adapter before closing, so the list on screen and the store match.
        if (v?.id == R.id.iv_back) {
            finish()
        } else if (v?.id == R.id.iv_delete) {
            HistoryManager.getInstance().clearAll()
            historyAdapter?.setItems(ArrayList<PageEntry>())
            historyAdapter?.notifyDataSetChanged()
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // A banner is requested only while the header container is empty, so coming back to this
        // screen does not stack a second one.
        if (binding.headerLayout.getChildCount() <= 0) {
            BannerAds.tryShowBanner(this, binding.headerLayout, null)
        }
    }
}
