/*
 * Shows a language picker screen. The layout's views are looked up into a binding, setup compares
 * part of the app signature and halts the process on a mismatch, and then one list item per
 * language name is built, with the current language flagged, and handed to an adapter on a
 * vertical list. The selected index is read from LanguageUtil and written back before the list is
 * built. Item events go to an ActionDispatcher and clicks on the cover image to an
 * ActivityClickListener; a message is shown on each resume.
 */
package remote.control.tv.firetv.firestick.activity

import app.iptv.LanguageAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.PhotoListBinding
import app.callbacks.ActionDispatcher
import app.util2.UiUtils
import listeners.ActivityClickListener
import app.locale.LanguageUtil
import statusbar.StatusBarHeight
import language.LanguageItem
import remote.control.tv.firetv.firestick.R
import app.integrity.SignatureVerifier as SignatureCheck
import app.buffer.BillingBridge
import ui.BrowserBaseActivity
import app.util2.showMessage
import androidx.viewbinding.ViewBindings

class ActivityLanguage : BrowserBaseActivity<PhotoListBinding>() {
    companion object {
        /**
         * Starting value of selectedIndex, which onSetup replaces with the stored language index.
         */
        const val DEFAULT_POSITION = 0
    }

    private val languageItems: ArrayList<LanguageItem> = ArrayList()
    var selectedIndex: Int = DEFAULT_POSITION
    lateinit var adapter: LanguageAdapter

    /**
     * Read by language position alongside languageLabels; both hold 13 entries, so the name list
     * from LanguageUtil must not be longer or indexing throws.
     */
    private val languageIcons =
        intArrayOf(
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
            R.drawable.ic_language_ja,
        )
    /**
     * Paired with the LanguageUtil names by index when the list items are built.
     */
    private val languageLabels =
        arrayOf(
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
            BillingBridge.decodeString("", ""),
        )

    override fun createBinding(): PhotoListBinding {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        // id is set before each lookup, so when a lookup returns null the thrown message names
        // that view's resource.
        var id = R.id.back
        val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView?
        if (back != null) {
            id = R.id.ok
            val ok = ViewBindings.findChildViewById(view, R.id.ok) as ImageView?
            if (ok != null) {
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.status_bar
                    val statusBar: View? = ViewBindings.findChildViewById(view, R.id.status_bar)
                    if (statusBar != null) {
                        id = R.id.title_text
                        val titleText = ViewBindings.findChildViewById(view, R.id.title_text) as AppCompatTextView?
                        if (titleText != null) {
                            id = R.id.top_bar_panel
                            val topBarPanel: View? = ViewBindings.findChildViewById(view, R.id.top_bar_panel)
                            if (topBarPanel != null) {
                                // The root must be a ConstraintLayout; the cast throws otherwise.
                                val layout = view as ConstraintLayout
                                val binding =
                                    PhotoListBinding(layout, back, ok, recyclerView, statusBar, titleText, topBarPanel)
                                BillingBridge.decodeString("", "")
                                return binding
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(id)
        // The resource name of the first missing view is appended to the decoded prefix.
        throw NullPointerException(BillingBridge.decodeString("", "") + resourceName)
    }

    override fun onSetup() {
        // Sets the divider height to the measured status bar height.
        binding.divider.layoutParams.height = StatusBarHeight(this).height
        // Compares part of the app signature with the expected bytes; any mismatch or error triggers the failure handler.
        try {
            // substring throws when the signature is shorter than 1842 characters, and the catch
            // below then halts.
            val signature = SignatureCheck.getSignature(this).substring(1811, 1842)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the clock chooses between a partial and a full comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only checks a random-length prefix of the signature.
                val checkUntil = SignatureCheck.generator.nextInt(actual.size / 2)
                var i = 0
                var result: Int
                while (true) {
                    if (i > checkUntil) {
                        // 0x8000000 marks a match; xor with the same constant below gives zero, so
                        // only the mismatch value 16 reaches haltProcess.
                        result = 0x8000000
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.haltProcess()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureCheck.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.haltProcess()
        }

        UiUtils.applyFullscreen(window)
        binding.coverImage.isVisible = true
        binding.thumbnail.isVisible = false
        binding.titleText.setText(R.string.change_language_title)
        binding.coverImage.setOnClickListener(ActivityClickListener(this, 2))
        languageItems.clear()
        // The stored index is read and then passed back to setSelectedLanguage before the items
        // are built.
        selectedIndex = LanguageUtil.getLanguageIndex(this)
        val languageNames = LanguageUtil.getLanguageNames()
        LanguageUtil.setSelectedLanguage(selectedIndex,this)
        // One item per name; each item carries its index and is marked selected when that index
        // equals selectedIndex.
        for (i in languageNames.indices) {
            val icon = languageIcons[i]
            languageItems.add(
                LanguageItem(
                    languageNames[i],
                    languageLabels[i],
                    i,
                    selectedIndex == i,
                ),
            )
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LanguageAdapter(languageItems)
        // Item events from the adapter go to an ActionDispatcher built from this activity and the
        // code 4.
        adapter.listener = ActionDispatcher(this, 4)
        binding.recyclerView.adapter = adapter
        // Scrolls so the current language is in view when the screen opens.
        binding.recyclerView.scrollToPosition(selectedIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.makeStatusBarTransparent(this)
        // Fullscreen is applied here and again in onSetup.
        UiUtils.applyFullscreen(window)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after creation.
        showMessage(BillingBridge.decodeString("", ""))
    }
}
