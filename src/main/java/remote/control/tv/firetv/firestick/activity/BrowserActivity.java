/*
 * Runs a browser screen where the user searches or opens pages and sends videos found on them to a
 * cast device. onSetup wires the search bar, the URL label and the navigation buttons to this
 * activity's onClick, schedules an HtmlFetcher task and registers the activity as an Observer of
 * the shared ItemQueue. Integer updates from that queue drive the loading icon through update(),
 * and connectOrShowDialog uses the queue's size to choose between an empty-result dialog and the
 * WebVideoDialog sheet. The fragment container holds a WebHomeFragment or a BrowserFragment,
 * tracked in currentFragment. finish() detaches the listeners and empties the shared queue, caches
 * and SeenHosts collections.
 */
package remote.control.tv.firetv.firestick.activity;

import androidx.viewbinding.ViewBindings;

import statusbar.StatusBarHeight;

import app.secure.StringDecoder;

import lifecycle.DebugLog;



import app.util.ChainSolver;

import app.util2.DebouncedClickListener;
import app.util2.IpAddressUtils;
import app.util2.ViewUtilsKt;

import app.api.AppPreferences;
import app.api.BackHandler;
import app.api.CacheManager;
import app.api.DialogHolder;
import app.api.EnginePopup;
import app.api.HistoryStore;
import app.api.HtmlFetchTask;
import app.api.HtmlFetcher;
import app.api.ItemQueue;
import app.api.LayoutListener;
import app.api.RawResourceReader;
import app.api.ResolutionSelectListener;
import app.api.SearchEngines;
import app.api.SeenHosts;
import app.api.PageHandler;
import app.api.SniffState;
import app.api.WebVideoDialog;
import app.api.WebVideoSheet;

import app.binding.DelegatingCallback;

import binding.ArticleBinding;
import binding.SearchBarBinding;
import binding.WebDialogBinding;

import app.cast.mediacontrol.BrowserFragment;
import app.cast.mediacontrol.WebHomeFragment;

import ui.BindingFragment;
import ui.BrowserBaseActivity;

import app.sellero.AppExecutors;
import app.sellero.CastMediaController;
import app.sellero.MediaItem;
import app.sellero.PlaybackState;

import app.callbacks2.CastActivity;
import app.callbacks2.SuggestionTarget;
import app.callbacks2.UrlTextWatcher;

import app.callback.CallbackAdapter;

import app.task2.ResultAdapter;
import app.task2.ResultCallback;

import app.dialog.ExitConfirmDialog;
import app.dialog.NoResultDialog;

import app.feedback.ActionDispatchRunnable;

import app.iptv.SuggestAdapter;

import app.locale.LanguageUtil;

import app.ui.ripple.GradientBorderDrawable;

import app.view.RootViewProvider;

import ads.callbacks.CallbackDispatcher;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.base.BaseApp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.aHw_2;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click listener for most toolbar views, as the editor-action listener of the URL
 * input and as the Observer of ItemQueue.
 */
public class BrowserActivity extends BrowserBaseActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, Observer {
    /**
     * Cast sheet created near the end of onSetup; it is null before then, which is why
     * refreshVideoList and isCastSheetShowing check it first.
     */
    public WebVideoDialog castManager;
    /**
     * Set in onPause and cleared in onResume; while it is true, connectOrShowDialog only records a
     * pending reconnect.
     */
    public boolean paused;
    /**
     * Set right after a fragment transaction is committed, so it names the new fragment even
     * before the transaction has executed.
     */
    public BindingFragment currentFragment;
    public LinearLayout goButton;
    public LinearLayout backButton;
    public LinearLayout refreshButton;
    public ImageView statusIcon;
    public AppCompatImageView loadingIcon;
    public EnginePopup searchEnginePopup;
    /**
     * onClick forwards views it does not handle itself to every listener here, but only when the
     * cast sheet is not showing.
     */
    public final ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
    public LinearLayout controlBar;
    /**
     * A queue size of zero in update() means nothing is queued, so the loading icon is deselected.
     */
    public static final int DEFAULT_STATE = 0;
    public ProgressBar progressBar;
    public AppCompatAutoCompleteTextView urlInput;
    public SuggestAdapter suggestionAdapter;
    public AppCompatImageView castButton;
    /**
     * URL restored from saved state in onCreate; when it is not empty, onSetup posts a follow-up
     * task after 500 ms.
     */
    public String pendingUrl = null;
    public View closeButton;
    public NoResultDialog connectDialog;
    /**
     * Time of the last sheet opening, used for a 10-second throttle; -1 means none yet, and the
     * source button resets it to -1 so a tap bypasses the throttle.
     */
    public long lastConnectTime = -1L;
    /**
     * Main-thread handler used by update() for its delayed dispatch; finish() removes everything
     * still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by setUrlText when it schedules hideUrlRunnable, and read by that runnable.
     */
    public boolean urlVisible = true;
    /**
     * Records that connectOrShowDialog was called while paused, so onResume can run it then.
     */
    public boolean pendingReconnect;
    /**
     * update() ignores every notification while this is false.
     */
    public boolean observing;
    public AppCompatTextView urlView;
    /**
     * Created in onSetup; holds the global layout listener and the state callback that finish()
     * later detaches.
     */
    public SniffState webViewHolder;
    /**
     * When this list is not empty, onBackPressed calls every handler in it instead of showing the
     * exit dialog.
     */
    public final ArrayList<BackHandler> backHandlers = new ArrayList<>();

    @Override
    public final boolean isLanguageScreen() {
        return true;
    }

    /**
     * Enables or disables the refresh container and swaps the icon of its first child when that
     * child is an AppCompatImageView; it does nothing before onSetup assigns refreshButton.
     */
    public final void setRefreshEnabled(boolean enabled) {
        if (refreshButton == null) return;
        refreshButton.setEnabled(enabled);
        View child = refreshButton.getChildAt(0);
        if (child instanceof AppCompatImageView) {
            if (enabled) {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_refresh);
            } else {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_refresh_no);
            }
        }
    }

    /**
     * Decides what the source button shows: with an empty queue, a reusable NoResultDialog;
     * otherwise the cast sheet, at most once every 10 seconds.
     */
    public final void connectOrShowDialog() {
        // Deferred rather than dropped: onResume calls this method again and then clears the flag.
        if (paused) {
            pendingReconnect = true;
            return;
        }
        // On the home fragment, entries queued from earlier pages are discarded, so the queue
        // counts as empty there.
        if (currentFragment instanceof WebHomeFragment) {
            ItemQueue.getInstance().clear();
        }
        if (ItemQueue.getInstance().size() == 0) {
            // The dialog is built and initialised once and then reused on later calls.
            if (connectDialog == null) {
                connectDialog = new NoResultDialog(this, new NoResultDialog.ResultListener() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onReload() {
                        if (currentFragment instanceof BrowserFragment) {
                            ((BrowserFragment) currentFragment).onClick(refreshButton);
                        }
                    }

                    @Override
                    public void onConnect() {
                        connectOrShowDialog();
                    }
                });
                connectDialog.init();
            }
            connectDialog.show();
        } else {
            // An empty-result dialog still on screen is dismissed before the sheet is considered,
            // even when the throttle then returns early.
            Dialog dialog = connectDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // Example: sheet opened at t=0; a call at t=4000 ms returns here, and one at t=12000
            // ms opens it again and stores 12000.
            if (System.currentTimeMillis() - lastConnectTime < 10_000) {
                return;
            }
            lastConnectTime = System.currentTimeMillis();
            WebVideoDialog sheet = castManager;
            CastMediaController mediaController = CastMediaController.INSTANCE;
            MediaItem selected = mediaController.currentMedia;
            // A subtitle URL is passed only when a media item is current and playback is not IDLE;
            // otherwise the sheet gets null.
            sheet.show((selected == null || mediaController.getPlaybackState() == PlaybackState.IDLE) ? null : selected.getSubtitleUrl());
        }
    }

    /**
     * Works like setRefreshEnabled, for the back container and its enabled and disabled icons.
     */
    public final void setBackEnabled(boolean enabled) {
        if (backButton == null) return;
        backButton.setEnabled(enabled);
        View child = backButton.getChildAt(0);
        if (child instanceof AppCompatImageView) {
            if (enabled) {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_back);
            } else {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_back_not);
            }
        }
    }

    /**
     * Works like setRefreshEnabled, for the forward container and its enabled and disabled icons.
     */
    public final void setForwardEnabled(boolean enabled) {
        if (goButton == null) return;
        goButton.setEnabled(enabled);
        View child = goButton.getChildAt(0);
        if (child instanceof AppCompatImageView) {
            if (enabled) {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_go);
            } else {
                ((AppCompatImageView) child).setImageResource(R.drawable.ic_cast_web_go_no);
            }
        }
    }

    /** Reloads the video list of the cast sheet while its dialog is showing. */
    public final void refreshVideoList() {
        WebVideoSheet sheet = castManager;
        if (sheet == null) {
            return;
        }
        // Visibility is found through a null-checked chain from sheet to holder to dialog; when
        // hidden, nothing is reloaded.
        boolean showing = false;
        DialogHolder holder = sheet.dialogHolder;
        if (holder != null) {
            Dialog dialog = holder.dialog;
            if (dialog != null && dialog.isShowing()) {
                showing = true;
            }
        }
        if (showing) {
            WebVideoSheet current = castManager;
            DebugLog.logCommon(StringDecoder.decode("", ""));
            // The sheet reloads its page, then the recycled view pool is cleared before
            // notifyDataSetChanged, so rows are bound to newly created view holders instead of
            // pooled ones.
            current.showCurrentPage();
            RecyclerView.Adapter adapter = current.adapter;
            if (adapter != null) {
                RecyclerView recyclerView = current.recyclerView;
                if (recyclerView != null) {
                    recyclerView.getRecycledViewPool().clear();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both arguments are ignored; a network change only re-evaluates the cast icon, which depends
     * on Wi-Fi state.
     */
    @Override
    public final void onNetworkChanged(String ssid, boolean disconnected) {
        updateCastIcon();
    }

    /**
     * Receives Integer payloads such as the queue size that onSetup passes directly; any other
     * payload is ignored.
     */
    @Override
    public final void update(Observable observable, Object data) {
        if (!observing) {
            return;
        }
        if (data instanceof Integer) {
            final int progress = (Integer) data;
            final Handler handler = this.handler;
            // Zero deselects the icon and cancels any pending dispatch on the handler.
            if (progress == DEFAULT_STATE) {
                if (loadingIcon != null) {
                    loadingIcon.setSelected(false);
                }
                handler.removeCallbacksAndMessages(null);
            } else {
                if (loadingIcon != null) {
                    loadingIcon.setSelected(true);
                }
                // Every non-zero update cancels the previous post and restarts the one-second
                // delay. Example: sizes 1, 2 and 3 arriving 300 ms apart lead to a single dispatch
                // about one second after the last.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new ActionDispatchRunnable(this, 5), 1000);
            }
        }
    }

    /**
     * Binds views and listeners, applies the chosen language, starts background loading and
     * decides what to show first; every later method relies on the fields assigned here.
     */
    @Override
    public final void onSetup() {
        ArticleBinding binding = (ArticleBinding) this.binding;
        // The separator is given the status bar's height so the toolbar content starts below it.
        binding.separator.getLayoutParams().height = new StatusBarHeight(this).height;
        // Applies the app's selected language to the default Locale and to the configuration; on
        // API 25 and later this goes through a configuration context, otherwise through the
        // application instance, and any exception is printed while setup continues.
        try {
            Resources resources = getResources();
            String lang = LanguageUtil.INSTANCE.getCurrentLanguage(this).getLocale().getLanguage();
            final Locale locale = new Locale(lang);
            Configuration configuration = resources.getConfiguration();
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            final Context context = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? createConfigurationContext(configuration) : BaseApp.instance;
            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the fetcher singleton under a class lock, so two concurrent callers share one
        // instance.
        synchronized (HtmlFetcher.class) {
            if (HtmlFetcher.instance == null) {
                HtmlFetcher.instance = new HtmlFetcher();
            }
        }
        HtmlFetcher fetcher = HtmlFetcher.instance;
        Handler fetchHandler = HtmlFetcher.handler;
        // Clearing the fetch handler first means repeated setups leave only one fetch task
        // pending, run one second later.
        fetchHandler.removeCallbacksAndMessages(null);
        fetchHandler.postDelayed(new HtmlFetchTask(fetcher), 1000L);
        // Paired with deleteObserver in finish() and onDestroy().
        ItemQueue.getInstance().addObserver(this);
        SearchBarBinding searchBinding = binding.searchBinding;
        controlBar = searchBinding.root;
        urlInput = searchBinding.searchInput;
        urlInput.setDropDownBackgroundResource(R.color.dark_theme_colorBackground);
        urlInput.addTextChangedListener(new UrlTextWatcher(this));
        AutoCompleteTextView autoCompleteTextView = urlInput;
        WindowManager windowManager =
                (WindowManager) getSystemService(StringDecoder.decode("", ""));
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The suggestion drop-down is made as wide as the default display, in pixels.
        autoCompleteTextView.setDropDownWidth(size.x);
        urlInput.setDropDownVerticalOffset(0);
        suggestionAdapter = new SuggestAdapter(urlInput, new SuggestionTarget(this));
        urlInput.setAdapter(suggestionAdapter);
        urlInput.setOnEditorActionListener(this);
        binding.searchBinding.suggestionsPanel.setOnClickListener(this);
        SearchBarBinding searchBar = binding.searchBinding;
        statusIcon = searchBar.searchIcon;
        searchBar.clearButton.setOnClickListener(this);
        castButton = binding.iconImage;
        castButton.setOnClickListener(this);

        binding.closeImage.setOnClickListener(this);

        urlView = binding.labelText;
        urlView.setBackground(GradientBorderDrawable.Factory.INSTANCE.createRipple(this,
                GradientBorderDrawable.Factory.INSTANCE.createWithColors(this,
                        R.color.white_26, R.color.white_14, R.color.white_10)));
        urlView.setOnClickListener(this);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        backButton = binding.titleRow;
        backButton.setOnClickListener(this);
        goButton = binding.contentLayout;
        goButton.setOnClickListener(this);
        binding.bodyLayout.setOnClickListener(this);
        refreshButton = binding.footerLayout;
        refreshButton.setOnClickListener(this);
        progressBar = binding.loadingBar;
        loadingIcon = binding.actionImage;
        binding.extraLayout.setOnClickListener(this);
        String intentUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // With no URL extra the home fragment is shown; otherwise the intent is handled by a task
        // posted with zero delay, so it runs after setup has returned.
        if (TextUtils.isEmpty(intentUrl)) {
            showHomeFragment();
        } else {
            final Intent intent = getIntent();
            new Handler(Looper.getMainLooper()).postDelayed(new com.connectsdk.device.w_2(3, this, intent), 0);
        }

        // Seeds the loading icon with the current queue size, since no notification arrives for
        // entries queued before registration.
        update(ItemQueue.getInstance(), ItemQueue.getInstance().size());
        webViewHolder = new SniffState();
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            // A global layout listener on the content view is kept in webViewHolder so finish()
            // can remove the same instance.
            webViewHolder.callback = new LayoutListener(webViewHolder, contentView);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(webViewHolder.callback);
        }
        webViewHolder.stateListener = new DelegatingCallback(this);
        // A URL saved before recreation is acted on 500 ms after setup.
        if (!TextUtils.isEmpty(pendingUrl)) {
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.V45_2(this, 3), 500);
        }
        castManager = new WebVideoDialog(this);
        castManager.selectListener = new CallbackAdapter(this, 9);
        PageHandler settings = PageHandler.instance;
        // Each raw resource is read on a background thread only when its cached value is still
        // null; onPause resets currentTitle when finishing, so grab_video is read again on the
        // next launch.
        if (PageHandler.currentTitle == null) {
            ResultAdapter callback = new ResultAdapter(5);
            AppExecutors.INSTANCE.runInBackground(new RawResourceReader(settings, R.raw.grab_video, callback));
        }
        if (PageHandler.currentUrl == null) {
            ResultCallback callback = new ResultCallback(4);
            AppExecutors.INSTANCE.runInBackground(new RawResourceReader(settings, R.raw.common, callback));
        }
        // Two stored timestamps are compared, and a missing preference file or key counts as 0.
        String eventTimeKey = StringDecoder.decode("", "");
        SharedPreferences prefs = AppPreferences.getPreferences();
        long lastEventTime = prefs == null ? 0 : prefs.getLong(eventTimeKey, 0);
        String upgradeTimeKey = StringDecoder.decode("", "");
        SharedPreferences upgradePrefs = AppPreferences.getPreferences();
        long upgradeTime = upgradePrefs == null ? 0 : upgradePrefs.getLong(upgradeTimeKey, 0);
        // Example: both values 0 gives 0 > 0 false, so setup continues and reloads an empty
        // history store.
        if (lastEventTime > upgradeTime) {
            return;
        }
        if (HistoryStore.getInstance().entries.size() == 0) {
            HistoryStore.getInstance().reload();
        }
    }

    /**
     * Inflates the layout and checks each required view in a fixed order; missingId always holds
     * the id being checked, so the exception names the first view that is absent.
     */
    @Override
    public final RootViewProvider createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_web_cast, null, false);
        // id reported when a required view is missing from the layout
        int missingId = R.id.bottom_zone;
        // Every failed check in this block breaks out to the throw at the end, which uses
        // missingId.
        outer:
        {
            // bottom_zone is only checked for presence and is not passed to the binding.
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.bottom_zone) == null) {
                break outer;
            }
            missingId = R.id.cast;
            AppCompatImageView cast = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.cast);
            if (cast == null) {
                break outer;
            }
            missingId = R.id.forward;
            LinearLayout forward = (LinearLayout) ViewBindings.findChildViewById(root, R.id.forward);
            if (forward == null) {
                break outer;
            }
            missingId = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fragment_container);
            if (fragmentContainer == null) {
                break outer;
            }
            missingId = R.id.go_back;
            LinearLayout goBack = (LinearLayout) ViewBindings.findChildViewById(root, R.id.go_back);
            if (goBack == null) {
                break outer;
            }
            missingId = R.id.home;
            LinearLayout home = (LinearLayout) ViewBindings.findChildViewById(root, R.id.home);
            if (home == null) {
                break outer;
            }
            missingId = R.id.input_layout;
            View inputLayout = ViewBindings.findChildViewById(root, R.id.input_layout);
            if (inputLayout == null) {
                break outer;
            }
            // Views inside input_layout are checked separately, and their ids are tracked in
            // missingInputId so the error resolves the name from inputLayout's resources.
            int missingInputId = R.id.auto_complete;
            inner:
            {
                AppCompatAutoCompleteTextView autoComplete =
                        (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(inputLayout, R.id.auto_complete);
                if (autoComplete == null) {
                    break inner;
                }
                // close and drop_down are checked for presence only and are not stored in
                // SearchBarBinding.
                missingInputId = R.id.close;
                if ((ImageView) ViewBindings.findChildViewById(inputLayout, R.id.close) == null) {
                    break inner;
                }
                missingInputId = R.id.drop_down;
                if ((AppCompatImageView) ViewBindings.findChildViewById(inputLayout, R.id.drop_down) == null) {
                    break inner;
                }
                missingInputId = R.id.iv_back;
                ImageView ivBack = (ImageView) ViewBindings.findChildViewById(inputLayout, R.id.iv_back);
                if (ivBack == null) {
                    break inner;
                }
                missingInputId = R.id.search_engine_pane;
                LinearLayout searchEnginePane = (LinearLayout) ViewBindings.findChildViewById(inputLayout, R.id.search_engine_pane);
                if (searchEnginePane == null) {
                    break inner;
                }
                missingInputId = R.id.search_icon;
                ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(inputLayout, R.id.search_icon);
                if (searchIcon == null) {
                    break inner;
                }
                missingInputId = R.id.view_divider;
                View divider = ViewBindings.findChildViewById(inputLayout, R.id.view_divider);
                if (divider == null) {
                    break inner;
                }
                // The search bar binding is built once every inner view exists; the checks that
                // follow are back at root level and break the outer block.
                SearchBarBinding searchBinding = new SearchBarBinding((LinearLayout) inputLayout, autoComplete, ivBack,
                        searchEnginePane, searchIcon, divider);
                missingId = R.id.iv_close;
                AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.iv_close);
                if (ivClose == null) {
                    break outer;
                }
                missingId = R.id.progress;
                ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress);
                if (progress == null) {
                    break outer;
                }
                missingId = R.id.refresh;
                LinearLayout refresh = (LinearLayout) ViewBindings.findChildViewById(root, R.id.refresh);
                if (refresh == null) {
                    break outer;
                }
                missingId = R.id.source_button;
                AppCompatImageView sourceButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.source_button);
                if (sourceButton == null) {
                    break outer;
                }
                missingId = R.id.source_button_parent;
                LinearLayout sourceButtonParent = (LinearLayout) ViewBindings.findChildViewById(root, R.id.source_button_parent);
                if (sourceButtonParent == null) {
                    break outer;
                }
                // topZone, like bottom_zone, only has to exist.
                missingId = R.id.topZone;
                if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.topZone) == null) {
                    break outer;
                }
                missingId = R.id.tv_url;
                AppCompatTextView tvUrl = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tv_url);
                if (tvUrl == null) {
                    break outer;
                }
                missingId = R.id.view_status_bar;
                View statusBar = ViewBindings.findChildViewById(root, R.id.view_status_bar);
                if (statusBar == null) {
                    break outer;
                }
                // The root view itself is cast to LinearLayout and becomes the binding's root.
                return new ArticleBinding((LinearLayout) root, cast, forward, fragmentContainer, goBack, home,
                        searchBinding, ivClose, progress, refresh, sourceButton, sourceButtonParent, tvUrl, statusBar);
            }
            // Reached only when a check inside input_layout failed.
            String resourceName = inputLayout.getResources().getResourceName(missingInputId);
            throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
    }

    /**
     * The connected icon needs both a ready cast controller and a Wi-Fi connection; otherwise the
     * disconnected icon is shown.
     */
    public final void updateCastIcon() {
        if (CastMediaController.INSTANCE.isReady() && IpAddressUtils.isWifiConnected(this)) {
            castButton.setImageResource(R.drawable.ic_cast_connected);
        } else {
            castButton.setImageResource(R.drawable.ic_cast_disconnect);
        }
    }

    /**
     * Builds a new BrowserFragment each time, adds the query as an argument only when it is
     * non-null, and replaces whatever the container held.
     */
    public final void openSearchResults(String query) {
        BrowserFragment browserFragment = new BrowserFragment();
        if (query != null) {
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode("", ""), query);
            browserFragment.setArguments(args);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, browserFragment, StringDecoder.decode("", ""));

        transaction.commit();
        // Recorded straight after commit, because the commit itself runs asynchronously.
        currentFragment = browserFragment;
    }

    /**
     * Logs one of two events, depending on whether BaseApp.defaultLanguage equals a fixed value.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (StringDecoder.decode("", "").equals(BaseApp.defaultLanguage)) {
            ViewUtilsKt.logEvent(StringDecoder.decode("", ""), "");
        } else {
            ViewUtilsKt.logEvent(StringDecoder.decode("", ""), "");
        }
    }

    /**
     * Never returns null; yields an empty string before onSetup or when the input has no text.
     */
    public final String getUrlText() {
        return urlInput != null && urlInput.getText() != null ? urlInput.getText().toString() : "";
    }

    /**
     * Shows the URL, or an empty label for null, and for URLs that contain a marker but are none
     * of five excluded values restarts a 30-second timer for hideUrlRunnable.
     */
    public final void setUrlText(String url) {
        if (urlView != null) {
            urlView.setText(url == null ? "" : url);
            if (url != null && url.contains(StringDecoder.decode("", ""))) {
                if (!url.equals(StringDecoder.decode("", "")) && !url.equals(StringDecoder.decode("", ""))
                        && !url.equals(StringDecoder.decode("", "")) && !url.equals(StringDecoder.decode("", ""))
                        && !url.equals(StringDecoder.decode("", ""))) {
                    urlVisible = true;
                    View urlViewToSet = this.urlView;
                    Runnable hideUrl = this.hideUrlRunnable;
                    // Removing the earlier post first keeps a single pending run. Example: calls
                    // 10 s apart make the runnable fire 30 s after the second call.
                    urlViewToSet.removeCallbacks(hideUrl);
                    urlView.postDelayed(hideUrl, 30000);
                }
            }
        }
    }

    /**
     * When urlVisible is set and the label has text, it returns without touching pending posts;
     * otherwise it removes its own pending posts from the label.
     */
    public final Runnable hideUrlRunnable = new Runnable() {
        @Override
        public void run() {
            if (urlVisible) {
                AppCompatTextView textView = urlView;
                if (textView != null && !TextUtils.isEmpty(textView.getText())) {
                    if (!isFinishing() && !isDestroyed() && ItemQueue.getInstance().size() == 0) {
                        urlView.getText().toString().contains(StringDecoder.decode("", ""));
                    }
                    return;
                }
            }
            if (urlView != null) {
                urlView.removeCallbacks(this);
            }
        }
    };

    /**
     * Only actionId 2, EditorInfo.IME_ACTION_GO, is handled: the bar is hidden, the browser opens
     * with the typed text and the keyboard is closed; returning true consumes the event.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 2) {
            return false;
        }
        setControlBarVisible(false);
        openSearchResults(getUrlText());
        setSearchInputVisible(false);
        return true;
    }

    /**
     * Dispatches on the clicked view's id; ids not matched below fall through to the cast-sheet
     * check and clickListeners.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_engine_pane) {
            EnginePopup popup = new EnginePopup(this);
            this.searchEnginePopup = popup;
            popup.dismissListener = new CallbackDispatcher(this);
            // The popup is shifted 20 dp to the left and 10 dp down from the anchor view.
            int w = -getResources().getDimensionPixelOffset(R.dimen.dp_20);
            int h = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            RecyclerView recyclerView = new RecyclerView(this, null);
            // Converts 10 dp to pixels with rounding. Example: density 2.75 gives 27.5 + 0.5 = 28
            // px, used as top and bottom padding.
            final int px = (int) (getResources().getDisplayMetrics().density * 10.0F + 0.5F);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The popup lists six engines in this fixed order.
            ArrayList<EnginePopup.SearchEngine> engines = new ArrayList<>();
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_google, getString(R.string.google), StringDecoder.decode("", "")));
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_yahoo, getString(R.string.yahoo), StringDecoder.decode("", "")));
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_bing, getString(R.string.bing), StringDecoder.decode("", "")));
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_duckduckgo, getString(R.string.dd_go), StringDecoder.decode("", "")));
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_baidu, getString(R.string.baidu), StringDecoder.decode("", "")));
            engines.add(new EnginePopup.SearchEngine(R.drawable.ic_logo_engine_yandex, getString(R.string.yandex), StringDecoder.decode("", "")));

            final EnginePopup.EngineAdapter adapter = new EnginePopup.EngineAdapter(engines);
            adapter.listener = new ResolutionSelectListener(popup, adapter);
            recyclerView.setAdapter(adapter);
            recyclerView.setPadding(0, px, 0, px);
            PopupWindow window = new PopupWindow(this);
            popup.popup = window;
            // -2 is WRAP_CONTENT, so the window sizes itself to the list in both directions.
            window.setWindowLayoutMode(-2, -2);
            // The popup does not take focus away from the URL input, and a touch outside it
            // dismisses it.
            popup.popup.setFocusable(false);
            popup.popup.setOutsideTouchable(true);
            popup.popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_engine_dialog));
            popup.popup.setContentView(recyclerView);
            popup.popup.setOnDismissListener(popup);
            popup.popup.showAsDropDown(view, w, h);
        } else {
            if (view.getId() == R.id.iv_close) {
                // ignore repeated clicks within 600 ms
                long now = Calendar.getInstance().getTimeInMillis();
                // lastClickTime is a shared static, so this check spans all users of
                // DebouncedClickListener. Example: 400 ms later the click is ignored, 700 ms later
                // the dialog shows; a negative gap from a clock change is accepted.
                long elapsed = now - DebouncedClickListener.lastClickTime;
                boolean tooFast = true;
                if (elapsed > 600L || elapsed < 0L) {
                    DebouncedClickListener.lastClickTime = now;
                    tooFast = false;
                }
                if (!tooFast) {
                    showExitDialog();
                }
            } else if (view.getId() == R.id.close) {
                // Clears only the search input; the URL label keeps its text.
                if (urlInput != null) {
                    urlInput.setText("");
                }
            } else if (view.getId() == R.id.source_button_parent) {
                // An explicit tap resets the throttle, so the sheet can open even within 10
                // seconds of the last time.
                this.lastConnectTime = -1;
                connectOrShowDialog();
            } else if (view.getId() == R.id.tv_url) {
                // Opens the search bar prefilled with the trimmed label text, selected on focus so
                // typing replaces it.
                setControlBarVisible(true);
                CharSequence textToEdit = urlView.getText();
                if (textToEdit != null) {
                    urlInput.setText(textToEdit.toString().trim());
                    urlInput.setSelectAllOnFocus(true);
                }
                // Without a fragment, or from the home page, a browser fragment is opened for that
                // text at once.
                if (currentFragment == null || ((currentFragment instanceof WebHomeFragment))) {
                    openSearchResults(getUrlText());
                }
            } else if (view.getId() == R.id.iv_back) {
                setControlBarVisible(false);
                setSearchInputVisible(false);
            } else if (view.getId() == R.id.cast) {
                ChainSolver.showDeviceDialog(this, new CastActivity(this));
            } else {
                // While the cast sheet is open, a click on any other view only closes it;
                // otherwise the typed text is copied to the label before the click is forwarded.
                if (isCastSheetShowing()) {
                    castManager.dismiss();
                } else {
                    setUrlText(getUrlText());
                    for (View.OnClickListener listener : clickListeners) {
                        listener.onClick(view);
                    }
                }
            }
        }
    }

    /**
     * Walks the same null-checked chain as refreshVideoList and reports true only for a dialog
     * that is currently showing.
     */
    private boolean isCastSheetShowing() {
        WebVideoSheet sheet = castManager;
        if (sheet == null) {
            return false;
        }
        DialogHolder holder = sheet.dialogHolder;
        if (holder == null) {
            return false;
        }
        Dialog dialog = holder.dialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * controlBar must already be assigned by onSetup. Showing it loads the current engine's icon
     * and posts a follow-up task after 200 ms; hiding it clears focus and closes any engine popup.
     */
    public final void setControlBarVisible(boolean visible) {
        controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (statusIcon != null) {
                statusIcon.setImageResource(SearchEngines.getCurrentEngine(this).iconRes);
            }
            controlBar.postDelayed(new aHw_2(this, 4), 200);
        } else {
            controlBar.clearFocus();
            if (searchEnginePopup != null && searchEnginePopup.popup != null) {
                searchEnginePopup.popup.dismiss();
            }
        }
    }

    /**
     * Shows or hides the soft keyboard for the URL input; nothing happens before onSetup assigns
     * urlInput.
     */
    public final void setSearchInputVisible(boolean visible) {
        if (urlInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode("", ""));
        if (visible) {
            imm.showSoftInput(urlInput, 0);
        } else {
            imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
        }
    }

    /**
     * Checks in priority order: the open search bar, then the cast sheet, then the registered back
     * handlers, and only then the exit dialog.
     */
    @Override
    public final void onBackPressed() {

        if (controlBar.getVisibility() == View.VISIBLE) {
            setControlBarVisible(false);
        } else if (isCastSheetShowing()) {
            castManager.dismiss();
        } else {
            ArrayList<BackHandler> handlers = this.backHandlers;
            // All handlers are called, not just the last one added.
            if (handlers.size() > 0) {
                for (BackHandler handler : handlers)
                    handler.onBackPressed();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * A new dialog is built on every call; its listener is set after init and before show, and
     * only confirming closes the activity.
     */
    public final void showExitDialog() {
        ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(this);
        exitConfirmDialog.init();
        exitConfirmDialog.listener = new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onConfirm() {
                exitConfirmDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onLoaded() {

            }
        };
        exitConfirmDialog.show();
    }

    /**
     * Runs after super.finish(): cancels delayed work, detaches the layout and state listeners and
     * empties the process-wide queue, caches and SeenHosts collections, so the next browser
     * session starts empty.
     */
    @Override
    public final void finish() {
        super.finish();
        handler.removeCallbacksAndMessages(null);

        if (webViewHolder != null) {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (webViewHolder.callback != null && contentView != null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(webViewHolder.callback);
            }
            webViewHolder.stateListener = null;
        }
        // The observer is removed before the queue is cleared, so any notification from clearing
        // no longer reaches this activity.
        ItemQueue.getInstance().deleteObserver(this);
        DebugLog.logCommon(StringDecoder.decode("", "") + ItemQueue.getInstance().size());
        ItemQueue.getInstance().clear();
        CacheManager.getInstance().clearCaches();
        SeenHosts.entries.clear();
        SeenHosts.visited.clear();
    }

    /**
     * Removes the observer again for destruction that did not pass through finish(); deleting an
     * absent observer has no effect.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ItemQueue.getInstance().deleteObserver(this);
    }

    /**
     * When the activity is finishing, the cached grab_video result is dropped, so the next onSetup
     * reads it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        if (isFinishing()) {
            PageHandler.currentTitle = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // urlView must exist here; a non-empty label is saved and read back into pendingUrl by
        // onCreate.
        String currentUrl = urlView.getText().toString();
        if (!TextUtils.isEmpty(currentUrl)) {
            outState.putString(StringDecoder.decode("", ""), currentUrl);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the paused flag before running a deferred reconnect, since connectOrShowDialog would
     * otherwise defer again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        if (pendingReconnect) {
            DebugLog.log(StringDecoder.decode("", ""));
            connectOrShowDialog();
            pendingReconnect = false;
        }
        updateCastIcon();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved URL is read before super.onCreate, and a failure only prints the stack trace.
        if (savedInstanceState != null) {
            try {
                pendingUrl = savedInstanceState.getString(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * A new intent is handled 500 ms later through the same kind of task that onSetup posts for
     * the launch intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new Handler(Looper.getMainLooper()).postDelayed(new com.connectsdk.device.w_2(3, this, intent), 500);
    }

    /**
     * On return, a live browser fragment is given bodyLayout when its contentLayout is visible,
     * and headerLayout otherwise, for its ad container.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        if (currentFragment instanceof BrowserFragment) {
            BrowserFragment browserFragment = (BrowserFragment) currentFragment;
            if (browserFragment.isAlive() && browserFragment.binding != null) {
                View contentLayout = ((WebDialogBinding) browserFragment.binding).contentLayout;
                if (contentLayout != null) {
                    browserFragment.showAdContainer(contentLayout.getVisibility() == View.VISIBLE ? ((WebDialogBinding) browserFragment.binding).bodyLayout : ((WebDialogBinding) browserFragment.binding).headerLayout);
                }
            }
        }
    }

    /**
     * Closes any engine popup first, then replaces the container with a new home fragment and
     * records it as current.
     */
    public final void showHomeFragment() {
        if (searchEnginePopup != null && searchEnginePopup.popup != null) {
            searchEnginePopup.popup.dismiss();
        }
        WebHomeFragment homeFragment = new WebHomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, homeFragment, StringDecoder.decode("", ""));

        transaction.commit();
        currentFragment = homeFragment;
    }


}
