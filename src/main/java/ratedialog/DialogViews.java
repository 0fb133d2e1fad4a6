/*
 * Inflates the rate dialog, binds its views into the fields it inherits, wires the stars, and
 * shows the dialog. All five stars share one StarClickListener, items hears star changes through
 * ratingListener, and only the fifth star gets the end-of-animation listener that drives the
 * shake. The rating state is applied before show, so the dialog opens already matching it.
 */
package ratedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import app.util2.RatingDialogHelper;

import ratebuilder.DialogCallback;
import ratebuilder.DialogConfig;
import ratebuilder.DialogItems;

import remote.control.tv.firetv.firestick.R;

/** The rate dialog's views: five stars, the texts that follow the rating, and the button that acts on it. */
public final class DialogViews extends RateView {
    public View actionButton;
    public DialogItems items;

    public Dialog createDialog(Activity activity, DialogConfig config, DialogItems items, DialogCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_rate_dialog, null, false);
        titleLayer = view.findViewById(R.id.rate_title_layer);
        subtitleLayer = view.findViewById(R.id.rate_subtitle_layer);
        titleText = view.findViewById(R.id.rate_title);
        subtitleText = view.findViewById(R.id.rate_subtitle);
        emojiImage = view.findViewById(R.id.rate_emoji);
        star1 = view.findViewById(R.id.rate_star_1);
        star2 = view.findViewById(R.id.rate_star_2);
        star3 = view.findViewById(R.id.rate_star_3);
        star4 = view.findViewById(R.id.rate_star_4);
        star5 = view.findViewById(R.id.rate_star_5);
        roundButton = view.findViewById(R.id.rate_button_layout);
        rateButton = view.findViewById(R.id.rate_button);
        // The round button layout, not rateButton, is the view treated as the action button.
        actionButton = roundButton;
        ratingListener = items;
        star5.setOnAnimationEnd(new DialogItems.StarAnimationEndListener(items, star5, true));
        // callback must also be a RatingDialogHelper.RatingCallback, or this cast throws.
        StarClickListener click = new StarClickListener(config, (RatingDialogHelper.RatingCallback) callback);
        star1.setOnClickListener(click);
        star2.setOnClickListener(click);
        star3.setOnClickListener(click);
        star4.setOnClickListener(click);
        star5.setOnClickListener(click);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Stored before updateRateState and show, since the button's click later dismisses this
        // same dialog.
        this.dialog = dialog;
        updateRateState(activity, config, callback);
        dialog.show();
        return dialog;
    }
}
