/*
 * Callback pair reporting whether a service command succeeded or failed with an error.
 */
package app.sellero;

import com.connectsdk.service.command.ServiceCommandError;

public interface CommandCallback {

    void onSuccess();

    void onError(ServiceCommandError error);
}
