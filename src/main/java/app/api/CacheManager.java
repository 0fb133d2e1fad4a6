/*
 * Lazily created shared holder for the app's video and resource-URL loaders and the last chosen
 * search engine. clearCaches empties the collected lists of both loaders but keeps the loader
 * objects themselves. SearchEngine is a small value type for an engine's URL, icon and extra
 * parameters.
 */
package app.api;

import android.util.Log;

import ads.urls.ResourceUrlCollector;
import ads.urls.VideoLoader;
import ads.urls.VimeoLoader;
import app.buffer.StringCipher;

import java.util.Map;

public final class CacheManager {
    public static CacheManager instance;
    public SearchEngine lastEngine;
    public VideoLoader pageCache;
    public VimeoLoader videoCache;
    public ResourceUrlCollector iconCache;

    public CacheManager() {
        if (this.videoCache == null) {
            this.videoCache = new VimeoLoader();
        }
        if (this.iconCache == null) {
            this.iconCache = new ResourceUrlCollector();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Each list is cleared only when both the loader and its list are non-null; pageCache and
     * lastEngine are left as they are.
     */
    public final void clearCaches() {
        VimeoLoader vimeoLoader = this.videoCache;
        if (vimeoLoader != null && vimeoLoader.videos != null) {
            this.videoCache.videos.clear();
        }
        ResourceUrlCollector iconCollector = this.iconCache;
        if (iconCollector != null && iconCollector.collected != null) {
            this.iconCache.collected.clear();
        }
    }

    public static final class SearchEngine {
        public final Map<String, String> extras;
        public final String url;
        public String iconUrl;

        public SearchEngine(String icon, String name, String url, Map<String, String> extras) {
            this.iconUrl = icon;
            this.url = url;
            this.extras = extras;
            Log.i(StringCipher.BillingBridge.decodeString("", ""), StringCipher.BillingBridge.decodeString("", "") + url);
        }
    }
}
