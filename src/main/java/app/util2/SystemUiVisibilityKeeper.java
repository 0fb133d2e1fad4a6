/*
 * A listener that restores a fixed set of system UI flags whenever visibility changes, ignoring
 * the new value; applyStickyImmersive installs it so its flags return after the system shows the
 * bars.
 */
package app.util2;

import android.view.View;

public final class SystemUiVisibilityKeeper implements View.OnSystemUiVisibilityChangeListener {
    public final View view;
    public final int visibility;

    public SystemUiVisibilityKeeper(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        this.view.setSystemUiVisibility(this.visibility);
    }
}
