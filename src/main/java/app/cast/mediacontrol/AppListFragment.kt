/*
 * Shows the apps of the connected device in a list backed by AppsViewModel and refreshes that list
 * whenever the fragment comes into view. createBinding and the adapter's createViewHolder find
 * each required view by id and throw, naming the missing id, if one is absent. onViewReady wires
 * the adapter, the empty-state tap and the ViewModel observers. onResume and onHiddenChanged then
 * both run the same refresh-and-hint sequence, and the adapter fills each card with a label and a
 * Glide-loaded icon.
 */
package app.cast.mediacontrol

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.buffer.StringCipher
import app.callbacks2.StateObserver
import app.model.ChannelItem
import app.task2.ActionHandler
import app.util2.setOnClick
import app.util2.showMessage
import app.viewmodel.AppsViewModel
import binding.CardBinding
import binding.ContentListBinding
import com.bumptech.glide.Glide
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DeviceSearchActivity
import remote.control.tv.firetv.firestick.wifi.firetv.FireTVConnectManager
import ui.BindingAdapter
import ui.BindingFragment
import ui.BindingViewHolder

class AppListFragment : BindingFragment<ContentListBinding>() {

    // Prefer Activity-scoped ViewModel; fall back to Fragment-scoped if hosted standalone.
    val viewModelLazy = lazy {
        activity?.let { ViewModelProvider(it).get(AppsViewModel::class.java) }
            ?: ViewModelProvider(this).get(AppsViewModel::class.java)
    }

    /**
     * The lazy picks its scope on first access, so reading this before the fragment is attached
     * ties it to the fragment, and that choice then holds for the fragment's lifetime.
     */
    val viewModel: AppsViewModel get() = viewModelLazy.value
    /**
     * Inner class instance, so binding code can reach the fragment's activity for Glide.
     */
    val appAdapter = AppListAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContentListBinding {
        // Not attached here; the container only supplies layout params and the framework adds the
        // root later.
        val bindingRef = inflater.inflate(
            R.layout.fragment_app_list,
            container,
            /* attachToRoot = */ false
        )
        // id always holds the last id looked up, so when the chain stops it names the missing
        // view; if rv_apps is absent, id is rv_apps and getResourceName reports that entry.
        var id = R.id.im_empty
        if (bindingRef.findViewById<ImageView>(id) != null) {
            id = R.id.layout_none
            val customView2: ConstraintLayout? = bindingRef.findViewById(id)
            if (customView2 != null) {
                id = R.id.rv_apps
                val customView3: RecyclerView? = bindingRef.findViewById(id)
                if (customView3 != null) {
                    id = R.id.tv_connect
                    val customView4: TextView? = bindingRef.findViewById(id)
                    if (customView4 != null) {
                        id = R.id.tv_tips_1
                        // tv_tips_1 must exist but is not handed to the binding.
                        if (bindingRef.findViewById<TextView>(id) != null) {
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root throws ClassCastException here.
                            return ContentListBinding(
                                bindingRef as ConstraintLayout,
                                customView2,
                                customView3,
                                customView4,
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = bindingRef.resources.getResourceName(id)
        throw NullPointerException(StringCipher.BillingBridge.decodeString("","") + resourceName)
    }

    override fun onViewReady() {
        binding.listView.adapter = appAdapter
        appAdapter.listener = ActionHandler(this, 9)
        // The tap opens device search only while the fragment has an activity; when it is detached
        // it does nothing.
        binding.emptyText.setOnClick {
            val ctx = activity
            if (ctx != null) {
                showMessage(StringCipher.BillingBridge.decodeString("",""))
                DeviceSearchActivity.start2(ctx)
            }
        }
        // Observed with the fragment as lifecycle owner, so updates are delivered only while it is
        // at least started.
        viewModel.state.observe(this, StateObserver(this, 1))
        viewModel.apps.observe(this, ListObserver(this))
    }

    /**
     * Runs on show or hide through a transaction; onResume covers returning from the background,
     * and both need the same refresh and hint.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        val visible = !hidden
        refreshIfNeeded(visible)
        if (visible) showConnectHint()
    }

    override fun onResume() {
        super.onResume()
        val visible = !isHidden
        refreshIfNeeded(visible)
        if (visible) showConnectHint()
    }

    // Reloads the list when the fragment is visible or nothing is listed yet.
    fun refreshIfNeeded(visible: Boolean) {
        // A hidden fragment still refreshes if nothing is listed: visible=false with an empty list
        // gives allow=true, while a visible fragment is always allowed. Either way the reload also
        // needs a ready device.
        val allow = visible || appAdapter.items.isEmpty()
        if (allow && FireTVConnectManager.isDeviceReady()) {
            viewModel.refreshList()
        }
    }

    fun showConnectHint() {
        // The hint follows the current device readiness, so it is re-checked on every show or
        // resume.
        val msg = if (FireTVConnectManager.isDeviceReady()) {
            StringCipher.BillingBridge.decodeString("","")
        } else {
            StringCipher.BillingBridge.decodeString("","")
        }
        showMessage(msg)
    }

    inner class AppListAdapter : BindingAdapter<ChannelItem, CardBinding>() {
        var selectedIndex: Int = 0

        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<*> {
            val bindingRef = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app, parent, false)
            // Same pattern as createBinding: id tracks the lookup that failed so the exception
            // names it.
            var id = R.id.im_bg
            val customView: ImageView? = bindingRef.findViewById(id)
            if (customView != null) {
                id = R.id.im_image
                val customView2: ImageView? = bindingRef.findViewById(id)
                if (customView2 != null) {
                    id = R.id.tv_app_name
                    val customView3: TextView? = bindingRef.findViewById(id)
                    if (customView3 != null) {
                        val viewBinding = CardBinding(
                            bindingRef as CardView,
                            customView,
                            customView2,
                            customView3,
                        )
                        val holder = BindingViewHolder(viewBinding)
                        // The click handler is attached once when the holder is created, not on
                        // every bind.
                        bindClickListener(holder)
                        return holder
                    }
                }
            }
            val resourceName = bindingRef.resources.getResourceName(id)
            throw NullPointerException(StringCipher.BillingBridge.decodeString("","") + resourceName)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Unchecked cast; it holds because createViewHolder only builds
            // BindingViewHolder<CardBinding>.
            val viewHolder = holder as BindingViewHolder<CardBinding>
            val item = getItem(position) as ChannelItem

            (viewHolder.binding as CardBinding).titleText.text = item.label

            // The icon load is skipped when detached; the target gets the position, holder and
            // adapter to place the loaded drawable.
            activity?.let { act ->
                Glide.with(act)
                    .asDrawable()
                    .load(item.value)
                    .into(ChannelIconTarget(position, viewHolder, this))
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
