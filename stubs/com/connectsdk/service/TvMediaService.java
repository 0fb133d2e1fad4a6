// Connect SDK replacement (the SDK is not served): media player, media control and volume of the stand-in TV, over its /media HTTP endpoints.
package com.connectsdk.service;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TvMediaService implements MediaPlayer, MediaControl, VolumeControl {
    /** Seek step of rewind/fastForward, in milliseconds. */
    static final long SKIP_MS = 10_000L;

    private final String baseUrl;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor();
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final List<VolumeListener> volumeListeners = new CopyOnWriteArrayList<>();
    private final List<MediaInfoListener> mediaInfoListeners = new CopyOnWriteArrayList<>();
    private ScheduledFuture<?> polling;
    private String lastState;
    private double lastVolume = -1;

    /** baseUrl: the stand-in TV's address, e.g. http://192.168.1.20:8060 */
    public TvMediaService(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
    }

    // ---- MediaPlayer ----

    @Override
    public void playMedia(final MediaInfo mediaInfo, boolean shouldLoop, final LaunchListener listener) {
        launch("/media/play", mediaInfo, shouldLoop, listener);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch("/media/image", mediaInfo, false, listener);
    }

    /**
     * Returns nothing, unlike Connect SDK, where subscribeMediaInfo gives a ServiceSubscription to
     * unsubscribe with; a listener added here stays in the list for the life of this service.
     */
    @Override
    public void subscribeMediaInfo(MediaInfoListener listener) {
        mediaInfoListeners.add(listener);
    }

    private void launch(final String path, final MediaInfo mediaInfo, boolean loop, final LaunchListener listener) {
        final String form = "url=" + enc(mediaInfo.getUrl()) + "&mime=" + enc(mediaInfo.getMimeType())
                + "&title=" + enc(mediaInfo.getTitle()) + "&loop=" + loop;
        io.execute(() -> {
            try {
                JSONObject status = request("POST", path, form);
                mediaInfo.setDuration(status.optLong("duration"));
                final MediaLaunchObject launched = new MediaLaunchObject(new LaunchSession(this), this);
                main.post(() -> {
                    if (listener != null) listener.onSuccess(launched);
                    for (MediaInfoListener l : mediaInfoListeners) l.onSuccess(mediaInfo);
                });
                notifyStatus(status);
            } catch (ServiceCommandError e) {
                fail(listener, e);
            }
        });
    }

    // ---- MediaControl ----

    @Override
    public void play(ResponseListener<Object> listener) {
        command("POST", "/media/control", "action=play", listener);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        command("POST", "/media/control", "action=pause", listener);
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        command("POST", "/media/control", "action=stop", listener);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        command("POST", "/media/skip", "by=" + (-SKIP_MS), listener);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        command("POST", "/media/skip", "by=" + SKIP_MS, listener);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        command("POST", "/media/seek", "position=" + position, listener);
    }

    @Override
    public void getPosition(final PositionListener listener) {
        status(listener, "position");
    }

    @Override
    public void getDuration(final DurationListener listener) {
        status(listener, "duration");
    }

    @Override
    public void getPlayState(final PlayStateListener listener) {
        io.execute(() -> {
            try {
                final JSONObject status = request("GET", "/media/status", null);
                final PlayStateStatus state = toPlayState(status.optString("state"));
                main.post(() -> listener.onSuccess(state));
            } catch (ServiceCommandError e) {
                fail(listener, e);
            }
        });
    }

    /**
     * Returns nothing, unlike Connect SDK, where subscribePlayState gives a ServiceSubscription to
     * unsubscribe with; a listener added here stays, and the shared status poll it starts is never
     * stopped.
     */
    @Override
    public void subscribePlayState(PlayStateListener listener) {
        if (!playStateListeners.contains(listener)) playStateListeners.add(listener);
        startPolling();
    }

    // ---- VolumeControl ----

    @Override
    public void subscribeVolume(VolumeListener listener) {
        // subscribeVolume returns nothing here, unlike Connect SDK, which gives a
        // ServiceSubscription to unsubscribe with; a listener added here stays in the list for the
        // life of this service.
        volumeListeners.add(listener);
        startPolling();
    }

    // ---- plumbing ----

    private synchronized void startPolling() {
        if (polling != null) return;
        polling = poller.scheduleWithFixedDelay(() -> {
            try {
                notifyStatus(request("GET", "/media/status", null));
            } catch (ServiceCommandError e) {
                for (PlayStateListener l : playStateListeners) fail(l, e);
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /** Tells subscribers what changed since the last status. */
    private void notifyStatus(JSONObject status) {
        final String state = status.optString("state");
        if (!state.equals(lastState)) {
            lastState = state;
            final PlayStateStatus playState = toPlayState(state);
            main.post(() -> {
                for (PlayStateListener l : playStateListeners) l.onSuccess(playState);
            });
        }
        final double volume = status.optDouble("volume", -1);
        if (volume != lastVolume) {
            lastVolume = volume;
            main.post(() -> {
                for (VolumeListener l : volumeListeners) l.onSuccess((float) volume);
            });
        }
    }

    private void status(final ResponseListener<Long> listener, final String field) {
        io.execute(() -> {
            try {
                final long value = request("GET", "/media/status", null).optLong(field);
                main.post(() -> listener.onSuccess(value));
            } catch (ServiceCommandError e) {
                fail(listener, e);
            }
        });
    }

    private void command(final String method, final String path, final String form, final ResponseListener<Object> listener) {
        io.execute(() -> {
            try {
                final JSONObject status = request(method, path, form);
                main.post(() -> {
                    if (listener != null) listener.onSuccess(status);
                });
                notifyStatus(status);
            } catch (ServiceCommandError e) {
                fail(listener, e);
            }
        });
    }

    private <T> void fail(final ResponseListener<T> listener, final ServiceCommandError error) {
        main.post(() -> {
            if (listener != null) listener.onError(error);
        });
    }

    static PlayStateStatus toPlayState(String state) {
        for (PlayStateStatus s : PlayStateStatus.values()) {
            if (s.name().equalsIgnoreCase(state)) return s;
        }
        return PlayStateStatus.Unknown;
    }

    private JSONObject request(String method, String path, String form) throws ServiceCommandError {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : readAll(in);
            if (code >= 400) {
                throw new ServiceCommandError(code, body.isEmpty() ? c.getResponseMessage() : body);
            }
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (ServiceCommandError e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceCommandError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    private static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
