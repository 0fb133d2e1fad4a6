/*
 * Shows a debug screen that lists six objects, taken from their classes' instance accessors, in a
 * vertical RecyclerView through a SettingsAdapter. createBinding inflates the layout, checks that
 * the back icon, list and title views exist, and wraps the root, icon and list in a
 * SimpleListBinding. onSetup then refills the shared items list, makes the icon close the screen
 * and attaches an adapter built on that same list.
 */
package remote.control.tv.firetv.firestick.activity

import app.iptv.SettingsAdapter
import ads.banner.AdUnitProvider
import app.cachekey.PageKeyProvider
import app.cachekey.PrefixedKeyProvider
import app.identity.Identifier
import app.identity.LazyIdentifier
import app.provider.IdentifierProvider
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.SimpleListBinding
import app.view.RootViewProvider
import remote.control.tv.firetv.firestick.R
import app.buffer.BillingBridge as StringDecoder
import ui.BrowserBaseActivity

class DebugAdsActivity : BrowserBaseActivity<RootViewProvider>() {
    /**
     * The adapter is handed this list object itself. onSetup clears it before adding, so running
     * setup again does not duplicate the six entries.
     */
    private val items: MutableList<Any> = mutableListOf()

    override fun createBinding(): RootViewProvider? {
        val root = layoutInflater.inflate(
            R.layout.activity_debug_ads, null, false
        )

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(id))

        val back: ImageView = requireChild(R.id.back)
        val testRecyclerview: RecyclerView = requireChild(R.id.test_recyclerview)
        // The title view is only checked for presence and is not kept, so a layout without it
        // fails here at inflation time.
        requireChild<AppCompatTextView>(R.id.title_text)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return SimpleListBinding(root as ConstraintLayout, back, testRecyclerview)
    }

    override fun onSetup() {
        items.clear()
        items.addAll(listOf(Identifier.Singleton.instance, LazyIdentifier.instance, AdUnitProvider.getInstance(),
            IdentifierProvider.getInstance(), PageKeyProvider.Holder.instance, PrefixedKeyProvider.Holder.instance))

        (binding as SimpleListBinding).let { targetBinding ->
            targetBinding.listView.adapter?.notifyDataSetChanged()

            targetBinding.iconImage.setOnClickListener {
                finish()
            }

            targetBinding.listView.layoutManager =
                LinearLayoutManager(this@DebugAdsActivity, RecyclerView.VERTICAL, false)
            targetBinding.listView.adapter = SettingsAdapter(
                context = this@DebugAdsActivity,
                items = items,
                actionListener = DebugAdsCallback()
            )
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    class DebugAdsCallback
}
