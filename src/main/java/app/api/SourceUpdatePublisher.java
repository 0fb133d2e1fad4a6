/*
 * Receives a result vector and hands it to AppExecutors so it is handled on the main thread.
 */
package app.api;

import app.sellero.AppExecutors;

public final class SourceUpdatePublisher implements ResultListener {
    @Override
    public final void onResult(java.util.Vector list) {
        AppExecutors.INSTANCE.runOnMainThread(new androidx.activity.V45_2(list, 6));
    }
}
