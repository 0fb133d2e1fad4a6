/*
 * Decides how the in-app rating dialog is shown and stores the rating the user picks.
 * getConfigLevel reads a level from remote config and caches it, and getSavedRating reads back a
 * rating stored as JSON in preferences. showRateDialog sets ratingTrigger, marks dialogShown and
 * builds the star dialog. Its RatingCallback opens a store link, logs the choice and calls
 * recordRatingLevel. The static fields are shared state: recordRatingLevel compares against the
 * ratingTrigger that showRateDialog set last, so the dialog must be shown before a rating is
 * recorded.
 */
package app.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.buffer.StringCipher;
import app.prefs.PrefsHelper;
import ratebuilder.DialogBuilder;
import ratebuilder.DialogCallback;
import ratebuilder.DialogConfig;
import ratebuilder.DialogItems;
import ratedialog.DialogButtonListener;
import ratedialog.DialogViews;
import ratedialog.RateView;
import remoteconfig.KeyGenerator;

public final class RatingDialogHelper {
    /**
     * Passed with a second decoded key to KeyGenerator.getValue in getConfigLevel.
     */
    public static final String PREFS_NAME = StringCipher.decodeString("", "");
    /**
     * -1 means the level has not been read yet; only a config value made wholly of digits replaces
     * it.
     */
    public static int cachedLevel = -1;
    /**
     * showRateDialog leaves this unchanged when i is not 1, 2 or 5, so it keeps any earlier
     * trigger, or stays empty and is not logged.
     */
    public static String ratingTrigger = "";
    public static boolean dialogShown = false;
    public static int level = -1;

    /**
     * Returns the cached level if there is one, else parses the config value. An empty or
     * non-numeric value returns 1 without caching, so the value is read again on the next call.
     * For example, "3" is cached and returns 3, while "3a" returns 1.
     */
    public static int getConfigLevel() {
        if (cachedLevel != -1) {
            return cachedLevel;
        }
        String refer = StringCipher.decodeString("", "");
        String _refer = KeyGenerator.getValue(PREFS_NAME, refer);
        if (TextUtils.isEmpty(_refer)) {
            return 1;
        }
        if (!TextUtils.isDigitsOnly(_refer)) {
            return 1;
        }
        cachedLevel = Integer.parseInt(_refer);
        return cachedLevel;
    }

    /**
     * Returns 0 when nothing is stored or the stored text is not valid JSON. Otherwise it returns
     * optInt of the rating key, which is also 0 when that key is missing or not a number.
     */
    public static int getSavedRating(Activity activity) {
        JSONObject jsonObject;
        String info = PrefsHelper.getString(activity, StringCipher.decodeString("", ""), "");
        if (!TextUtils.isEmpty(info)) {
            try {
                jsonObject = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
        } else {
            jsonObject = null;
        }
        if (jsonObject != null) {
            return jsonObject.optInt(StringCipher.decodeString("", ""));
        }
        return 0;
    }

    /**
     * When RateView.isTargetLocale is true, nothing is built, but dialogShown is still set to
     * true. An exception while building is printed, and the remaining wiring steps are skipped.
     */
    public static void showRateDialog(Activity activity, int i) {
        DialogBuilder mDialogBuilder = new DialogBuilder(activity);
        DialogConfig config = mDialogBuilder.config;
        config.cancelOnTouchOutside = true;
        if (i == 1) {
            ratingTrigger = StringCipher.decodeString("", "");
        } else if (i == 2) {
            ratingTrigger = StringCipher.decodeString("", "");
        } else if (i == 5) {
            ratingTrigger = StringCipher.decodeString("", "");
        }
        if (!ratingTrigger.isEmpty()) {
            ViewUtilsKt.logEvent(StringCipher.decodeString("", ""), ratingTrigger);
        }
        dialogShown = true;
        RatingCallback callback = new RatingCallback(activity, ratingTrigger);
        DialogViews ratingViews = new DialogViews();
        try {
            if (!RateView.isTargetLocale(activity)) {
                ArrayList list = new ArrayList();
                DialogItems dialogItems = new DialogItems(list);
                ratingViews.items = dialogItems;
                ratingViews.dialog = ratingViews.createDialog(activity, config, dialogItems, callback);
                ratingViews.dialog.setCanceledOnTouchOutside(config.cancelOnTouchOutside);
                // Star views go in reverse order for right-to-left layouts
                if (!config.rtl || config.forceLtr) {
                    list.add(ratingViews.star1);
                    list.add(ratingViews.star2);
                    list.add(ratingViews.star3);
                    list.add(ratingViews.star4);
                    list.add(ratingViews.star5);
                } else {
                    list.add(ratingViews.star5);
                    list.add(ratingViews.star4);
                    list.add(ratingViews.star3);
                    list.add(ratingViews.star2);
                    list.add(ratingViews.star1);
                }
                // Cancelling, for example by touching outside the dialog as config allows,
                // dismisses it.
                ratingViews.dialog.setOnCancelListener(DialogInterface::dismiss);
                ratingViews.actionButton.setOnClickListener(new DialogButtonListener(ratingViews, activity, config, callback));
                UiUtils.applyFullscreen(ratingViews.dialog.getWindow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rating is skipped only when the trigger equals one decoded value and the saved rating is
     * already at least as high. In that case a lower or equal rating never replaces the stored
     * one. The JSON holds a flag that is true for 4 or 5 stars, plus the rating itself: 3 stores
     * false and 3.
     */
    public static void recordRatingLevel(int rating, Activity activity) {
        if (!Objects.equals(ratingTrigger, StringCipher.decodeString("", "")) || getSavedRating(activity) < rating) {
            try {
                JSONObject ratingJson = new JSONObject();
                ratingJson.put(StringCipher.decodeString("", ""), rating >= 4);
                ratingJson.put(StringCipher.decodeString("", ""), rating);
                PrefsHelper.putString(activity, StringCipher.decodeString("", ""), ratingJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class RatingCallback implements DialogCallback {
        public final Activity activity;
        public final String source;

        public RatingCallback(Activity activity2, String source2) {
            this.activity = activity2;
            this.source = source2;
        }

        /**
         * The rating is recorded even when the store link fails to open; only the log event
         * depends on openUrl returning true. A null activity skips both.
         */
        public final void onRatingSelected(int rating) {
            Activity currentActivity = this.activity;
            if (currentActivity != null) {
                StoreLauncher.getInstance();
                if (StoreLauncher.openUrl(currentActivity, StringCipher.decodeString("", ""))) {
                    logRating(rating);
                }
                RatingDialogHelper.recordRatingLevel(rating, currentActivity);
            }
        }

        /**
         * Logs a different decoded event text for 5 stars, for 4 stars and for every other rating,
         * each followed by the trigger source.
         */
        public final void logRating(int rating) {
            if (rating == 5) {
                ViewUtilsKt.logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", "") + this.source);
            } else if (rating == 4) {
                ViewUtilsKt.logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", "") + this.source);
            } else {
                ViewUtilsKt.logEvent(StringCipher.decodeString("", ""), StringCipher.decodeString("", "") + this.source);
            }
        }
    }
}
