/*
 * Handles a tap on a search-engine row in EnginePopup's list. It makes the tapped engine the only
 * selected one and redraws the list. It then saves that engine's prefValue under a decoded
 * preference key and closes the popup.
 */
package app.api;

import app.buffer.BillingBridge;

public final class ResolutionSelectListener implements ui.BindingAdapter.ItemClickListener<binding.CheckItemBinding, EnginePopup.SearchEngine> {
    public final EnginePopup.EngineAdapter listener;
    public final EnginePopup sheet;

    public ResolutionSelectListener(EnginePopup sheet, EnginePopup.EngineAdapter listener) {
        this.sheet = sheet;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(Object itemObj, int i) {
        EnginePopup.SearchEngine item = (EnginePopup.SearchEngine) itemObj;
        EnginePopup.EngineAdapter adapter = this.listener;
        java.util.List<EnginePopup.SearchEngine> items = adapter.items;
        // Clears every flag before setting the tapped one, so exactly one item is selected. A tap
        // on the item that is already selected leaves it selected.
        for (int j = 0; j < items.size(); j++) {
            EnginePopup.SearchEngine e2 = items.get(j);
            if (e2.selected) {
                e2.selected = false;
            }
        }
        item.selected = true;
        adapter.notifyDataSetChanged();

        String str = SearchEngines.baiduUrl;
        String key = BillingBridge.decodeString("", "");
        // If preferences are unavailable, the new selection still shows in the list but is not
        // saved.
        android.content.SharedPreferences prefs = AppPreferences.getPreferences();
        android.content.SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            editor.putString(key, item.prefValue).apply();
        }

        // The dismiss is skipped when the popup field is null.
        if (this.sheet.popup != null) this.sheet.popup.dismiss();
    }
}
