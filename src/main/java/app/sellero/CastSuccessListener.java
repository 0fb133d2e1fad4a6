/*
 * Handles the result of a cast command. On success it adds one to a stored counter unless a stored
 * flag is true, and then marks the shared session tracker inactive. Errors are ignored.
 */
package app.sellero;

import com.connectsdk.service.command.ServiceCommandError;

import app.buffer.StringCipher;
import app.prefs.PrefsHelper;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class CastSuccessListener implements CommandCallback {
    public final MediaBase item;

    public CastSuccessListener(MediaBase mediaBase) {
        this.item = mediaBase;
    }

    @Override
    public final void onSuccess() {
        // The counter only grows while the flag is false. It is read, raised by one and written
        // back, so it starts from 0 when it was never stored.
        if (!PrefsHelper.getBoolean(BaseApp.instance.getApplicationContext(), StringCipher.BillingBridge.decodeString("", ""), false)) {
            PrefsHelper.putInt(BaseApp.instance.getApplicationContext(), StringCipher.BillingBridge.decodeString("", ""), PrefsHelper.getInt(BaseApp.instance.getApplicationContext(), StringCipher.BillingBridge.decodeString("", ""), 0) + 1);
        }
        // Runs whether or not the counter was raised.
        CastMediaController.INSTANCE.sessionTracker.active = false;
    }

    @Override
    public final void onError(ServiceCommandError serviceCommandError) {
    }
}
