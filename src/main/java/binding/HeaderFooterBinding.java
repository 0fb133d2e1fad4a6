/*
 * View binding that keeps a logo image, header, body and footer layouts and two dividers in final
 * fields, and returns the outer ConstraintLayout from getRoot.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class HeaderFooterBinding implements RootViewProvider {
    public final ConstraintLayout bodyLayout;
    public final View bottomDivider;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final AppCompatImageView logoImage;
    public final ConstraintLayout root;
    public final View topDivider;

    /**
     * The three ConstraintLayouts after root become headerLayout, bodyLayout and footerLayout, and
     * the two Views become topDivider and then bottomDivider.
     */
    public HeaderFooterBinding(ConstraintLayout root, AppCompatImageView appcompatimageview, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, View view, View view2) {
        this.root = root;
        this.logoImage = appcompatimageview;
        this.headerLayout = constraintLayout;
        this.bodyLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.topDivider = view;
        this.bottomDivider = view2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
