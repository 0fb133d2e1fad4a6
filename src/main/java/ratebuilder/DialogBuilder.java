/*
 * Builds a DialogConfig whose rtl flag follows the activity's layout direction, and opens the
 * app's own page in the store app through a market link.
 */
package ratebuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Starts the rate dialog's configuration for a screen, and opens the store page of the app. */
public final class DialogBuilder {
    public final DialogConfig config = new DialogConfig();

    public DialogBuilder(Activity activity) {
        config.rtl = activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void launchRating(Context context, DialogConfig config) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the store screen; if no app
        // handles the link, the exception is only printed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
