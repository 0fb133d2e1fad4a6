/*
 * Builds the foreground notification for the casting BackgroundService from a MediaItem, using a
 * RemoteViews layout whose buttons fire PendingIntents at ControlActivity and
 * LocalControlReceiver. updateNotification is the entry point: it defers calls arriving within 1.5
 * s of the previous one, and otherwise sends type-3 items to the image layout and all others to
 * the media layout. Play state and device name come from the CastMediaController singleton, and
 * text colours follow ThemeUtils.isDarkTheme.
 */
package app.sellero;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.connectsdk.device.ConnectableDevice;

import java.util.HashSet;
import java.util.Locale;

import app.buffer.BillingBridge;
import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.activity.ControlActivity;
import remote.control.tv.firetv.firestick.cast.BackgroundService;
import remote.control.tv.firetv.firestick.cast.LocalControlReceiver;
import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

public final class MediaNotifier {
    /**
     * A Handler built without a looper argument binds to the looper of the constructing thread, so
     * updates deferred by updateNotification run on that thread.
     */
    public final Handler handler = new Handler();
    public BackgroundService service;
    /**
     * Time in milliseconds of the most recent updateNotification call, whether it built
     * immediately or was deferred.
     */
    public long lastUpdateTime;

    public MediaNotifier(BackgroundService s) {
        service = s;
    }

    /**
     * Posts the ongoing media notification, or returns without posting when the item is neither
     * supported by PlaylistLoader nor of a recognised format.
     */
    public void showMediaNotification(MediaItem itm) {

        if (service == null) return;

        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.notification_control_media);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(BillingBridge.decode("", ""));
            notification = new Notification.Builder(service, BillingBridge.decode("", ""))
                    .setCustomContentView(rv)
                    .setCustomBigContentView(rv)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_logo_notification)
                    .build();
        } else {
            // Before O, the fields are set directly and the ongoing flag keeps the notification
            // from being swiped away.
            notification = new Notification();
            notification.contentView = rv;
            notification.icon = R.drawable.ic_logo_notification;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }

        Intent intent = new Intent(service, ControlActivity.class);
        intent.putExtra(BillingBridge.decode("", ""), 1);
        intent.putExtra(BillingBridge.decode("", ""), true);

        // Items that PlaylistLoader supports get the value 2 in a decoded extra; all others must
        // pass the format check below, and then get 1.
        if (PlaylistLoader.isSupported(itm)) {
            intent.putExtra(BillingBridge.decode("", ""), 2);
        } else {
            // known when the format is recognised or the path's extension is listed
            boolean known = false;
            if (itm != null) {
                if (PlaylistLoader.detectFormat(itm.getFileName()) == 1) {
                    known = true;
                } else {
                    String path = itm.getSubtitleUrl();
                    HashSet extensions = PlaylistLoader.knownFormats;
                    if (path != null) {
                        String ext = PlaylistLoader.getExtension(path);
                        // Lower-casing with Locale.US keeps the lookup independent of the device
                        // locale; if the extension is not listed, the whole path string is tried
                        // next.
                        known = extensions.contains(ext == null ? null : ext.toLowerCase(Locale.US));
                    }
                    if (!known) {
                        known = extensions.contains(path);
                    }
                }
            }
            // Returning here posts nothing, so startForeground is not called for unrecognised
            // media.
            if (!known) {
                return;
            }
            intent.putExtra(BillingBridge.decode("", ""), 1);
        }

        // All these PendingIntents use request code 51 with FLAG_UPDATE_CURRENT, which replaces
        // the extras of a matching existing PendingIntent, so the newest extras take effect.
        rv.setOnClickPendingIntent(R.id.remote_controller, PendingIntent.getActivity(service, 51, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        rv.setOnClickPendingIntent(com.connectsdk.R.id.stop, PendingIntent.getBroadcast(service, 51, new Intent(BillingBridge.decode("", "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        rv.setOnClickPendingIntent(R.id.play_pause, PendingIntent.getBroadcast(service, 51, new Intent(BillingBridge.decode("", "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        // The icon reuses the playlist support check: supported items show the music icon and all
        // others the video icon.
        rv.setImageViewResource(R.id.notification_icon, PlaylistLoader.isSupported(itm) ? R.drawable.ic_float_music : R.drawable.ic_float_video);

        CastMediaController mc = CastMediaController.INSTANCE;
        // The play/pause icon reflects the controller's state at build time and changes only when
        // the notification is rebuilt.
        if (mc.isPlaying()) {
            rv.setImageViewResource(R.id.play_pause, R.drawable.icon_notification_pause);
        } else {
            rv.setImageViewResource(R.id.play_pause, R.drawable.icon_notification_play);
        }

        String title = itm.getTitle();
        if (TextUtils.isEmpty(title)) {
            rv.setTextViewText(com.connectsdk.R.id.title, service.getString(R.string.media));
        } else {
            rv.setTextViewText(com.connectsdk.R.id.title, title);
        }
        ConnectableDevice device = mc.device;
        // When no device is connected, the subtitle is left blank instead of throwing.
        rv.setTextViewText(R.id.subtitle, device == null ? "" : device.getFriendlyName());

        // setInt calls the named setter on the view by reflection; the title is white in dark
        // theme and a decoded colour otherwise, and the subtitle follows the same theme test.
        rv.setInt(com.connectsdk.R.id.title, BillingBridge.decode("", ""), ThemeUtils.isDarkTheme(service) ? Color.WHITE : Color.parseColor(BillingBridge.decode("", "")));
        rv.setInt(R.id.subtitle, BillingBridge.decode("", ""), !ThemeUtils.isDarkTheme(service) ? Color.parseColor(BillingBridge.decode("", "")) : Color.WHITE);
        rv.setInt(com.connectsdk.R.id.stop, BillingBridge.decode("", ""), ThemeUtils.isDarkTheme(service) ? R.drawable.icon_notification_stop : R.drawable.icon_notification_stop);
        // Starting the foreground with id 34 shows the notification and keeps the service in the
        // foreground; reusing id 34 replaces whatever notification was shown before.
        service.startForeground(34, notification);
    }

    /**
     * Posts the image-cast notification, which offers stop and open-controller actions but has no
     * play/pause button.
     */
    public void showImageNotification(MediaItem itm) {
        if (service == null) return;

        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.notification_control_image);

        Intent intent = new Intent(service, ControlActivity.class);
        intent.putExtra(BillingBridge.decode("", ""), 1);
        intent.putExtra(BillingBridge.decode("", ""), 3);
        intent.putExtra(BillingBridge.decode("", ""), true);

        rv.setOnClickPendingIntent(R.id.remote_controller, PendingIntent.getActivity(service, 51, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        rv.setOnClickPendingIntent(com.connectsdk.R.id.stop, PendingIntent.getBroadcast(service, 51, new Intent(BillingBridge.decode("", "")).setClass(service, LocalControlReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // Unlike the media path, the title is used as it is, with no fallback when it is empty.
        rv.setTextViewText(com.connectsdk.R.id.title, itm.getTitle());

        ConnectableDevice device = CastMediaController.INSTANCE.device;
        rv.setTextViewText(R.id.subtitle, device == null ? "" : device.getFriendlyName());

        rv.setInt(com.connectsdk.R.id.title, BillingBridge.decode("", ""), ThemeUtils.isDarkTheme(service) ? Color.WHITE : Color.parseColor(BillingBridge.decode("", "")));
        rv.setInt(R.id.subtitle, BillingBridge.decode("", ""), !ThemeUtils.isDarkTheme(service) ? Color.parseColor(BillingBridge.decode("", "")) : Color.WHITE);
        rv.setInt(com.connectsdk.R.id.stop, BillingBridge.decode("", ""), ThemeUtils.isDarkTheme(service) ? R.drawable.icon_notification_stop : R.drawable.icon_notification_stop);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(BillingBridge.decode("", ""));

            notification = new Notification.Builder(service, BillingBridge.decode("", ""))
                    .setSmallIcon(R.drawable.ic_logo_notification)
                    .setAutoCancel(false)
                    .setCustomContentView(rv)
                    .setCustomBigContentView(rv)
                    .build();
        } else {
            notification = new Notification();
            notification.contentView = rv;
            notification.icon = R.drawable.ic_logo_notification;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
        }

        // From Q onward, the connected-device foreground service type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(34, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            service.startForeground(34, notification);
        }
    }

    /**
     * Throttles rebuilds: a call within 1500 ms of the previous one cancels any pending deferred
     * update and schedules a new one 1500 ms later, so a burst of calls collapses into a single
     * rebuild once it settles. For example, with calls at 0, 1000 and 2000 ms, the first builds at
     * once, the second schedules a build for 2500, and the third, coming 1000 ms after the second,
     * cancels that and schedules one for 3500.
     */
    public void updateNotification(final MediaItem itm) {
        if ((System.currentTimeMillis() - lastUpdateTime) < 1500L) {
            lastUpdateTime = System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new com.connectsdk.device.w_2(6, this, itm), 1500L);
        } else {
            lastUpdateTime = System.currentTimeMillis();
            try {
                // A null item is skipped without posting anything; type 3 selects the image
                // layout.
                if (itm != null) {
                    if (itm.getMediaType() == 3) {
                        showImageNotification(itm);
                    } else {
                        showMediaNotification(itm);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates a low-importance channel with vibration and lights turned off; a RuntimeException
     * from the system service is printed rather than thrown.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(String id) {

        NotificationChannel channel = new NotificationChannel(id, BillingBridge.decode("", ""), NotificationManager.IMPORTANCE_LOW);
        channel.enableVibration(false);
        channel.enableLights(false);

        try {
            NotificationManager manager = (NotificationManager) service.getApplicationContext().getSystemService(BillingBridge.decode("", ""));
            manager.createNotificationChannel(channel);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

}
