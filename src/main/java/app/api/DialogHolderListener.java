package app.api;

import android.content.DialogInterface;

/** When the video sheet's dialog goes away (back, outside tap or close), the sheet stops following the found-media list. */
public final class DialogHolderListener implements DialogInterface.OnDismissListener {
    public final DialogHolder holder;

    public DialogHolderListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebVideoDialog sheet = holder.callback;
        if (sheet != null) {
            sheet.dismiss();
        }
    }
}
