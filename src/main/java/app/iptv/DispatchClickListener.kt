/*
 * Shared click handler that picks its action by type: type 0 forwards the click to a debug item's
 * listener with the holder's row view, and any other type opens the web request's URL through an
 * activity started from the web view client's host.
 */
package app.iptv

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import app.buffer.BillingBridge
import app.api.BrowserWebViewClient
import ui.BindingViewHolder

/**
 * param1 and param2 are untyped; the classes they must have depend on type, and a mismatch fails
 * with ClassCastException at click time.
 */
class DispatchClickListener(private val type: Int, private val param1: Any, private val param2: Any) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val debugItem = param1 as DebugAdapter.DebugItem
                val holder = param2 as BindingViewHolder<*>
                BillingBridge.decodeString("", "")
                debugItem.listener.onClick(holder.itemView)
            }
            else -> {
                val browserWebViewClient = param1 as BrowserWebViewClient
                val request = param2 as WebResourceRequest
                // Failures to build or start the intent are caught and printed, so a missing
                // handler does not crash the app; a null browserHost makes the start a no-op.
                try {
                    val intent = Intent(BillingBridge.decodeString("", ""), Uri.parse(request.url.toString()))
                    browserWebViewClient.browserHost?.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
