package selection

import android.content.Context
import app.cast.mediacontrol.LanguageFragment
import app.iptv.LanguageAdapter
import app.locale.LanguageUtil
import app.view.RootViewProvider
import language.LanguageItem
import ui.BindingAdapter

/** First-run language list: a tap chooses that language, marks it alone as chosen and shows the screen in it. */
class LanguageSelectionHandler(
    val context: Context,
    val fragment: LanguageFragment
) : BindingAdapter.ItemClickListener<RootViewProvider, LanguageItem> {
    override fun onItemClick(item: Any?, position: Int) {
        val chosen = item as LanguageItem
        LanguageUtil.setSelectedLanguage(chosen.position, context)
        val adapter = fragment.binding.listView.adapter as LanguageAdapter
        for (row in adapter.items) {
            (row as LanguageItem).selected = row === chosen
        }
        adapter.notifyDataSetChanged()
        fragment.refreshViews()
    }
}
