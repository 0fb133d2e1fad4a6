package Coroutines;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/** The app's transcoder of kind 5 (the only kind in use): an SVG document drawn into a PictureDrawable. */
public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    public final int kind;

    public SvgDrawableTranscoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        return new SimpleResource<>(new PictureDrawable(toTranscode.get().renderToPicture()));
    }
}
