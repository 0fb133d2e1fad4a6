/*
 * Handles playback-control broadcasts for the cast session. onReceive maps the intent action to
 * one of three cases and sends a notice through Broadcaster for each. Case 0 stops playback, case
 * 1 marks the session tracker and then stops, and case 2 toggles play and pause on the shared
 * CastMediaController. resetPlayback is the shared stop path: it clears the current media's
 * playback position, releases the controller's handler and asks the device to stop.
 */
package remote.control.tv.firetv.firestick.cast;

import app.buffer.BillingBridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import broadcast.Broadcaster;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import app.sellero.CastMediaController;
import app.sellero.ConnectResponseListener;
import app.sellero.MediaItem;
import app.sellero.PlayResponseListener;
import app.sellero.StateFlags;

public class LocalControlReceiver extends BroadcastReceiver {
    public static void resetPlayback() {
        CastMediaController castMediaController = CastMediaController.INSTANCE;
        MediaItem currentMedia = castMediaController.currentMedia;
        // Clears the session on the current item if it is a MediaInfo2, and otherwise on the
        // object its copy() returns when that is a MediaInfo2.
        if (currentMedia instanceof MediaInfo2) {
            ((MediaInfo2) currentMedia).session = null;
        } else if (currentMedia != null && currentMedia.copy() instanceof MediaInfo2) {
            ((MediaInfo2) currentMedia.copy()).session = null;
        }
        castMediaController.releaseHandler();
        // Both callbacks are empty, so success or failure of the stop has no effect here.
        castMediaController.stopPlayback(new ResponseListener() {
            @Override
            public final void onError(ServiceCommandError serviceCommandError) {
            }

            @Override
            public final void onSuccess(Object obj) {
            }
        });
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) {
            return;
        }
        // 65535 matches none of the cases, so an unrecognised action falls through every branch
        // and does nothing.
        char c = 65535;
        // The hash code screens the action first, and equals then confirms it against the decoded
        // constant, so a hash collision cannot select a case.
        int hashCode = action.hashCode();
        if (hashCode != -2068577189) {
            if (hashCode != -340495676) {
                if (hashCode == 2039519063 && action.equals(BillingBridge.decodeString("", ""))) {
                    c = 0;
                }
            } else if (action.equals(BillingBridge.decodeString("", ""))) {
                c = 2;
            }
        } else if (action.equals(BillingBridge.decodeString("", ""))) {
            c = 1;
        }
        if (c == 0) {
            Broadcaster.getInstance(context).sendBroadcast(new Intent(BillingBridge.decodeString("", "")));
            resetPlayback();
        } else if (c == 1) {
            Broadcaster.getInstance(context).sendBroadcast(new Intent(BillingBridge.decodeString("", "")));
            // Sets hasTTS and closeRequested on the shared tracker before the stop, so the flags
            // are already in place while playback resets.
            StateFlags sessionTracker = CastMediaController.INSTANCE.sessionTracker;
            sessionTracker.hasTTS = true;
            sessionTracker.closeRequested = true;
            resetPlayback();
        } else if (c == 2) {
            Broadcaster.getInstance(context).sendBroadcast(new Intent(BillingBridge.decodeString("", "")));
            CastMediaController castMediaController = CastMediaController.INSTANCE;
            // Pauses when playing and plays otherwise; either call is sent only when the
            // controller has media control, and nothing is sent otherwise.
            if (castMediaController.isPlaying()) {
                ConnectResponseListener connectResponseListener = new ConnectResponseListener();
                if (castMediaController.hasMediaControl()) {
                    castMediaController.mediaControl.pause(connectResponseListener);
                    return;
                }
                return;
            }
            PlayResponseListener playResponseListener = new PlayResponseListener();
            if (castMediaController.hasMediaControl()) {
                castMediaController.mediaControl.play(playResponseListener);
            }
        }
    }
}
