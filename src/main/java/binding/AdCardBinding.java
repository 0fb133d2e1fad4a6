/*
 * View binding for an ad card layout. Its final fields hold the containers, images, text views,
 * divider and overlay, and getRoot exposes the root ConstraintLayout, so callers reach each child
 * view without looking it up.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

public final class AdCardBinding implements RootViewProvider {
    public final ConstraintLayout actionLayout;
    public final FrameLayout adContainer;
    public final AppCompatTextView bodyText;
    public final AppCompatTextView ctaText;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout extraLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout root;
    public final AppCompatImageView closeImage;
    public final AppCompatImageView iconImage;
    public final View divider;
    public final View overlay;
    public final AppCompatTextView titleText;

    /**
     * Parameters map by position: the first image view becomes closeImage and the second
     * iconImage; the five ConstraintLayouts after them fill headerLayout, bodyLayout,
     * footerLayout, actionLayout and extraLayout in that order. The first View is divider and the
     * last is overlay, and titleText and bodyText take the first two text views.
     */
    public AdCardBinding(ConstraintLayout root, FrameLayout framelayout, AppCompatImageView appcompatimageview, AppCompatImageView appcompatimageview2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, View view, AppCompatTextView textView, AppCompatTextView textView2, AppCompatTextView textView3, AppCompatTextView textView4, View view2) {
        this.root = root;
        this.adContainer = framelayout;
        this.closeImage = appcompatimageview;
        this.iconImage = appcompatimageview2;
        this.headerLayout = constraintLayout;
        this.bodyLayout = constraintLayout2;
        this.footerLayout = constraintLayout3;
        this.actionLayout = constraintLayout4;
        this.extraLayout = constraintLayout5;
        this.divider = view;
        this.titleText = textView;
        this.bodyText = textView2;
        this.ctaText = textView4;
        this.overlay = view2;
    }

    /**
     * Returns the same ConstraintLayout that was passed first to the constructor.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
