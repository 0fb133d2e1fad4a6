/*
 * Reads a raw resource into one string on whatever thread runs it, then posts the text to a
 * PageHandler.Callback on the main thread through a MessageTask.
 */
package app.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.sellero.AppExecutors;
import app.tasks.MessageTask;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class RawResourceReader implements Runnable {
    public final PageHandler owner;
    public final int resId;
    public final PageHandler.Callback callback;

    public RawResourceReader(PageHandler owner, int resId, PageHandler.Callback callback) {
        this.owner = owner;
        this.resId = resId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int resId = this.resId;
        PageHandler owner = this.owner;
        // Throws NullPointerException if the owner is null.
        owner.getClass();
        String content = null;
        try {
            Context context = BaseApp.instance;
            // Without an application context, content stays null and null is posted.
            if (context != null) {
                InputStream is = context.getResources().openRawResource(resId);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line terminators, so "a\nb" becomes "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                content = sb.toString();
            }
        } catch (IOException e) {
            // After an IOException, content stays null and the callback still receives null.
            e.printStackTrace();
        }
        AppExecutors.INSTANCE.runOnMainThread(new MessageTask(3, callback, content));
    }
}
