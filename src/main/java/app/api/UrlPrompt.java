package app.api;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.cast.mediacontrol.BrowserFragment;

public final class UrlPrompt {
    /** Offers the page's link: a tap on the action runs the listener. */
    public static void show(BrowserFragment fragment, String title, View.OnClickListener listener) {
        if (fragment == null || !fragment.isAlive() || fragment.getView() == null) return;
        Snackbar.make(fragment.getView(), title, Snackbar.LENGTH_LONG).setAction(title, listener).show();
    }
}
