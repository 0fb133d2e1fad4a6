package app.api;

import android.content.Context;

public final class ComponentHolder {

    public final Context context;
    public androidx.appcompat.app.p8_2 dialog;

    public PageController callback;

    public ComponentHolder(Context context) {
        this.context = context;
    }

}
