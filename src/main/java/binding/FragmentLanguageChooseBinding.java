/*
 * Inflates the language choice fragment layout and binds twelve views. inflate resolves each id
 * through find, which throws on the first missing one, then hands the views to the constructor in
 * order, so the constructor's parameter order, not the field order, decides which id lands in
 * which field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.RootViewProvider;

import remote.control.tv.firetv.firestick.R;

public final class FragmentLanguageChooseBinding implements RootViewProvider {

    public final View headerView;
    public final ConstraintLayout root;
    public final RelativeLayout mainLayout;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final View bottomView;
    public final RecyclerView listView;
    public final ImageView imageView;
    public final View dividerView;
    public final ConstraintLayout containerLayout;
    public final AppCompatTextView titleText;

    /**
     * Several parameters share a type: headerView, bottomView and dividerView are all View, and
     * root and containerLayout are both ConstraintLayout, so reordering them still compiles.
     */
    public FragmentLanguageChooseBinding(
            ConstraintLayout root,
            View headerView,
            RelativeLayout mainLayout,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            LinearLayout rowThree,
            ImageView imageView,
            RecyclerView listView,
            View bottomView,
            AppCompatTextView titleText,
            View dividerView,
            ConstraintLayout containerLayout) {
        this.root = root;
        this.headerView = headerView;
        this.mainLayout = mainLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.bottomView = bottomView;
        this.listView = listView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }

    /**
     * Attachment, when requested, happens before the lookups. By position, iv_done fills
     * imageView, rv_language fills listView, tv_title fills titleText and view_status_bar fills
     * dividerView; the header, main layout, row, bottom view and container ids fill the fields of
     * matching names.
     */
    public static FragmentLanguageChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_language_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLanguageChooseBinding((ConstraintLayout) root, find(root, R.id.header_view), find(root, R.id.main_layout),
                find(root, R.id.row_one), find(root, R.id.row_two), find(root, R.id.row_three), find(root, R.id.iv_done),
                find(root, R.id.rv_language), find(root, R.id.bottom_view), find(root, R.id.tv_title),
                find(root, R.id.view_status_bar), find(root, R.id.container_layout));
    }

    /**
     * Unchecked cast: the type comes from the receiving parameter, so a wrong view class shows up
     * as ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        T view = (T) root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
