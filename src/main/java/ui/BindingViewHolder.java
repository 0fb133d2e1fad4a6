/*
 * Holder whose item view is the binding's root view; it keeps the binding for typed access to
 * child views and exposes the item view's Context.
 */
package ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

public class BindingViewHolder<B extends RootViewProvider> extends RecyclerView.ViewHolder {

    public final B binding;

    public final Context getContext() {
        return itemView.getContext();
    }

    public BindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
