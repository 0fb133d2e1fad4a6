package remote.control.tv.firetv.firestick.glide;

import tracking.EventTracker;

import Coroutines.CastPlaybackController;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.U_2;
import com.bumptech.glide.aHw_2;

import queue.QueueTracker;

import glidemodule.BaseGlideModule;

import java.io.InputStream;

import model.RemoteImage;

import handler.PageHandler;

import loader.RemoteImageLoader;

import decoder.QueueTrackerDecoder;

public class MyAppGlideModule extends BaseGlideModule {
    @Override
    public final void registerComponents(Context context, U_2 builder, final aHw_2 registry) {
        registry.aHw(QueueTracker.class, PictureDrawable.class, new CastPlaybackController(5));
        registry.tWg(RemoteImage.class, InputStream.class, new RemoteImageLoader.Factory());
        registry.w(new QueueTrackerDecoder(), InputStream.class, QueueTracker.class, "legacy_append");

        EventTracker eventTracker = new EventTracker();
        PageHandler pageHandler = registry.w;
        synchronized (pageHandler) {
            pageHandler.factory.register(eventTracker);
            pageHandler.cache.entries.clear();
        }

    }
}
