/*
 * Starts an asynchronous video lookup for one entry, reporting to the listener.
 */
package ads.urls;

import app.api.CacheManager;
import app.api.ResultListener;

public interface VideoLoader {
    void load(CacheManager.SearchEngine searchEngine, ResultListener listener);
}
