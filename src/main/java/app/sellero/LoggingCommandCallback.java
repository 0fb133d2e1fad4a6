/*
 * On command success sets the shared controller's playback state to PLAYING; on failure only logs
 * a decoded prefix followed by the error text, leaving the state unchanged.
 */
package app.sellero;

import app.devices.LogUtil;

import com.connectsdk.service.command.ServiceCommandError;

public final class LoggingCommandCallback implements CommandCallback {

    @Override
    public void onSuccess() {
        CastMediaController.INSTANCE.updatePlaybackState(PlaybackState.PLAYING);
    }

    @Override
    public void onError(ServiceCommandError error) {
        String v = Strings.BillingBridge.decodeString("", "");
        LogUtil.logCommon(v + error.toString());
    }
}
