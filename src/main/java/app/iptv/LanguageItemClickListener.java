/*
 * Handles a debounced tap on a language row. A tap on the item already selected does nothing.
 * Otherwise, if the adapter has a listener, it gets the item at the holder's current position
 * together with that position.
 */
package app.iptv;

import android.view.View;

import app.util2.DebouncedClickListener;

import language.LanguageItem;

import ui.BindingViewHolder;

public final class LanguageItemClickListener extends DebouncedClickListener {
    public final BindingViewHolder holder;

    public final LanguageItem item;

    public final LanguageAdapter adapter;

    public LanguageItemClickListener(LanguageAdapter adapter, LanguageItem languageModel, BindingViewHolder holder) {
        this.adapter = adapter;
        this.item = languageModel;
        this.holder = holder;
    }

    @Override
    public final void onDebouncedClick(View v) {
        if (item.selected) return;
        if (adapter.listener != null) {
            int position = holder.getAdapterPosition();
            // A position the adapter rejects drops the tap without any callback.
            if (adapter.isValidPosition(position)) {
                adapter.listener.onItemClick((LanguageItem) adapter.getItem(position), position);
            }
        }
    }
}
