/*
 * View binding for a dialog holding a WebView, a detail text, several layouts and an overlay, plus
 * two nested AddressItemBinding instances for its left and right buttons; getRoot returns the root
 * RelativeLayout.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.RootViewProvider;

public final class WebDialogBinding implements RootViewProvider {
    public final LinearLayout actionsLayout;
    public final LinearLayout contentLayout;
    public final TextView detailText;
    public final LinearLayout footerLayout;
    /**
     * Nested bindings, so the views inside each button are reached through these objects rather
     * than through fields here.
     */
    public final AddressItemBinding leftButtonBinding;
    public final RelativeLayout root;
    public final AddressItemBinding rightButtonBinding;
    public final LinearLayout bodyLayout;
    public final LinearLayout headerLayout;
    public final View overlay;
    public final WebView webView;

    /**
     * LinearLayout arguments map by position to headerLayout, bodyLayout, footerLayout,
     * contentLayout and actionsLayout; the first AddressItemBinding is the left button and the
     * second the right.
     */
    public WebDialogBinding(RelativeLayout root, LinearLayout linearLayout, LinearLayout linearLayout2, View view, AddressItemBinding addressItemBinding, AddressItemBinding addressItemBinding2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, TextView textView, WebView webView) {
        this.root = root;
        this.headerLayout = linearLayout;
        this.bodyLayout = linearLayout2;
        this.overlay = view;
        this.leftButtonBinding = addressItemBinding;
        this.rightButtonBinding = addressItemBinding2;
        this.footerLayout = linearLayout3;
        this.contentLayout = linearLayout4;
        this.actionsLayout = linearLayout5;
        this.detailText = textView;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
