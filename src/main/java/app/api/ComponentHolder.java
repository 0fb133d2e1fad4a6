package app.api;

import android.content.Context;

/**
 * Holds a Context together with a dialog and a rating-helper callback, which are assigned after
 * construction.
 */
public final class ComponentHolder {

    public final Context context;
    public androidx.appcompat.app.AlertDialog dialog;

    public app.util2.RatingDialogHelper callback;

    public ComponentHolder(Context context) {
        this.context = context;
    }

}
