package app.cast.mediacontrol

import android.view.View
import app.api.HistoryStore
import app.api.PageEntry

/** Removes one history row's page from the history and shows the rest. */
class HistoryRowClickListener(val fragment: BrowserFragment, val entry: PageEntry) : View.OnClickListener {
    override fun onClick(view: View) {
        HistoryStore.getInstance().removeByUrl(entry.url)
        fragment.showHistory()
    }
}
