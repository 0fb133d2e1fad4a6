/*
 * Drives the browser activity and the web-history activity under Robolectric. A URL typed into the
 * address box loads in the page's WebView, and a history row reopens its page. The source button
 * shows either a no-result dialog or a sheet listing videos found on the page. start builds the
 * activity and reaches the innermost base context, and serve then swaps in the one service each
 * following step reads, so the order of serve calls in each test matters. The after hook empties
 * the history store and item queue, which are shared singletons and outlive each test.
 */
package remote.control.tv.firetv.firestick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.HistoryStore;
import app.api.ItemQueue;
import app.api.PageEntry;
import app.cast.mediacontrol.BrowserFragment;
import app.dialog.NoResultDialog;
import app.sellero.MediaInfo2;
import binding.WebDialogBinding;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.wifi.firetv.StandInConnection;

/**
 * The browser screens. The system services these screens ask for go by hidden names (empty here), so the test
 * puts the service each step needs under that empty name; the WebView loads nothing under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreensTest {
    /**
     * Shadow of the innermost base context; serve writes into it, and each start replaces it.
     */
    private ShadowContextImpl services;
    private Context base;
    /**
     * Kept so the last test can take the started activity through pause, stop and destroy.
     */
    private ActivityController<BrowserActivity> controller;

    @After
    public void forget() {
        HistoryStore.getInstance().entries.clear();
        ItemQueue.getInstance().clear();
    }

    private BrowserActivity start(Intent intent) {
        ActivityController<BrowserActivity> c = controller = Robolectric.buildActivity(BrowserActivity.class, intent);
        base = c.get().getBaseContext();
        while (base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
        // After the loop base is the first context that is not a ContextWrapper, and its shadow is
        // the one that answers system-service lookups.
        services = Shadow.extract(base);
        serve(Context.WINDOW_SERVICE);
        // the screen's set-up reads the window; a page opened after it reads the clipboard
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> serve(Context.CLIPBOARD_SERVICE));
        BrowserActivity a = c.setup().get();
        // Idling runs the posted clipboard swap along with anything set-up queued on the main
        // looper.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private void serve(String name) {
        // Fetches the service by its public name and stores it under the hidden name; each call
        // overwrites the previous one, so only the latest served service is available.
        services.setSystemService("", base.getSystemService(name));
    }

    private WebView webView(BrowserActivity a) {
        // Reaches the WebView through the current fragment's binding, so it only works while that
        // fragment is a BrowserFragment.
        return ((WebDialogBinding) ((BrowserFragment) a.currentFragment).binding).webView;
    }

    private void enter(BrowserActivity a, String url) {
        a.urlInput.setText(url);
        // The editor action reads the input method service, and the page it opens reads the
        // clipboard, so the services are swapped around the call in that order.
        serve(Context.INPUT_METHOD_SERVICE);
        a.onEditorAction(a.urlInput, EditorInfo.IME_ACTION_GO, null);
        serve(Context.CLIPBOARD_SERVICE);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEnteredUrlOpensInTheBrowserPage() {
        BrowserActivity a = start(new Intent());
        String url = "http://127.0.0.1:8080/page.html";
        enter(a, url);
        assertTrue(a.currentFragment instanceof BrowserFragment);
        assertEquals(url, shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void historyListsTheVisitedPagesAndATapReopensOne() {
        // Added as b then a; the row at position 1 is the one the final assertion expects to
        // reopen a.html.
        for (String page : new String[]{"b", "a"}) {
            PageEntry e = new PageEntry();
            e.title = page;
            e.url = "http://127.0.0.1:8080/" + page + ".html";
            HistoryStore.getInstance().entries.add(e);
        }
        WebHistoryActivity history = Robolectric.buildActivity(WebHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Lays the list out so that findViewHolderForAdapterPosition has holders to return.
        StandInConnection.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        BrowserActivity a = start(next);
        assertEquals("http://127.0.0.1:8080/a.html", shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void withNoVideoFoundTheSourceButtonShowsTheNoResultDialog() {
        BrowserActivity a = start(new Intent());
        // No video has been queued, so the click has nothing to list.
        a.findViewById(R.id.source_button_parent).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof NoResultDialog && shown.isShowing());
    }

    @Test
    public void aFoundVideoLightsTheBadgeAndIsListedInTheVideoSheet() {
        BrowserActivity a = start(new Intent());
        enter(a, "http://127.0.0.1:8080/page.html");
        MediaInfo2 video = new MediaInfo2();
        video.url = "http://127.0.0.1:8080/clip.mp4";
        video.title = "clip";
        video.mimeType = "video/mp4";
        // Appending to the shared queue notifies its observers, and the screen's observer lights
        // the loading badge.
        ItemQueue.getInstance().append(video);
        assertTrue(a.loadingIcon.isSelected());

        // The video sheet reads the window service, which enter replaced with the clipboard.
        serve(Context.WINDOW_SERVICE);
        a.findViewById(R.id.source_button_parent).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.castManager.dialogHolder.dialog.isShowing());
        assertEquals(1, a.castManager.recyclerView.getAdapter().getItemCount());

        // destroyed without finishing (as for a rotation), neither the screen nor its page watches the found videos
        int watching = ItemQueue.getInstance().countObservers();
        // The count must fall by exactly two, one observer for the activity and one for its
        // BrowserFragment.
        controller.pause().stop().destroy();
        assertEquals(watching - 2, ItemQueue.getInstance().countObservers());
    }
}
