/*
 * A Handler that forwards each message to a listener held only weakly, so a queued message does
 * not keep the listener alive.
 */
package app.util2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class SafeHandler<T extends SafeHandler.MessageListener> extends Handler {
    public final WeakReference<T> ref;

    public interface MessageListener {
        void onMessage(Message message);
    }

    public SafeHandler(T impl) {
        this.ref = new WeakReference<>(impl);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageListener messageListener = (MessageListener) this.ref.get();
        // Messages that arrive after the listener is collected are dropped; anything the listener
        // throws, Errors included, is printed and swallowed.
        if (messageListener != null) {
            try {
                messageListener.onMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
