/*
 * Holds a settings screen laid out in a constraint layout: an edit text, a back icon, a radio
 * group, four radio buttons, a nested scroll view, a section title and two plain views. Every view
 * is supplied by the caller and stored in a final field, and getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.view.RootViewProvider;

public final class SettingsBinding implements RootViewProvider {

    public final ConstraintLayout root;
    public final NestedScrollView scrollContainer;
    public final AppCompatEditText searchInput;
    public final AppCompatTextView sectionTitle;
    /**
     * Selection state lives in the group view itself; this class keeps no checked id of its own.
     */
    public final RadioGroup optionGroup;
    public final RadioButton optionOne;
    public final RadioButton optionTwo;
    public final RadioButton optionThree;
    public final RadioButton optionFour;
    public final AppCompatImageView backIcon;
    public final View footerView;
    public final View dividerView;

    /**
     * The four radio buttons come before their group in the argument list and share a type. Their
     * order therefore decides which button becomes optionOne through optionFour, and a swap still
     * compiles.
     */
    public SettingsBinding(
            ConstraintLayout root,
            AppCompatEditText searchInput,
            AppCompatImageView backIcon,
            RadioButton optionOne,
            RadioButton optionTwo,
            RadioButton optionThree,
            RadioButton optionFour,
            RadioGroup optionGroup,
            NestedScrollView scrollContainer,
            View footerView,
            AppCompatTextView sectionTitle,
            View dividerView) {
        this.root = root;
        this.scrollContainer = scrollContainer;
        this.searchInput = searchInput;
        this.sectionTitle = sectionTitle;
        this.optionGroup = optionGroup;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.backIcon = backIcon;
        this.footerView = footerView;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
