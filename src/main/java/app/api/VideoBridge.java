/*
 * Receives video details from page JavaScript and forwards them to the main thread as a VideoTask
 * when the second value is non-empty and lacks a filtered prefix.
 */
package app.api;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.buffer.StringCipher;
import app.sellero.AppExecutors;
import app.task2.JsMessages;

public final class VideoBridge {
    @JavascriptInterface
    public void onGetVideo(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str2) && !str2.startsWith(StringCipher.BillingBridge.decodeString("", ""))) {
            // The argument order changes here: second, third, then first.
            AppExecutors.INSTANCE.runOnMainThread(new JsMessages.VideoTask(str2, str3, str));
        }
    }

}
