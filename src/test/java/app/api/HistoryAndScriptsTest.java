/*
 * Checks HistoryStore's removal by URL and its full clear on a hand-filled list. Also checks that
 * RawResourceReader reads a raw script resource and hands its text to a callback once the main
 * looper runs.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import remote.control.tv.firetv.firestick.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndScriptsTest {

    private static PageEntry entry(String title, String url) {
        PageEntry e = new PageEntry();
        e.title = title;
        e.url = url;
        return e;
    }

    @Test
    public void removeByUrlDropsOnlyTheFirstVisitWithThatUrlAndClearAllEmptiesTheList() {
        HistoryStore store = new HistoryStore();
        PageEntry first = entry("a", "http://127.0.0.1/a");
        PageEntry other = entry("b", "http://127.0.0.1/b");
        PageEntry again = entry("a2", "http://127.0.0.1/a");
        store.entries.add(first);
        store.entries.add(other);
        store.entries.add(again);

        // With a, b and a2 stored, and a and a2 sharing a URL, only the first match goes, leaving
        // b then a2.
        store.removeByUrl("http://127.0.0.1/a");
        assertEquals(2, store.entries.size());
        assertSame(other, store.entries.get(0));
        assertSame(again, store.entries.get(1));

        store.clearAll();
        assertTrue(store.entries.isEmpty());
    }

    @Test
    public void rawScriptIsReadAndHandedToTheCallbackOnTheMainThread() {
        AtomicReference<String> got = new AtomicReference<>();
        // run() is called directly on the test thread, and the callback fires only once the main
        // looper is idled below.
        new RawResourceReader(PageHandler.instance, R.raw.grab_video, got::set).run();
        ShadowLooper.idleMainLooper();
        // The text that was read is the failure message, so a miss shows what came back.
        assertTrue(got.get(), got.get() != null && got.get().contains("querySelectorAll('video"));
    }
}
