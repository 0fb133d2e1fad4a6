/*
 * Wraps a search form: a constraint-layout root holding an edit-text input, an inner form layout,
 * and title, subtitle, hint and action texts. The constructor only stores the views, and getRoot
 * returns the root so the form can be handled as one view.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class SearchFormBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final LinearLayout formLayout;
    public final TextView actionText;
    public final TextView subtitleText;
    public final EditText searchInput;
    public final TextView hintText;
    public final TextView titleText;

    /**
     * The edit text is the second argument, ahead of the form layout.
     */
    public SearchFormBinding(
            ConstraintLayout root,
            EditText searchInput,
            LinearLayout formLayout,
            TextView actionText,
            TextView subtitleText,
            TextView hintText,
            TextView titleText) {
        this.root = root;
        this.formLayout = formLayout;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.searchInput = searchInput;
        this.hintText = hintText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
