/*
 * Handles clicks for two owners, chosen by type: type 0 closes DebugAdsActivity, and any other
 * type treats the owner as MediaCastFragment and presents the current cast media. When the media's
 * copy is a MediaInfo2, the play queue is shown in a sheet that is built once, cached in the
 * fragment's queueSheet, and refreshed from PlaylistManager on each later click. Other media open
 * in WebVideoDialog. The adapter, touch helper and loop button are wired only while building, so
 * later clicks just copy items, redraw, show and scroll to the playing entry.
 */
package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.api.WebVideoDialog
import app.buffer.StringCipher
import app.cast.mediacontrol.DeviceSelectListener
import app.cast.mediacontrol.MediaCastFragment
import app.cast.mediacontrol.PhotoActionListener
import app.sellero.CastMediaController
import app.sellero.LoopModeClickListener
import app.sellero.PlayQueueSheet
import app.sellero.PlaylistManager
import app.sellero.PlaylistTouchCallback
import app.iptv.QueueAdapter
import binding.MessageItemBinding
import app.startup.ActivityInit as Migration
import app.startup.ActivityInit as AsyncProgress
import remote.control.tv.firetv.firestick.R
import remote.control.tv.firetv.firestick.activity.DebugAdsActivity
import remote.control.tv.firetv.firestick.cast.MediaInfo2
import remote.control.tv.firetv.firestick.widget.MyLinearLayoutManager
import androidx.viewbinding.ViewBindings

class QueueClickListener(val owner: Any, val type: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                owner as DebugAdsActivity
                val DEFAULT_MODE = DebugAdsActivity.DEFAULT_MODE
                StringCipher.BillingBridge.decodeString("", "")
                // Type 0 does nothing but finish the activity.
                owner.finish()
            }
            else -> {
                owner as MediaCastFragment
                MediaCastFragment.DEFAULT_FLAG
                StringCipher.BillingBridge.decodeString("", "")
                // With no current media neither the sheet nor the dialog opens, but the attach
                // calls after this block still run.
                CastMediaController.currentMedia?.let {
                    val subtitleUrl = it.getSubtitleUrl()
                    // Only the copy's type picks the branch. subtitleUrl is read from the original
                    // before copying and is what WebVideoDialog shows in the other branch.
                    val currentActivity = it.copy()
                    if (currentActivity is MediaInfo2) {
                        // Nothing happens here when the fragment is detached and its activity is
                        // null.
                        owner.activity?.let { context ->
                            if (PlaylistManager.INSTANCE.items.toMutableList().size < 1)
                                Toast.makeText(
                                    context,
                                    owner.getString(R.string.no_more),
                                    Toast.LENGTH_SHORT
                                ).show()
                            else {
                                // The sheet is built only on the first click. Later clicks reuse
                                // it, so anything set here persists across clicks.
                                if (owner.queueSheet == null) {
                                    PlayQueueSheet.DEFAULT_POSITION
                                    StringCipher.BillingBridge.decodeString("", "")
                                    StringCipher.BillingBridge.decodeString("", "")
                                    owner.queueSheet = PlayQueueSheet(context, DeviceSelectListener(owner)).apply sheet@{
                                        // Inflating with a null parent and attach set to false
                                        // gives the bare layout root, which is then bound by hand.
                                        val bds = LayoutInflater.from(this.context).inflate(
                                            R.layout.layout_queue,
                                            null,
                                            false
                                        )
                                        val i = R.id.count
                                        // Each required child is looked up in turn. The first one
                                        // missing throws NullPointerException carrying that view's
                                        // resource name, so a layout lacking count, loop_icon,
                                        // loop_mode or recyclerView fails on the first queue
                                        // click.
                                        val findViewById: TextView? = ViewBindings.findChildViewById(bds, i) as TextView?
                                        if (findViewById != null) {
                                            val i2 = R.id.loop_icon
                                            val findViewById2: AppCompatImageView? = ViewBindings.findChildViewById(bds, i2) as AppCompatImageView?
                                            if (findViewById2 != null) {
                                                val i3 = R.id.loop_mode
                                                val findViewById3: TextView? = ViewBindings.findChildViewById(bds, i3) as TextView?
                                                if (findViewById3 != null) {
                                                    val i4 = R.id.recyclerView
                                                    val findViewById4: RecyclerView? = ViewBindings.findChildViewById(bds, i4) as RecyclerView?
                                                    if (findViewById4 != null) {
                                                        StringCipher.BillingBridge.decodeString("", "")
                                                        // The root is cast to LinearLayout, so the layout
                                                        // must have one at its top. The binding receives the
                                                        // root, the count text, the loop icon and the list.
                                                        MessageItemBinding(bds as LinearLayout, findViewById, findViewById2, findViewById4).let { m ->
                                                            binding = m
                                                            setContentView(m.root)
                                                            binding?.root?.setFitsSystemWindows(true)
                                                            // Taps on the loop icon, bound as avatarImage, go to
                                                            // LoopModeClickListener for this sheet.
                                                            binding?.avatarImage?.setOnClickListener(LoopModeClickListener(this))
                                                            binding?.messageList?.layoutManager =
                                                                MyLinearLayoutManager(
                                                                    1
                                                                )
                                                            // The adapter is kept as queueController and set on
                                                            // the list. Its ItemTouchHelper is driven by
                                                            // PlaylistTouchCallback on the sheet, so drag and
                                                            // swipe gestures on rows reach the sheet's callback.
                                                            queueController =
                                                                QueueAdapter(
                                                                    this.context,
                                                                    this,
                                                                    callback
                                                                ).apply {
                                                                    binding?.messageList?.adapter = this
                                                                    itemTouchHelper = ItemTouchHelper(PlaylistTouchCallback(this@sheet)).apply {
                                                                        attachToRecyclerView(
                                                                            binding?.messageList
                                                                        )
                                                                    }
                                                                }
                                                        }
                                                    } else {
                                                        throw NullPointerException(

                                                            StringCipher.BillingBridge.decodeString("", "") + bds.resources.getResourceName(
                                                                i4
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    throw NullPointerException(
                                                        StringCipher.BillingBridge.decodeString("", "") + bds.resources.getResourceName(
                                                            i3
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    StringCipher.BillingBridge.decodeString("", "") + bds.resources.getResourceName(
                                                        i2
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                StringCipher.BillingBridge.decodeString("", "") + bds.resources.getResourceName(
                                                    i
                                                )
                                            )
                                        }
                                    }
                                }
                                // This runs on every click with a non-empty playlist, whether the
                                // sheet was just built or reused.
                                owner.queueSheet?.run {
                                    queueController?.run {
                                        // The manager's items are copied before clear, so the
                                        // refresh still works even if the adapter's items list is
                                        // the manager's own list.
                                        val newList =
                                            ArrayList(PlaylistManager.INSTANCE.items)
                                        StringCipher.BillingBridge.decodeString("", "")
                                        StringCipher.BillingBridge.decodeString("", "")
                                        items.clear()
                                        items.addAll(newList)
                                        notifyDataSetChanged()
                                    }
                                    queueController?.notifyDataSetChanged()
                                    // The mode icon is refreshed before the sheet is shown.
                                    updateModeIcon()
                                    show()
                                    buildSuccessAddress()
                                    queueController?.items?.apply {
                                        // The entry to focus is the first item whose url equals
                                        // the current media's subtitle URL. If none matches, the
                                        // list is not scrolled and the sheet state is left
                                        // unchanged.
                                        val currentUrl = CastMediaController.currentMedia?.getSubtitleUrl()
                                        for ((a, infoM) in withIndex()) {
                                            if (currentUrl == infoM.url) {
                                                binding?.messageList?.scrollToPosition(a)
                                                // Near the end of the queue: expand the sheet
                                                if (size - a < 5) {
                                                    // With 10 items, a match at index 7 leaves 10 - 7 =
                                                    // 3, which is below 5, so state is set to 3. A match
                                                    // at index 4 leaves 6 and keeps the current state.
                                                    behavior.state = 3

                                                }
                                                // Only the first match is used.
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Media whose copy is not MediaInfo2 is shown in WebVideoDialog using
                        // subtitleUrl. Its selection events go back to the fragment through
                        // PhotoActionListener.
                        WebVideoDialog(owner.activity).apply {
                            this.selectListener =
                                PhotoActionListener(owner)
                            show(
                                subtitleUrl
                            )
                        }
                    }
                }
                // Both names alias ActivityInit, so attach runs twice with the host activity after
                // every non-zero-type click, including when no media is current. It is skipped
                // when the activity is null.
                owner.activity?.let { AsyncProgress.attach(it) }
                owner.activity?.let { Migration.attach(it) }
            }
        }
    }
}
