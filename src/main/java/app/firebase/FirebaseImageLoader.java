/*
 * Plugs StorageReference models into Glide as an InputStream source. The factory hands Glide a
 * fresh loader on each build call. The loader accepts every reference and, for each request, pairs
 * a ModelCacheKey for that reference with a FirebaseStreamFetcher for it. The fetcher holds the
 * reference and any open stream, and its cleanup closes that stream once Glide is finished with
 * the request.
 */
package app.firebase;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import storage.LogDatabase;
import storage.StorageReference;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {

    @Override
    public final boolean handles(StorageReference uri) {
        // Accepts every reference, so Glide offers this loader all StorageReference models.
        return true;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(StorageReference url, int width, int height, Options options) {
        // The key depends only on the reference, and width, height and options are not used, so
        // requests for the same reference at different sizes share one key.
        ModelCacheKey key = new ModelCacheKey(url);
        FirebaseStreamFetcher fetcher = new FirebaseStreamFetcher(url);
        return new LoadData<>(key, fetcher);
    }

    public static final class FirebaseLoaderFactory
        implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public final ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader that holds no state, so teardown has nothing to
            // release.
            return new FirebaseImageLoader();
        }

        @Override
        public final void teardown() {
        }
    }

    public static final class FirebaseStreamFetcher
        implements DataFetcher<InputStream> {
        @Override
        public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            new LogDatabase(this.model);
            // Always fails with a NullPointerException
            throw null;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
            // Because of the null check, cleanup on a fetcher that never opened a stream does
            // nothing. The field is cleared only after a successful close, so a failed close
            // leaves it set and is only logged.
            if (this.stream != null) {
                try {
                    this.stream.close();
                    this.stream = null;
                } catch (IOException e) {
                    Log.w("FirebaseImageLoader", "Could not close stream", e);
                }
            }
        }

        @Override
        public final DataSource getDataSource() {
            // Reports the data as remote, which is one of the inputs Glide's disk cache strategy
            // consults.
            return DataSource.REMOTE;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        public final StorageReference model;
        /**
         * Holds the open stream, if any; cleanup closes it and resets it to null.
         */
        public InputStream stream;

        public FirebaseStreamFetcher(StorageReference model) {
            super();
            this.model = model;
        }

    }

    public static final class ModelCacheKey implements Key {
        @Override
        public final boolean equals(Object o) {
            if (o == this)
                return true;
            if (o != null) {
                // Equality requires exactly this class, not a subclass, and then defers to the
                // reference's own equals, so two keys built from equal references match.
                Class<?> c = o.getClass();
                if (ModelCacheKey.class == c) {
                    ModelCacheKey that = (ModelCacheKey) o;
                    return this.model.equals(that.model);
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            throw null;
        }

        @Override
        public final void updateDiskCacheKey(MessageDigest digest) {
            throw null;
        }

        public final StorageReference model;

        public ModelCacheKey(StorageReference model) {
            super();
            this.model = model;
        }

    }

}
