package app.api;

import java.io.File;

import app.sellero.MediaUtils;

public final class ItemCache {
    public static ItemCache instance;

    public static synchronized ItemCache getInstance() {
        if (instance == null) {
            instance = new ItemCache();
        }
        return instance;
    }

    /** Deletes the files the handlers saved in the cache dir for the previous page. */
    public final void clearCacheDir() {
        File[] files = MediaUtils.getImageCacheDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
