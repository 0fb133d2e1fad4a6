/*
 * Acts on the rate dialog's button using the star count that DialogViews holds. With no star
 * picked the click does nothing; otherwise the dialog closes, and a five-star rating goes to the
 * callback while lower ones are recorded and lead to the feedback screen.
 */
package ratedialog;

import android.app.Activity;
import android.view.View;

import app.util2.RatingDialogHelper;

import ratebuilder.DialogCallback;
import ratebuilder.DialogConfig;

import remote.control.tv.firetv.firestick.activity.ActivityFeedback;

/** The rate dialog's button: five stars go to the store, fewer to the feedback screen. */
public final class DialogButtonListener implements View.OnClickListener {
    public final DialogViews views;
    public final Activity activity;
    public final DialogConfig config;
    public final DialogCallback callback;

    public DialogButtonListener(DialogViews views, Activity activity, DialogConfig config, DialogCallback callback) {
        this.views = views;
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int rating = views.currentRate;
        // Zero means no star has been chosen yet, so the dialog stays open.
        if (rating == 0) {
            return;
        }
        views.dialog.dismiss();
        if (rating == 5) {
            callback.onRatingSelected(rating);
        } else {
            RatingDialogHelper.recordRatingLevel(rating, activity);
            ActivityFeedback.Launcher.INSTANCE.start(activity, 0);
        }
    }
}
