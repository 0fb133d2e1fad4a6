/*
 * Reports the chosen entry to the adapter's callback as selected, then closes the adapter's popup
 * if one is showing.
 */
package app.iptv

import android.view.View
import app.api.CookieEntry
import app.util2.DebouncedClickListener

class SelectItemClickListener(private val adapter: IptvAdapter, private val item: CookieEntry) :
    DebouncedClickListener() {
    override fun onDebouncedClick(view: View) {
        adapter.callback.onItemSelected(item)
        adapter.popupWindow?.dismiss()
    }
}
