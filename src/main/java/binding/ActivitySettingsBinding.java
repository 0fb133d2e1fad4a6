/*
 * Holds the settings screen's root and fourteen child views as final fields, set once by the
 * constructor. The constructor only stores what it is given and checks nothing. Callers must
 * therefore supply views already found, non-null and in parameter order.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.RootViewProvider;

/** The views of the settings screen (layout activity_settings). */
public final class ActivitySettingsBinding implements RootViewProvider {
    public final ConstraintLayout rootLayout;
    /**
     * The field names start with a capital letter, unlike their parameters, so callers write
     * binding.FlPremium and the like.
     */
    public final FrameLayout FlPremium;
    public final AppCompatImageView IvIapCrown;
    public final AppCompatImageView IvTopBack;
    public final ConstraintLayout LayoutFeedback;
    public final ConstraintLayout LayoutLanguageOption;
    public final ConstraintLayout LayoutPrivacyPolicy;
    public final ConstraintLayout LayoutRateUs;
    public final ConstraintLayout LayoutShare;
    public final View TopBarPanel;
    public final AppCompatTextView TvSettingLanguageDesc;
    public final AppCompatTextView TvSettingShareDesc;
    public final AppCompatTextView TvTopTitle;
    public final AppCompatTextView TvVersion;
    public final View ViewStatusBar;

    /**
     * Parameters are stored by position. Five of them are ConstraintLayout rows, so swapping two
     * of those at a call site still compiles but binds the wrong row.
     */
    public ActivitySettingsBinding(ConstraintLayout rootLayout, FrameLayout flPremium, AppCompatImageView ivIapCrown,
            AppCompatImageView ivTopBack, ConstraintLayout layoutFeedback, ConstraintLayout layoutLanguageOption,
            ConstraintLayout layoutPrivacyPolicy, ConstraintLayout layoutRateUs, ConstraintLayout layoutShareApp,
            View topBarPanel, AppCompatTextView tvSettingLanguageDesc, AppCompatTextView tvSettingShareDesc,
            AppCompatTextView tvTopTitle, AppCompatTextView tvVersion, View viewStatusBar) {
        this.rootLayout = rootLayout;
        this.FlPremium = flPremium;
        this.IvIapCrown = ivIapCrown;
        this.IvTopBack = ivTopBack;
        this.LayoutFeedback = layoutFeedback;
        this.LayoutLanguageOption = layoutLanguageOption;
        this.LayoutPrivacyPolicy = layoutPrivacyPolicy;
        this.LayoutRateUs = layoutRateUs;
        // The field LayoutShare receives the parameter layoutShareApp.
        this.LayoutShare = layoutShareApp;
        this.TopBarPanel = topBarPanel;
        this.TvSettingLanguageDesc = tvSettingLanguageDesc;
        this.TvSettingShareDesc = tvSettingShareDesc;
        this.TvTopTitle = tvTopTitle;
        this.TvVersion = tvVersion;
        this.ViewStatusBar = viewStatusBar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
