package app.callbacks2

import app.iptv.SuggestAdapter
import remote.control.tv.firetv.firestick.activity.BrowserActivity

/** The browser screen that a picked suggestion goes to. */
class SuggestionTarget(@JvmField val activity: BrowserActivity) : SuggestAdapter.SuggestionListener
