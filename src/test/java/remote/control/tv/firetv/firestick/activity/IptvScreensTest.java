/*
 * Robolectric tests for two IPTV screens. The first checks that tapping the playlist screen's add
 * button shows an IPTVAddDialog. The second gives the channel screen an address on a port with no
 * listener. It then waits for the screen to switch from its loading view to its empty view.
 */
package remote.control.tv.firetv.firestick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import app.dialog.IPTVAddDialog;
import remote.control.tv.firetv.firestick.R;

@RunWith(RobolectricTestRunner.class)
public class IptvScreensTest {

    @Test
    public void theAddButtonOfThePlaylistScreenOpensTheAddDialog() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        IPTVWebActivity a = Robolectric.buildActivity(IPTVWebActivity.class).setup().get();
        a.findViewById(R.id.ll_add_iptv).performClick();
        // getLatestDialog returns the most recently shown dialog, so the check passes only if this
        // click showed the add dialog and it is still open.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof IPTVAddDialog && shown.isShowing());
    }

    @Test
    public void aPlaylistThatCannotBeReadEndsInTheEmptyView() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening there, so the screen's connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // the screen reads its title and address under one hidden key: the address is put last, as the list does
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:" + closed + "/gone.m3u");
        IPTVWebChannelActivity a = Robolectric.buildActivity(IPTVWebChannelActivity.class, intent).setup().get();
        View empty = a.findViewById(R.id.empty_view);
        // Polls up to 100 × 20 ms, about 2 s, idling the main looper each pass so UI updates
        // posted after the failed read can run; stops early once the empty view shows.
        for (int i = 0; i < 100 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loading_view).getVisibility());
    }
}
