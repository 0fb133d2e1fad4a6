/*
 * Checks what Glide, as set up for the app, does with two models. An SVG file should decode to a
 * PictureDrawable at the size the request asks for. An http GlideUrl should be served by the
 * OkHttp loader alone.
 */
package remote.control.tv.firetv.firestick.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppGlideModuleTest {

    @Test
    public void svgFileLoadsAsPictureAtTheTargetSizeAndUrlsGoThroughOkHttp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File svg = new File(context.getCacheDir(), "logo.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 10 10\">"
                + "<rect width=\"10\" height=\"10\" fill=\"#f00\"/></svg>").getBytes(StandardCharsets.UTF_8));

        // submit(40, 30) asks for a 40 x 30 target while the SVG's viewBox is 10 x 10, so the
        // asserted size shows that the decode scales to the target rather than keeping the
        // picture's own size.
        FutureTarget<PictureDrawable> target = Glide.with(context).as(PictureDrawable.class).load(svg).submit(40, 30);
        // Glide refuses FutureTarget.get on the main thread, and the Robolectric test thread is
        // the main thread, so the wait runs on a one-thread executor. The 10 s timeout stops a
        // stuck load from hanging the test.
        PictureDrawable drawable = Executors.newSingleThreadExecutor().submit(() -> target.get(10, TimeUnit.SECONDS)).get();
        assertEquals(40, drawable.getPicture().getWidth());
        assertEquals(30, drawable.getPicture().getHeight());

        // Exactly one loader for a GlideUrl, and that loader being OkHttpUrlLoader, means the
        // default HTTP loader was replaced rather than added to.
        List<ModelLoader<GlideUrl, ?>> loaders = Glide.get(context).getRegistry().getModelLoaders(new GlideUrl("http://tv.local/logo.svg"));
        assertEquals(1, loaders.size());
        assertTrue(loaders.get(0) instanceof OkHttpUrlLoader);
    }
}
