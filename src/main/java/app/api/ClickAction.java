/*
 * A click listener whose kind field selects what a click does: load a URL into a WebView, or open
 * a page entry in the browser fragment.
 */
package app.api;

import android.view.View;

import app.cast.mediacontrol.BrowserFragment;
import remote.control.tv.firetv.firestick.activity.BrowserActivity;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // kind 0: 在网页中加载链接；其他: 打开页面条目
        switch (this.kind) {
            // For kind 0, target must be a BrowserChromeClient and argument a String URL; any
            // other types fail the casts with ClassCastException.
            case 0:
                ((BrowserChromeClient) this.target).getWebView().loadUrl((String) this.argument);
                return;
            // Every kind other than 0 takes this branch, so target must be a BrowserFragment and
            // argument a PageEntry.
            default: {
                BrowserFragment fragment = (BrowserFragment) this.target;
                PageEntry entry = (PageEntry) this.argument;
                Defaults.defaultValue = "";
                fragment.loadInput(entry.url);
                BrowserActivity activity = (BrowserActivity) fragment.getActivity();
                // getActivity returns null once the fragment is detached; in that case the URL
                // still loads but the search input is left as it is.
                if (activity != null) {
                    activity.setSearchInputVisible(false);
                }
                return;
            }
        }
    }
}
