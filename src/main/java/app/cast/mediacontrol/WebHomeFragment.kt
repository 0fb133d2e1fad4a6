/*
 * Drives the browser home screen. It builds the view binding by looking up each required child
 * view, fills a four-column grid with eight preset site records, and shows up to two recent
 * entries from the HistoryStore singleton. Setup happens in onViewReady, a banner is requested in
 * onStart, and onResume reloads the history rows when the host is a BrowserActivity.
 * refreshHistory and onClick both read HistoryStore entries at indexes 0 and 1, so the two rows
 * correspond to the first two entries. Every wired view routes clicks through one onClick, which
 * matches the clear icons by the references kept in fields.
 */
package app.cast.mediacontrol

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsManager
import app.api.PageHandler
import app.api.HistoryStore
import app.api.ItemQueue
import app.api.PageEntry
import app.api.PageRecord
import app.callback.CallbackAdapter
import app.sellero.HowToUseDialog
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.iptv.WebHotAdapter
import app.buffer.BillingBridge as StringDecoder
import app.ui.ripple.GradientBorderDrawable
import androidx.viewbinding.ViewBindings
import binding.AddressItemBinding
import binding.HomeBinding
import com.bumptech.glide.Glide
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.BrowserActivity
import remote.control.tv.firetv.firestick.activity.WebHistoryActivity
import remote.control.tv.firetv.firestick.cast.PlaylistLoader
import remote.control.tv.firetv.firestick.widget.DragFrameLayout
import ui.BindingAdapter
import ui.BindingFragment
import app.view.RootViewProvider

/**
 * Acts as its own click listener: each view wired in onViewReady sends its clicks to onClick.
 */
class WebHomeFragment : BindingFragment<HomeBinding>(), View.OnClickListener {
    /**
     * Clear icon of the first history row, kept so onClick can recognise it by reference rather
     * than by id.
     */
    var firstHistoryImage: ImageView? = null
    /**
     * Clear icon of the second history row, used the same way.
     */
    var secondHistoryImage: ImageView? = null
    /**
     * Grid adapter for the preset sites. It is assigned only in onViewReady, and only when an
     * activity is attached.
     */
    var adapter: WebHotAdapter? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HomeBinding {
        // Inflates without attaching to the container, because the fragment machinery attaches the
        // returned root itself.
        val view: View =
            inflater.inflate(R.layout.fragment_web_home, container, false)
        // id of the view looked up last, reported if it is missing
        var missingId: Int = R.id.banner_ad
        // Each lookup is nested under the previous one's null check, and missingId is advanced
        // just before the next lookup. For example, if iv_how is absent, missingId already holds
        // R.id.iv_how when its check fails, so control falls through to the throw that names that
        // view.
        val bannerAd: LinearLayout? = ViewBindings.findChildViewById(view, R.id.banner_ad)
        if (bannerAd != null) {
            missingId = R.id.bottom_container
            val bottomContainer: DragFrameLayout? =
                ViewBindings.findChildViewById(view, R.id.bottom_container)
            if (bottomContainer != null) {
                missingId = R.id.included_history_1
                val historyLayoutView1: View? = ViewBindings.findChildViewById(view, R.id.included_history_1)
                if (historyLayoutView1 != null) {
                    // The included history rows are bound with AddressItemBinding, so their own
                    // children are reached through that nested binding.
                    val firstItemBinding: AddressItemBinding = AddressItemBinding.bind(
                        historyLayoutView1
                    )
                    missingId = R.id.included_history_2
                    val historyLayoutView2: View? =
                        ViewBindings.findChildViewById(view, R.id.included_history_2)
                    if (historyLayoutView2 != null) {
                        val binding: AddressItemBinding = AddressItemBinding.bind(
                            historyLayoutView2
                        )
                        missingId = R.id.iv_history_more
                        val ivHistoryMore: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_history_more)
                        if (ivHistoryMore != null) {
                            missingId = R.id.iv_how
                            val ivHow: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_how)
                            if (ivHow != null) {
                                missingId = R.id.ll_history
                                val llHistory: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ll_history)
                                if (llHistory != null) {
                                    missingId = R.id.recyclerView
                                    val listView: RecyclerView? =
                                        ViewBindings.findChildViewById(view, R.id.recyclerView)
                                    if (listView != null) {
                                        missingId = R.id.rl_how
                                        val rlHow: ConstraintLayout? =
                                            ViewBindings.findChildViewById(view, R.id.rl_how)
                                        if (rlHow != null) {
                                            missingId = R.id.tv_how
                                            val tvHow: TextView? = ViewBindings.findChildViewById(view, R.id.tv_how)
                                            if (tvHow != null) {
                                                // The root cast assumes the layout's top-level view
                                                // is a ConstraintLayout; any other root raises
                                                // ClassCastException here.
                                                return HomeBinding(
                                                    view as ConstraintLayout,
                                                    bannerAd,
                                                    firstItemBinding,
                                                    binding,
                                                    ivHistoryMore,
                                                    llHistory,
                                                    listView,
                                                    rlHow,
                                                    tvHow
                                                ).apply {
                                                    StringDecoder.decode("", "")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The resource name of the last attempted id
        // is appended to the exception message.
        val resourceName: String = view.getResources().getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Fills one history row from a PageEntry. It returns without changes when the fragment has no
     * activity or the entry is null.
     */
    fun bindHistoryItem(linearLayout: LinearLayout, entry: PageEntry?) {
        val hostActivity: FragmentActivity? = this.getActivity()
        if (hostActivity == null || entry == null) {
            return
        }
        // The children are found by id inside the given layout, so any layout passed in must
        // contain cover, name and address views.
        val imageView2: ImageView = linearLayout.findViewById(R.id.cover)
        val titleView2: TextView = linearLayout.findViewById(R.id.name)
        val subtitleView2: TextView = linearLayout.findViewById(R.id.address)
        // Glide loads whatever PlaylistLoader.getHostLabel derives from the URL and clips it to a
        // 24-pixel corner radius. It shows ic_logo_def while loading.
        Glide.with(hostActivity).load(PlaylistLoader.getHostLabel(entry.url))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
            .placeholder(R.drawable.ic_logo_def).into(imageView2)
        titleView2.setText(entry.title)
        subtitleView2.setText(entry.url)
    }

    /**
     * Runs each time the fragment returns to the foreground, for example after a
     * WebHistoryActivity started from onClick closes.
     */
    public override fun onResume() {
        super.onResume()
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val hostActivity: FragmentActivity? = this.getActivity()
        // Only a BrowserActivity host gets its options menu rebuilt and the history rows reloaded
        // from HistoryStore; with other hosts the rows stay as they were.
        if (hostActivity is BrowserActivity) {
            hostActivity.invalidateOptionsMenu()
            this.refreshHistory()
        }
    }

    /**
     * Wires the screen after the view exists: it resets shared queue and browser state, creates
     * the grid adapter, loads the preset sites and attaches click listeners.
     */
    override fun onViewReady() {
        // Empties the shared ItemQueue singleton whenever this view is set up.
        ItemQueue.getInstance().clear()
        if ((this.getActivity() is BrowserActivity)) {
            (this.getActivity() as BrowserActivity).setUrlText("")
        }
        val browserActivity: FragmentActivity? = this.getActivity()
        // With a BrowserActivity host, the home page turns off back, forward and refresh, and
        // hides the control bar. It also stops observing and makes the progress bar INVISIBLE,
        // which keeps its layout space, unlike GONE.
        if (browserActivity is BrowserActivity) {
            browserActivity.setBackEnabled(false)
            browserActivity.setForwardEnabled(false)
            browserActivity.setRefreshEnabled(false)
            browserActivity.setControlBarVisible(false)
            browserActivity.observing = false
            val progressBar: View? = browserActivity.progressBar
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE)
            }
        }
        val adapterActivity: FragmentActivity? = this.getActivity()
        if (adapterActivity != null) {
            // Grid item clicks are handed to a CallbackAdapter built from this fragment with the
            // argument 11.
            val hotAdapter = WebHotAdapter(adapterActivity)
            adapter = hotAdapter
            hotAdapter.listener = CallbackAdapter(this, 11) as BindingAdapter.ItemClickListener<RootViewProvider, PageRecord>
        }
        // Four columns, so the eight records below fill two rows of four.
        val manager: GridLayoutManager? = GridLayoutManager(this.getActivity(), 4)
        binding.listView.setLayoutManager(manager)
        // If no adapter has been created yet, the RecyclerView receives null and shows no items.
        binding.listView.setAdapter(adapter)
        // Eight fixed site records, each built from two strings returned by StringDecoder.decode
        // and a logo drawable.
        val sitesList: ArrayList<PageRecord?> = ArrayList<PageRecord?>()
        sitesList.add(
            (PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_google
            ))
        )

        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_youtube
            )
        )
        sitesList.add(
            (PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_vimeo
            ))
        )
        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_fox
            )
        )
        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_twitch
            )
        )
        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_espn
            )
        )
        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_tumblr
            )
        )
        sitesList.add(
            PageRecord(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                R.drawable.ic_logo_facebook
            )
        )
        // Skipped when no adapter exists, so the records are then never shown.
        adapter?.setItems(sitesList)
        // All these views share onClick, which tells them apart by id or, for the clear icons, by
        // reference.
        binding.footer.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.firstItem.rootLayout.setOnClickListener(this)
        binding.secondItem.rootLayout.setOnClickListener(this)

        // The clear icons are stored here, and onClick's reference checks match nothing until this
        // runs.
        firstHistoryImage = binding.firstItem.clearIcon
        firstHistoryImage?.setOnClickListener(this)
        secondHistoryImage = binding.secondItem.clearIcon
        secondHistoryImage?.setOnClickListener(this)
        val backgroundActivity: FragmentActivity? = this.getActivity()

        // The title background is a ripple over a gradient whose three colours are all white. It
        // is built only with an attached activity, which supplies the context.
        if (backgroundActivity != null) {
            StringDecoder.decode("", "")
            binding.titleText.setBackground(
                GradientBorderDrawable.Factory.createRipple(
                    backgroundActivity,
                    GradientBorderDrawable.Factory.createWithColors(
                        backgroundActivity,
                        R.color.white,
                        R.color.white,
                        R.color.white
                    )
                )
            )
        }
    }

    /**
     * Requests a banner into topBar only while it has no child views, so a container that already
     * holds content is not asked again on later starts.
     */
    public override fun onStart() {
        super.onStart()
        val activity: FragmentActivity? = this.getActivity()
        if (activity != null && binding.topBar.getChildCount() <= 0) {
            AdsManager.tryShowBanner(activity, binding.topBar, null)
        }
    }

    /**
     * Rebuilds the two history rows from HistoryStore. It does nothing once isAlive reports false
     * or while there is no activity.
     */
    fun refreshHistory() {
        if (!this.isAlive()) return
        val historyList: MutableList<PageEntry?>? =
            HistoryStore.getInstance().entries
        if (this.getActivity() != null) {
            // Null or empty history hides the whole bottom bar. With two or more entries, both
            // rows show the first two; for example, five entries show entries 0 and 1. With
            // exactly one entry, only the first row shows and the second is hidden.
            if (historyList == null || historyList.isEmpty()) {
                binding.bottomBar.setVisibility(View.GONE)
            } else {
                binding.bottomBar.setVisibility(View.VISIBLE)
                if (historyList.size > 1) {
                    binding.firstItem.rootLayout.setVisibility(View.VISIBLE)
                    binding.secondItem.rootLayout.setVisibility(View.VISIBLE)
                    bindHistoryItem(
                        binding.firstItem.rootLayout,
                        historyList.get(0)
                    )
                    bindHistoryItem(
                        binding.secondItem.rootLayout,
                        historyList.get(1)
                    )
                } else if (historyList.size == 1) {
                    binding.firstItem.rootLayout.setVisibility(View.VISIBLE)
                    binding.secondItem.rootLayout.setVisibility(View.GONE)
                    bindHistoryItem(
                        binding.firstItem.rootLayout,
                        historyList.get(0)
                    )
                }
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
    }

    /**
     * Dispatches by id for the help area, the history-more button and the two history rows, and by
     * reference for the two clear icons. The first matching branch wins.
     */
    override fun onClick(view: View) {
        if (view.getId() == R.id.rl_how) {
            val hostActivity: FragmentActivity? = this.getActivity()
            if (hostActivity != null) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // The dialog gets a DialogDismissListener, which hides this fragment's footer when
                // the dialog finishes.
                val howToUseDialog: HowToUseDialog =
                    HowToUseDialog(hostActivity, DialogDismissListener(this))
                howToUseDialog.show()
            }
        } else if (view.getId() == R.id.iv_history_more) {
            val context: Context? = this.getActivity()
            if (context != null) context.startActivity(
                Intent(
                    this.getActivity(),
                    (WebHistoryActivity::class.java)
                )
            )
        } else if (view.getId() == R.id.included_history_1) {
            val hostActivity: FragmentActivity? = this.getActivity()
            if (hostActivity != null) {
                // The user agent is reset even when the guards below return early.
                PageHandler.userAgent = ""
                // Guards against an empty list or a null first entry. The host is then cast to
                // BrowserActivity, which throws ClassCastException for any other host.
                if (HistoryStore.getInstance()
                        .entries.size == 0
                ) return
                if (HistoryStore.getInstance()
                        .entries
                        .get(0) == null
                ) return
                (hostActivity as BrowserActivity).openSearchResults(
                    HistoryStore.getInstance()
                        .entries.get(0).url
                )
            }
        } else if (view.getId() == R.id.included_history_2) {
            val hostActivity: FragmentActivity? = this.getActivity()
            if (hostActivity != null) {
                PageHandler.userAgent = ""
                // Needs at least two entries and a non-null second entry, matching refreshHistory,
                // which shows the second row only when two or more entries exist.
                if (HistoryStore.getInstance()
                        .entries.size < 2
                ) return
                if (HistoryStore.getInstance()
                        .entries
                        .get(1) == null
                ) return
                (hostActivity as BrowserActivity).openSearchResults(
                    HistoryStore.getInstance()
                        .entries.get(1).url
                )
            }
        } else if (view == firstHistoryImage) {
            // Removes the first entry by its URL, then refreshHistory redraws both rows from the
            // updated store.
            if (this.getActivity() != null) {
                if (HistoryStore.getInstance()
                        .entries.size == 0
                ) return
                val firstEntry = HistoryStore.getInstance()
                    .entries.get(0)
                if (firstEntry == null) return
                StringDecoder.decode("", "")
                HistoryStore.getInstance().removeByUrl(firstEntry.url)
                refreshHistory()
            }
        } else if (view == secondHistoryImage) {
            // Removes the second entry by its URL when at least two entries exist, then redraws
            // the rows.
            if (this.getActivity() != null) {
                if (HistoryStore.getInstance()
                        .entries.size < 2
                ) return
                val secondEntry = HistoryStore.getInstance()
                    .entries.get(1)
                if (secondEntry == null) return
                StringDecoder.decode("", "")
                HistoryStore.getInstance().removeByUrl(secondEntry.url)
                refreshHistory()
            }
        }
    }
}
