/*
 * Shows the language picker: it builds a list with the current language first, wires selection to
 * a handler, and applies the chosen locale's title and text direction. It registers itself as the
 * shared Listener in onCreate and clears that in onDestroy. onOpen fills a native ad slot in one
 * of two layouts, and onClose hides the ad containers again. Whether the extra row is visible
 * depends on premium status, the card-ad flag and screen width, and onOpen hides it before placing
 * an ad.
 */
package app.cast.mediacontrol

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import ads.banner.AdUnitProvider
import ads.callbacks.Analytics
import app.bridge.Listener
import app.bridge.SdkBridge
import app.buffer.StringCipher
import app.iptv.LanguageAdapter
import app.locale.LanguageUtil
import app.util2.DebouncedClickListener
import app.util2.NotificationHelper
import binding.FragmentLanguageChooseBinding
import language.LanguageItem
import app.util2.UiUtils
import premium.SubscriptionState
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.MainActivity
import remote.control.tv.firetv.firestick.cast.BackgroundService
import selection.LanguageSelectionHandler
import statusbar.StatusBarHeight
import text.StringBuilders as StringBuilderFactory
import tracking.EventTracker
import ui.BindingFragment
import java.util.ArrayList

class LanguageFragment : BindingFragment<FragmentLanguageChooseBinding>(), Listener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var adapter: LanguageAdapter? = null
    private val items = ArrayList<LanguageItem>()

    private val flagIcons = intArrayOf(
        R.drawable.ic_language_pt,
        R.drawable.ic_language_es,
        R.drawable.ic_language_en,
        R.drawable.ic_language_fr,
        R.drawable.ic_language_de,
        R.drawable.ic_language_tr,
        R.drawable.ic_language_id,
        R.drawable.ic_language_ro,
        R.drawable.ic_language_ar,
        R.drawable.ic_language_it,
        R.drawable.ic_language_ko,
        R.drawable.ic_language_ru,
        R.drawable.ic_language_ja
    )

    /**
     * Display labels are read by the same index as LanguageUtil.getLanguageNames(), so both must
     * list languages in the same order. The list below reads this array for every index of those
     * names, so there must be at least as many labels as names.
     */
    private val languageNames = arrayOf(
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", ""),
        StringCipher.BillingBridge.decodeString("", "")
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLanguageChooseBinding {
        // Passing false leaves attaching the inflated view to the fragment machinery; the
        // container only supplies layout parameters.
        return FragmentLanguageChooseBinding.inflate(inflater, container, false)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewReady() {
        activity?.let { a: Activity ->
            UiUtils.makeStatusBarTransparent(a)
            UiUtils.applyFullscreen(a.window)
        }

        binding.imageView.visibility = View.VISIBLE

        // Size the placeholder view to the system status bar
        binding.dividerView.apply {
            // The divider takes the status bar's height, so the content starts below the
            // transparent status bar set up above.
            layoutParams.height = StatusBarHeight(this@LanguageFragment.requireContext()).height
        }

        binding.imageView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                activity?.let { activity: Activity ->
                    BackgroundService.startServiceIfNotRunning()
                    // Confirming starts the background service when it is not already running,
                    // opens the main screen and finishes this activity.
                    MainActivity.start(activity, 7, true)
                    activity.finish()
                }
            }
        })

        // Cleared first, so running onViewReady again rebuilds the list instead of appending
        // duplicates.
        items.clear()
        activity?.let { context: Activity ->
            val selectedIndex = LanguageUtil.getLanguageIndex(context)
            // Example: with 13 names and selected index 2, the items become 2, 0, 1, 3, 4 … 12,
            // each keeping its original index as a field.
            val names: MutableList<String> = LanguageUtil.getLanguageNames()

            // Selected language always goes to position 0 and is marked selected = true
            items.add(
                LanguageItem(
                    names[selectedIndex],           // language name
                    languageNames[selectedIndex],
                    selectedIndex,                  // original index
                    true                            // isSelected
                )
            )
            LanguageUtil.setSelectedLanguage(selectedIndex, context)

            // All other languages follow in their default order
            for (i in names.indices) {
                // Skips the selected index, which is already at the top, so each language appears
                // once.
                if (selectedIndex != i) {
                    items.add(
                        LanguageItem(
                            names[i],
                            languageNames[i],
                            i,
                            false
                        )
                    )
                }
            }
        }

        activity?.let { context ->
            binding.listView.layoutManager = LinearLayoutManager(context)

            // Each adapter built here gets a new LanguageSelectionHandler that holds the context
            // and this fragment.
            adapter = LanguageAdapter(items).apply {
                val handler = LanguageSelectionHandler(context, this@LanguageFragment)
                listener = handler
            }

            binding.listView.adapter = adapter

            // The extra row is hidden for premium users, when the card ad is enabled, or when the
            // screen is at most 480 px wide; only a non-premium, non-card setup on a wider screen
            // shows it. Example: widthPixels 480 hides it, and 720 shows it.
            when {
                SubscriptionState.isPremium() -> {
                    binding.rowThree.visibility = View.GONE
                }

                else -> {
                    val msg = StringBuilderFactory
                        .of("", "")
                        .append(StringCipher.BillingBridge.decodeString("", ""))
                        .append(EventTracker.isCardAdEnabled())
                        .toString()
                    StringCipher.BillingBridge.decodeString("", "")

                    when {
                        EventTracker.isCardAdEnabled() -> {
                            binding.rowThree.visibility = View.GONE
                        }

                        resources.displayMetrics.widthPixels <= 480 -> {
                            binding.rowThree.visibility = View.GONE
                        }

                        else -> {
                            binding.rowThree.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // Runs last, so the title and direction apply to the finished views.
        refreshViews()
    }

    /**
     * Reads the title through LanguageUtil.attachLocale, so the text follows the language
     * LanguageUtil reports rather than the activity's own configuration, and mirrors the container
     * for right-to-left languages. It does nothing when there is no activity or the fragment is
     * not alive.
     */
    fun refreshViews() {
        activity?.let { a: Activity ->
            if (!isAlive()) return
            binding.titleText.text = LanguageUtil.attachLocale(a).getString(R.string.language_title)

            // Right-to-left languages mirror the layout
            when {
                LanguageUtil.isRtlLanguage(LanguageUtil.attachLocale(a)) -> {
                    binding.containerLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
                }

                else -> {
                    binding.containerLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }

            binding.imageView.setImageResource(R.drawable.ic_ok)
        }
    }

    /**
     * No-op callbacks handed to the page tracker on page create and on page start.
     */
    object RestoreCallback : () -> Unit {
        override fun invoke(): Unit {

        }

    }

    object DefaultCallback : () -> Unit {
        override fun invoke(): Unit {

        }

    }

    /**
     * Places a native ad once one is loaded: the layout type is set first, then the ad goes into
     * rowOne in card mode or rowTwo otherwise. Nothing is shown when nativeAd is null, and once
     * past the alive check, rowThree is hidden in every path.
     */
    override fun onOpen() {
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")
        StringCipher.BillingBridge.decodeString("", "")

        if (!isAlive()) return

        binding.rowThree.visibility = View.GONE

        activity?.let { a ->
            val msg = StringBuilderFactory
                .of("", "")
                .append(StringCipher.BillingBridge.decodeString("", ""))
                .append(EventTracker.isCardAdEnabled())
                .toString()
            StringCipher.BillingBridge.decodeString("", "")
            val b = AdUnitProvider.lazyInstance

            val adUnit = AdUnitProvider.getInstance()
            adUnit.layoutType = if (EventTracker.isCardAdEnabled()) 1 else 3

            if (AdUnitProvider.getInstance().nativeAd != null) {
                when {
                    EventTracker.isCardAdEnabled() -> {
                        binding.mainLayout.visibility = View.VISIBLE
                        binding.rowTwo.visibility = View.GONE
                        binding.rowOne.visibility = View.VISIBLE

                        AdUnitProvider.getInstance().showAd(
                            activity,
                            binding.rowOne
                        )
                    }

                    else -> {
                        binding.rowTwo.visibility = View.VISIBLE
                        binding.rowOne.visibility = View.GONE

                        if (isAlive()) {

                            EventTracker.logEvent(
                                context = a,
                                msg = StringCipher.BillingBridge.decodeString("", ""),
                                title = ""
                            )

                            when {
                                // Only right-to-left locales change the ad choices placement, and
                                // it is set before showAd runs.
                                LanguageUtil.isRtlLanguage(a) -> {
                                    val adLocationSetting = AdUnitProvider.getInstance()
                                    adLocationSetting.adChoicesPlacement = 0
                                }
                            }

                            binding.rowThree.visibility = View.GONE

                            AdUnitProvider.getInstance().showAd(
                                a,
                                binding.rowTwo
                            )

                            // After the ad is bound, the inner native layout in rowTwo is shrunk
                            // to the 110 dp dimension and its cover layout is hidden. Both views
                            // must exist in rowTwo's layout, or findViewById returns null and this
                            // line throws.
                            binding.rowTwo.findViewById<RelativeLayout>(R.id.ad_native_layout).layoutParams.height =
                                resources.getDimensionPixelOffset(R.dimen.dp_110)
                            binding.rowTwo.findViewById<RelativeLayout>(R.id.ad_cover_layout).visibility =
                                View.GONE
                            binding.headerView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Reports the page start to the optional page tracker; nothing happens when no tracker is
        // set.
        SdkBridge.pageTracker?.onPageStart(
            pageName = StringCipher.BillingBridge.decodeString("", ""),
            DefaultCallback
        )

        NotificationHelper.NOTIFICATION_SERVICE_NAME
    }

    /**
     * Hides the containers that onOpen made visible, after sending an ad event through Analytics.
     */
    override fun onClose() {
        Analytics.trackAdEvent(
            "",
            "",
            "",
            "G1UenfuL",
            "",
            "",
            "",
            ""
        )

        binding.mainLayout.visibility = View.GONE
        binding.headerView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StringCipher.BillingBridge.decodeString("", "")
        // Registers this fragment as the single shared Listener instance, replacing any earlier
        // one; onDestroy clears it again.
        Listener.ListenerHolder.instance = this@LanguageFragment

        // isRestored is true when the fragment is recreated from saved state.
        SdkBridge.pageTracker?.onPageCreate(
            pageName = StringCipher.BillingBridge.decodeString("", ""),
            isRestored = savedInstanceState != null,
            RestoreCallback
        )

    }

    override fun onDestroy() {
        // The shared instance is cleared only while the fragment is still attached to an activity.
        if (activity != null) {
            Listener.ListenerHolder.instance = null
        }
        super.onDestroy()
    }
}
