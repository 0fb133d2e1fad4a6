package app.api;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public PopupClickListener(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // the window a page opened is loaded in the browser's own WebView
                ((BrowserChromeClient) owner).getWebView().loadUrl((String) value);
                break;
        }
    }
}
