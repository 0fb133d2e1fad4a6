/*
 * Posts one notification that opens MainActivity when tapped, using BaseApp.instance as the
 * context throughout. showNotification builds the launch intent and its PendingIntent, and creates
 * a high-importance channel on API 26 and later. It then fills a NotificationBuilder with the
 * title, text, style and icons, posts the notification, records an event with EventTracker and
 * sets LogUtil.sInitialized. isActivityAlive and isEnabled are standalone checks that
 * showNotification does not call.
 */
package app.util2;

import app.buffer.BillingBridge;
import app.callback.NotificationBuilder;
import app.callback.NotificationStyle;
import app.devices.LogUtil;
import tracking.EventTracker;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import remote.control.tv.firetv.firestick.R;
import remote.control.tv.firetv.firestick.activity.MainActivity;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class NotificationHelper {

    public static final String NOTIFICATION_SERVICE_NAME;

    public static void showNotification() {
        // BaseApp.instance must already be set, because every system lookup and resource read
        // below goes through it.
        Context context = BaseApp.instance;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE_NAME);
        Intent launchIntent =
                new Intent(
                        BillingBridge.decodeString("", ""));
        launchIntent.addCategory(BillingBridge.decodeString("", ""));
        launchIntent.setComponent(new ComponentName(BaseApp.instance, MainActivity.class));
        launchIntent.setFlags(270532608);
        PendingIntent pendingLaunchIntent =
                PendingIntent.getActivity(BaseApp.instance, 0, launchIntent, 67108864);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26. Creating a channel whose id already exists leaves
            // the user's settings for it unchanged, so this can repeat on every call. The same
            // string serves as both the system service name and the channel's visible name.
            NotificationChannel channel =
                    new NotificationChannel(
                            BillingBridge.decodeString("", ""),
                            NOTIFICATION_SERVICE_NAME,
                            NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationBuilder notificationBuilder = new NotificationBuilder(BaseApp.instance, BillingBridge.decodeString("", ""));
        // The bell string is formatted into remote_notification_title, and prepareText is applied
        // to both the title and the content text before they are stored.
        notificationBuilder.contentTitle =
                NotificationBuilder.prepareText(
                        String.format(
                                BaseApp.instance.getString(R.string.remote_notification_title), BaseApp.instance.getString(R.string.bell)));
        notificationBuilder.contentText =
                NotificationBuilder.prepareText(BaseApp.instance.getString(R.string.notification_content_gpt));
        notificationBuilder.setStyle(new NotificationStyle());
        notificationBuilder.notification.icon = R.drawable.ic_logo_notification;
        Bitmap largeIcon = BitmapFactory.decodeResource(BaseApp.instance.getResources(), R.drawable.ic_logo_notification);
        // Scaling happens only below API 27, where an icon larger than the compat maximum
        // dimensions is shrunk. From API 27 the bitmap is passed on as decoded.
        if (largeIcon != null && Build.VERSION.SDK_INT < 27) {
            Resources res = notificationBuilder.context.getResources();
            int maxWidth =
                    res.getDimensionPixelSize(
                            com.connectsdk.R.dimen.compat_notification_large_icon_max_width);
            int maxHeight =
                    res.getDimensionPixelSize(
                            com.connectsdk.R.dimen.compat_notification_large_icon_max_height);
            boolean needsScaling = largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight;
            if (needsScaling) {
                double widthRatio = ((double) maxWidth) / Math.max(1, largeIcon
                        .getWidth());
                double heightRatio = ((double) maxHeight) / Math.max(1, largeIcon
                        .getHeight());
                // The smaller ratio keeps the aspect ratio and fits both bounds. For example, a
                // 256×128 icon with 64×64 limits gives ratios 0.25 and 0.5, so 0.25 scales it to
                // 64×32. Math.max(1, …) keeps a zero-sized side from being used as a divisor.
                double ratio = Math.min(widthRatio, heightRatio);
                largeIcon =
                        Bitmap.createScaledBitmap(
                                largeIcon,
                                (int) Math.ceil(largeIcon.getWidth() * ratio),
                                (int) Math.ceil(largeIcon.getHeight() * ratio),
                                true);
            }
        }
        notificationBuilder.largeIcon = largeIcon;
        notificationBuilder.applyDefaults();
        notificationBuilder.contentIntent = pendingLaunchIntent;
        // Posting under the fixed id 100 replaces any earlier notification from this method rather
        // than adding another.
        notificationManager.notify(100, notificationBuilder.build());
        EventTracker.track(BaseApp.instance, BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""));
        // This is set only after the notification has been posted, so an exception earlier in the
        // method leaves it unchanged.
        LogUtil.sInitialized = true;
    }

    /**
     * True only for a non-null activity that is neither finishing nor already destroyed. Both
     * checks are needed because they report different lifecycle states.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    static {
        BillingBridge.decodeString("", "");
        // Fixed once at class load. It is used both for the getSystemService lookup and as the
        // channel name.
        NOTIFICATION_SERVICE_NAME = BillingBridge.decodeString("", "");
    }

    /**
     * Reports whether the user has notifications enabled for the whole app. showNotification posts
     * without checking this.
     */
    public static boolean isEnabled(android.content.Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
