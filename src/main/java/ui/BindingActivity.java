/*
 * Base activity that wraps its context with the app locale, styles the window, builds a view
 * binding and sets its root as content. It then calls the subclass hooks in a fixed order:
 * onBeforeContent, createBinding, onContentReady, onSetup.
 */
package ui;

import app.util2.UiUtils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.locale.LanguageUtil;
import app.view.RootViewProvider;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.activity.ActivityLanguage;

public abstract class BindingActivity<B extends RootViewProvider> extends AppCompatActivity {

    public B binding;

    public abstract B createBinding();
    public abstract void onSetup();

    public void onContentReady(@Nullable Bundle savedInstanceState) {
        // optional
    }

    public void onBeforeContent() {
        // optional
    }

    public boolean isLanguageScreen() {
        return this instanceof ActivityLanguage;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Final, so every subclass gets the locale-wrapped context before any resources are read.
        super.attachBaseContext(LanguageUtil.attachLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources resources = getResources();
        onBeforeContent();

        int color = resources.getColor(R.color.dark_theme_colorPrimary);
        getWindow().setNavigationBarColor(color);
        // Only the language screen gets a transparent status bar.
        if (isLanguageScreen()) {
            UiUtils.makeStatusBarTransparent(this);
        }
        if (getWindow() != null) {
            UiUtils.applyFullscreen(this.getWindow());
        }

        // binding is null until here, so subclasses must not use it in onBeforeContent.
        binding = createBinding();
        setContentView(binding.getRoot());
        onContentReady(savedInstanceState);
        onSetup(); // always called after UI is ready
    }
}
