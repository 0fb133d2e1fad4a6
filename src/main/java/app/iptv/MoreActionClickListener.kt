/*
 * Handles a click on an IptvAdapter row's more button by showing a popup with edit and delete
 * entries for that row's CookieEntry. It inflates dialog_more_action, checks its child views,
 * adjusts the card's margins and attaches SelectItemClickListener and ConfirmDeleteClickListener.
 * It then stores a new PopupWindow in adapter.popupWindow and shows it below the clicked view,
 * computing the x offset itself for right-to-left languages. After showing, it calls
 * adapter.callback.onAddClick, registers a PopupDismissListener and applies sticky immersive mode
 * to the popup content.
 */
package app.iptv

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.api.CookieEntry
import app.locale.LanguageUtil
import app.util2.UiUtils
import lifecycle.DebugLog
import remote.control.tv.firetv.firestick.R
import app.buffer.BillingBridge as StringDecoder
import ui.BindingViewHolder
import androidx.viewbinding.ViewBindings

class MoreActionClickListener(
    val holder: BindingViewHolder<*>,
    val adapter: IptvAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The position is read when the click happens, not at bind time. A null item ends the
        // click without a popup.
        val item = adapter.getItem(holder.adapterPosition) as CookieEntry?
        if (item == null) {
            return
        }
        val ctx = holder.context
        // With a null parent, the layout's own root layout params are not applied. The popup size
        // comes from the WRAP_CONTENT values set below.
        val popupView = LayoutInflater.from(ctx).inflate(R.layout.dialog_more_action, null)
        // Id of the child view looked up last, reported if it is missing
        var id = R.id.delete
        // Five child views must exist. The two icons are only checked, while delete, dialog_layout
        // and edit_tv are used.
        val delete = ViewBindings.findChildViewById<AppCompatTextView>(popupView, R.id.delete)
        if (delete != null) {
            id = R.id.delete_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(popupView, R.id.delete_icon) != null) {
                id = R.id.dialog_layout
                val dialogLayout = ViewBindings.findChildViewById<CardView>(popupView, R.id.dialog_layout)
                if (dialogLayout != null) {
                    id = R.id.edit_icon
                    if (ViewBindings.findChildViewById<AppCompatImageView>(popupView, R.id.edit_icon) != null) {
                        id = R.id.edit_tv
                        val editTv = ViewBindings.findChildViewById<AppCompatTextView>(popupView, R.id.edit_tv)
                        if (editTv != null) {
                            val root = popupView as LinearLayout
                            val layoutParams = dialogLayout.layoutParams
                            // The cast throws if the card's parent does not give it margin params.
                            // The end margin becomes dp_14 and the top margin 0.
                            val params = layoutParams as ViewGroup.MarginLayoutParams
                            params.marginEnd = ctx.getResources().getDimensionPixelOffset(R.dimen.dp_14)
                            params.topMargin = 0
                            editTv.setOnClickListener(SelectItemClickListener(adapter, item))
                            delete.setOnClickListener(ConfirmDeleteClickListener(adapter, item))
                            // Each click creates a new PopupWindow and overwrites the adapter's
                            // reference to any earlier one.
                            adapter.popupWindow = PopupWindow(popupView)
                            adapter.popupWindow!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            adapter.popupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            adapter.popupWindow!!.isFocusable = true
                            // Receives the clicked view's x and y on screen, used only in the
                            // right-to-left branch.
                            val pos = IntArray(2)
                            view.getLocationOnScreen(pos)

                            val width = dialogLayout.layoutParams.width

                            // The popup is not shown yet, so root is measured here with AT_MOST
                            // bounds of DebugLog.screenSize. This gives measuredWidth a real value
                            // for the offset below.
                            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                DebugLog.screenSize(ctx),
                                View.MeasureSpec.AT_MOST
                            )
                            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                                DebugLog.screenSize(ctx),
                                View.MeasureSpec.AT_MOST
                            )
                            root.measure(widthMeasureSpec, heightMeasureSpec)
                            val context = adapter.context
                            if (LanguageUtil.isRtlLanguage(context)) {
                                // Place the popup below the anchor, shifted so it ends near the anchor's left edge
                                val measuredWidth =
                                    root.measuredWidth
                                // Example: anchor at x 400, popup measured 300 wide and dp_30
                                // resolving to 60. Then x = 60 - 300 + 400 = 160, so the popup's
                                // right edge lands at 460, 60 px past the anchor's left edge.
                                val x = context.getResources().getDimensionPixelOffset(R.dimen.dp_30) -
                                        measuredWidth +
                                        pos[0]
                                val y = pos[1]
                                // Adding the anchor's height puts the popup's top at the anchor's
                                // bottom edge.
                                adapter.popupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, x, y + view.height)
                            } else {
                                // In left-to-right languages, showAsDropDown lets the window
                                // itself place the popup below the anchor.
                                adapter.popupWindow!!.showAsDropDown(view)
                            }
                            // Runs each time the popup is shown.
                            adapter.callback.onAddClick()
                            adapter.popupWindow?.setOnDismissListener(PopupDismissListener(adapter))
                            // Applied to the content view after showing, then update refreshes the
                            // shown window.
                            UiUtils.applyStickyImmersive(adapter.popupWindow!!.contentView)
                            adapter.popupWindow!!.update()
                            return
                        }
                    }
                }
            }
        }
        // Reached when any of the five child views is missing, with id naming the first one found
        // absent.
        val resourceName = popupView.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
