/*
 * View binding for an article screen. Its final fields hold the images, layouts, progress bar,
 * label and separator, and the search bar views are reached through the nested SearchBarBinding
 * rather than being stored here.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.view.RootViewProvider;

public final class ArticleBinding implements RootViewProvider {
    public final AppCompatImageView actionImage;
    public final AppCompatImageView closeImage;
    public final LinearLayout contentLayout;
    public final FrameLayout containerFrame;
    public final LinearLayout extraLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView labelText;
    public final ProgressBar loadingBar;
    public final LinearLayout titleRow;
    public final LinearLayout bodyLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout root;
    /**
     * Nested binding; search input, clear button and suggestions panel are read through this
     * object.
     */
    public final SearchBarBinding searchBinding;
    public final View separator;

    /**
     * Positional mapping: the three image views become iconImage, closeImage and actionImage in
     * order, and the LinearLayouts after root fill contentLayout, titleRow, bodyLayout,
     * footerLayout and extraLayout.
     */
    public ArticleBinding(LinearLayout root, AppCompatImageView appcompatimageview, LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, SearchBarBinding searchBinding, AppCompatImageView appcompatimageview2, ProgressBar progressBar, LinearLayout linearLayout4, AppCompatImageView appcompatimageview3, LinearLayout linearLayout5, AppCompatTextView appcompattextview, View view) {
        this.root = root;
        this.iconImage = appcompatimageview;
        this.contentLayout = linearLayout;
        this.containerFrame = frameLayout;
        this.titleRow = linearLayout2;
        this.bodyLayout = linearLayout3;
        this.searchBinding = searchBinding;
        this.closeImage = appcompatimageview2;
        this.loadingBar = progressBar;
        this.footerLayout = linearLayout4;
        this.actionImage = appcompatimageview3;
        this.extraLayout = linearLayout5;
        this.labelText = appcompattextview;
        this.separator = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
