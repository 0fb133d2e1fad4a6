/*
 * Builds and holds typed references to the views of the R.layout.activity_iap layout. inflate
 * creates the view tree with no parent, then resolves fifteen child ids through find. find fails
 * fast with a NullPointerException naming the first missing id. The results go straight into the
 * constructor in its parameter order, and getRoot returns the inflated ConstraintLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.view.RootViewProvider;
import remote.control.tv.firetv.firestick.R;

public final class DetailCardBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView nameText;
    public final Group contentGroup;
    public final AppCompatImageView iconImage;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView actionText;
    public final View dividerView;
    public final AppCompatTextView topDivider;
    public final View bottomDivider;
    public final View middleDivider;
    public final View highlightView;

    public DetailCardBinding(ConstraintLayout rootLayout, AppCompatTextView nameText, Group contentGroup, AppCompatImageView iconImage, ProgressBar progressBar, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView detailText, AppCompatTextView statusText, AppCompatTextView valueText, AppCompatTextView actionText, View dividerView, AppCompatTextView topDivider, View bottomDivider, View middleDivider, View highlightView) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.contentGroup = contentGroup;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.valueText = valueText;
        this.actionText = actionText;
        this.dividerView = dividerView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.middleDivider = middleDivider;
        this.highlightView = highlightView;
    }

    /**
     * The tree is inflated detached, so the caller must attach getRoot() to a parent or window.
     * Because no parent is given, layout parameters declared on the layout's root element are not
     * applied here.
     */
    public static DetailCardBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_iap, null, false);
        // Arguments are evaluated left to right, so ids are checked in the listed order and the
        // first absent one stops inflation. The root cast needs the layout's top element to be a
        // ConstraintLayout.
        return new DetailCardBinding((ConstraintLayout) root, find(root, R.id.name_text), find(root, R.id.content_group),
                find(root, R.id.icon_image), find(root, R.id.progress_bar), find(root, R.id.title_text),
                find(root, R.id.subtitle_text), find(root, R.id.detail_text), find(root, R.id.status_text),
                find(root, R.id.value_text), find(root, R.id.action_text), find(root, R.id.divider_view),
                find(root, R.id.top_divider), find(root, R.id.bottom_divider), find(root, R.id.middle_divider),
                find(root, R.id.highlight_view));
    }

    /**
     * T is inferred from the constructor parameter each call feeds, so the cast is not checked
     * inside find. A view of the wrong class shows up as a ClassCastException at the call site in
     * inflate.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        // findViewById searches root and its descendants, so null means the layout has no view
        // with that id. The error reports the id's full resource name.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
