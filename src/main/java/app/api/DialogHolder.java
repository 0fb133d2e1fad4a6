package app.api;

import android.app.Dialog;
import android.content.Context;

/** The video sheet's dialog with the context it shows in. */
public final class DialogHolder {
    public final Context context;
    public Dialog dialog;
    public WebVideoDialog callback;

    public DialogHolder(Context context) {
        this.context = context;
    }
}
