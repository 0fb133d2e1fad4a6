/*
 * Drives a five-star rating dialog. StarClickListener turns a star tap into a rating in
 * currentRate and sets which stars are checked, then calls updateRateState, which restyles the
 * title, subtitle, emoji and rate button for that rating. A rating of 0 puts the dialog back into
 * its disabled prompt look, while ratings 1 to 5 enable the button and report a zero-based index
 * to ratingListener. With launchOnFiveStars set, a five-star rating also calls
 * DialogBuilder.launchRating, notifies the callback and dismisses the dialog. The view fields are
 * public and must be assigned before any star is tapped.
 */
package ratedialog;

import app.buffer.BillingBridge;

import app.util2.RatingDialogHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.emoji2.text.H_2;

import java.util.Locale;

import ratebuilder.DialogBuilder;
import ratebuilder.DialogCallback;
import ratebuilder.DialogConfig;
import ratelib.ListenerDialog;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.rate.StarCheckView1;
import remote.control.tv.firetv.firestick.rate.common.roundview.DJRoundLinearLayout;

import round.RoundDelegate;

import android.app.Dialog;

public abstract class RateView {
    public Dialog dialog;
    public View titleLayer, subtitleLayer;
    public StarCheckView1 star1, star2, star3, star4, star5;
    public TextView titleText, subtitleText;
    public DJRoundLinearLayout roundButton;
    public TextView rateButton;
    public ImageView emojiImage;
    /**
     * Receives the rating as a zero-based index, so a rating of 4 reports 3; it must be non-null
     * whenever updateRateState runs with a rating from 1 to 5.
     */
    public ListenerDialog ratingListener;
    /**
     * Current rating. 0 means nothing is chosen and selects the prompt branch of updateRateState;
     * star taps only ever set it to a value from 0 to 5.
     */
    public int currentRate = 0;
    
    /**
     * Returns true when the JVM default locale passes matchesTargetLocale; the locale of the
     * context's resource configuration is checked only when the default does not match.
     */
    public static boolean isTargetLocale(Context context) {
        Locale locale = Locale.getDefault();
        if (matchesTargetLocale(locale)) {
            return true;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config != null && matchesTargetLocale(config.locale)) {
            return true;
        }
        return false;
    }
    
    /**
     * Checks the country first, case-insensitively, against a string from
     * BillingBridge.decodeString, and otherwise checks whether the lowercased language starts with
     * another decoded string. A null locale, empty fields or any exception thrown during the check
     * give false.
     */
    public static boolean matchesTargetLocale(Locale locale) {
        try {
            if (locale == null) {
                return false;
            }
            String country = locale.getCountry();
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(country)
                    && country.equalsIgnoreCase(BillingBridge.decodeString("", ""))) {
                return true;
            } else return !TextUtils.isEmpty(language)
                    && language.toLowerCase().startsWith(BillingBridge.decodeString("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Restyles the dialog for currentRate; listener is used only on the five-star launch path.
     * emojiImage and dialog are null-checked here, but the other view fields are not, so they must
     * already be bound.
     */
    public final void updateRateState(Context context, DialogConfig config, DialogCallback listener) {
        if (currentRate != 0) {
            titleLayer.setVisibility(View.GONE);
            subtitleLayer.setVisibility(View.GONE);
            star5.addRevealListener(false);
            RoundDelegate delegate = roundButton.getRoundDelegate();
            // Active look: a left-to-right gradient between the two accent colors, plus the active
            // text color on the button.
            delegate.setGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{context.getColor(R.color.color_FF8345),
                            context.getColor(R.color.color_FF3F15)});
            rateButton.setTextColor(context.getColor(R.color.lib_rate_button_text_color));
            
            // Every case below overwrites these defaults, including default, which covers values
            // outside 1 to 5 such as a negative rating and makes no onStarChanged call.
            int titleId = R.string.rating_oh_no;
            int subtitleId = R.string.docx_rate_low_text;
            int rateId = R.string.rate;
            int emojiId = R.drawable.lib_rate_emoji_star_0;
            
            switch (currentRate) {
                case 1:
                    titleId = R.string.rating_oh_no;
                    subtitleId = R.string.docx_rate_low_text;
                    rateId = R.string.rate;
                    emojiId = R.drawable.lib_rate_emoji_star_1;
                    // Listener indices are zero-based: one star reports 0 and five stars report 4.
                    ratingListener.onStarChanged(0);
                    break;
                case 2:
                    titleId = R.string.rating_oh_no;
                    subtitleId = R.string.docx_rate_low_text;
                    rateId = R.string.rate;
                    emojiId = R.drawable.lib_rate_emoji_star_2;
                    ratingListener.onStarChanged(1);
                    break;
                case 3:
                    titleId = R.string.rating_oh_no;
                    subtitleId = R.string.docx_rate_low_text;
                    rateId = R.string.rate;
                    emojiId = R.drawable.lib_rate_emoji_star_3;
                    ratingListener.onStarChanged(2);
                    break;
                case 4:
                    // Four and five stars get their own thanks texts, and five stars also switch
                    // the button label to the rate_on_google string.
                    titleId = R.string.lock2_four_star_thanks;
                    subtitleId = R.string.localnews_4_star_rate;
                    rateId = R.string.rate;
                    emojiId = R.drawable.lib_rate_emoji_star_4;
                    ratingListener.onStarChanged(3);
                    break;
                case 5:
                    titleId = R.string.lock2_five_star_thanks;
                    subtitleId = R.string.pdf_reader3_rating_satisfied;
                    rateId = R.string.rate_on_google;
                    emojiId = R.drawable.lib_rate_emoji_star_5;
                    ratingListener.onStarChanged(4);
                    break;
                default:
                    titleId = R.string.pdf_reader3_grateful_you_rate;
                    subtitleId = R.string.whatscan_rate_text;
                    rateId = R.string.rate;
                    emojiId = R.drawable.lib_rate_emoji_star_0;
                    break;
            }
            
            if (emojiImage != null) {
                emojiImage.setImageResource(emojiId);
            }
            titleText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            titleText.setText(titleId);
            subtitleText.setText(subtitleId);
            // The H_2 task is queued with post, so it runs on the UI thread after this method
            // returns, by which time the new subtitle text has been set.
            subtitleText.post(new H_2(this, 7));
            rateButton.setText(rateId);
            // Any rating from 1 up enables the button; the zero branch below disables it again.
            rateButton.setEnabled(true);
            // 配置允许且为五星时，调用 DialogBuilder、通知回调并关闭弹窗
            if (config.launchOnFiveStars && currentRate == 5) {
                DialogBuilder.launchRating(context, config);
                // The cast needs listener to be a RatingDialogHelper.RatingCallback, and any other
                // DialogCallback implementation throws ClassCastException here.
                // StarClickListener's constructor only accepts that type.
                if (listener != null) {
                    ((RatingDialogHelper.RatingCallback) listener).onRatingSelected(currentRate);
                }
                // A dialog that is missing or already hidden is left alone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } else {
            // Zero rating: the dialog goes back to the prompt text and neutral emoji with the rate
            // button disabled, and ratingListener is not notified in this branch.
            subtitleText.setText(R.string.whatscan_rate_text);
            subtitleText.post(new H_2(this, 7));
            if (emojiImage != null) {
                emojiImage.setImageResource(R.drawable.lib_rate_emoji_star_0);
            }
            rateButton.setEnabled(false);
            titleLayer.setVisibility(View.VISIBLE);
            subtitleLayer.setVisibility(View.VISIBLE);
            star5.addRevealListener(true);
            RoundDelegate delegate = roundButton.getRoundDelegate();
            // A gradient made of one repeated grey gives the disabled button a flat fill.
            delegate.setGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{context.getColor(R.color.bg_color_e6e6e6),
                            context.getColor(R.color.bg_color_e6e6e6)});
            rateButton.setTextColor(context.getColor(R.color.color_969696));
        }
    }
    
    /**
     * Click handler shared by the five star views. config decides the star layout, and listener is
     * passed on to updateRateState.
     */
    public final class StarClickListener implements View.OnClickListener {
        public final DialogConfig config;
        public final DialogCallback listener;
        
        public StarClickListener(DialogConfig config, RatingDialogHelper.RatingCallback listener) {
            this.config = config;
            this.listener = listener;
        }
        
        @Override
        public void onClick(View v) {
            
            // Ids other than the five star ids still run the bitmap reset below, but they leave
            // currentRate unchanged and skip updateRateState.
            int vid = v.getId();
            
            // Reversed layout: rate_star_1 stands for five stars and rate_star_5 for one, so a
            // rating of n checks the n stars counting back from star5. For example, tapping
            // rate_star_2 sets the rating to 4 and checks star2 through star5.
            if (config.reverseStars && !config.keepStarOrder) {
                // 星星反向排列时，先重置第一颗星的图片
                star1.resetStarBitmap();
                if (vid == R.id.rate_star_1) { // 点击第一颗星
                    // Tapping the star that matches the current rating lowers it by one and
                    // unchecks only that star. With rating 5, tapping rate_star_1 gives 4 with
                    // star2 through star5 still checked, the same stars a fresh rating of 4
                    // checks.
                    if (currentRate == 5) {
                        currentRate--;
                        // 显示取消状态
                        star1.setCheck(false);
                    } else {
                        // Setting 5 here is what can trigger the launchOnFiveStars path in
                        // updateRateState.
                        currentRate = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_2) { // 点击第二颗星
                    if (currentRate == 4) {
                        currentRate--;
                        star2.setCheck(false);
                    } else {
                        currentRate = 4;
                        star1.setCheck(false);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_3) { // 点击第三颗星
                    if (currentRate == 3) {
                        currentRate--;
                        star3.setCheck(false);
                    } else {
                        currentRate = 3;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_4) { // 点击第四颗星
                    if (currentRate == 2) {
                        currentRate--;
                        star4.setCheck(false);
                    } else {
                        currentRate = 2;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_5) { // 点击第五颗星
                    // At rating 1 this tap drops the rating to 0, which unchecks the last checked
                    // star and sends updateRateState into its prompt branch.
                    if (currentRate == 1) {
                        currentRate--;
                        star5.setCheck(false);
                    } else {
                        currentRate = 1;
                        star1.setCheck(false);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                }
            } else {
                // 重置第五颗星的显示并重绘
                synchronized (star5) {
                    // The swap back to starBitmap runs while holding star5's monitor, so it cannot
                    // interleave with other code that synchronizes on star5. postInvalidate only
                    // queues a redraw and may be called from any thread.
                    star5.currentBitmap = star5.starBitmap;
                    star5.postInvalidate();
                }
                // Normal layout: rate_star_n means n stars and checks star1 through starN. Tapping
                // the star equal to the current rating lowers it by one; for example, rating 3 and
                // a tap on rate_star_3 give 2, with star1 and star2 still checked.
                if (vid == R.id.rate_star_1) { // 点击第一颗星
                    // From rating 1 this reaches 0, so updateRateState resets the dialog to its
                    // disabled prompt state.
                    if (currentRate == 1) {
                        currentRate--;
                        star1.setCheck(false);
                    } else {
                        currentRate = 1;
                        star1.setCheck(true);
                        star2.setCheck(false);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_2) { // 点击第二颗星
                    if (currentRate == 2) {
                        currentRate--;
                        star2.setCheck(false);
                    } else {
                        currentRate = 2;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(false);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_3) { // 点击第三颗星
                    if (currentRate == 3) {
                        currentRate--;
                        star3.setCheck(false);
                    } else {
                        currentRate = 3;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(false);
                        star5.setCheck(false);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_4) { // 点击第四颗星
                    if (currentRate == 4) {
                        currentRate--;
                        star4.setCheck(false);
                    } else {
                        currentRate = 4;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(false);
                    }
                    updateRateState(v.getContext(), config, listener);
                } else if (vid == R.id.rate_star_5) { // 点击第五颗星
                    if (currentRate == 5) {
                        currentRate--;
                        star5.setCheck(false);
                    } else {
                        // As in the reversed layout, reaching 5 is what can trigger the five-star
                        // launch and dismiss in updateRateState.
                        currentRate = 5;
                        star1.setCheck(true);
                        star2.setCheck(true);
                        star3.setCheck(true);
                        star4.setCheck(true);
                        star5.setCheck(true);
                    }
                    updateRateState(v.getContext(), config, listener);
                }
            }
            
        }
    }
}
