/*
 * Static view helpers; removeFromParent detaches a view so it can be given to another parent.
 */
package app.api;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the video sheet. */
public final class ViewUtils {
    public static int cachedSize;

    public static void removeFromParent(View view) {
        // A view that is null, or whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
