/*
 * Registers Glide components: SVG decoding from input streams into PictureDrawables, loading
 * StorageReference models through FirebaseImageLoader's factory, and fetching URLs through OkHttp.
 * The @GlideModule annotation lets Glide's annotation processor find this module, so no app code
 * calls it directly.
 */
package remote.control.tv.firetv.firestick.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import Coroutines.SvgDrawableTranscoder;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import storage.StorageReference;

import app.firebase.FirebaseImageLoader;

import decoder.SvgDecoder;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide builder, final Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder(5));
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.FirebaseLoaderFactory());
        // Together with the transcoder above, this forms an InputStream to SVG to PictureDrawable
        // chain.
        registry.append(InputStream.class, SVG.class, new SvgDecoder());

        // replace drops Glide's default GlideUrl loaders, so URL fetches go through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

    }
}
