/*
 * View binding for a search bar: an auto-complete input, clear button, search icon, divider and
 * suggestions panel inside a root LinearLayout. ArticleBinding embeds it as searchBinding.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.view.RootViewProvider;

public final class SearchBarBinding implements RootViewProvider {
    public final ImageView clearButton;
    public final View divider;
    public final ImageView searchIcon;
    public final AppCompatAutoCompleteTextView searchInput;
    public final LinearLayout root;
    public final LinearLayout suggestionsPanel;

    /**
     * By position: the first LinearLayout is root and the second suggestionsPanel; the first
     * ImageView is clearButton and the second searchIcon.
     */
    public SearchBarBinding(LinearLayout linearLayout, AppCompatAutoCompleteTextView appcompatautocompletetextview, ImageView imageView, LinearLayout linearLayout2, ImageView imageView2, View view) {
        this.root = linearLayout;
        this.searchInput = appcompatautocompletetextview;
        this.clearButton = imageView;
        this.suggestionsPanel = linearLayout2;
        this.searchIcon = imageView2;
        this.divider = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
