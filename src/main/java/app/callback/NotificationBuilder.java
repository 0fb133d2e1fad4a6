package app.callback;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/** A small notification builder over androidx's NotificationCompat.Builder: the caller fills the fields, then build(). */
public final class NotificationBuilder {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    /** Holds the small icon until build(). */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public PendingIntent contentIntent;

    private final NotificationCompat.Builder builder;
    private NotificationCompat.Style style;
    private boolean autoCancel;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.builder = new NotificationCompat.Builder(context, channelId);
    }

    /** Cuts a text to the length a notification keeps. */
    public static CharSequence prepareText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    /** A tap opens the app and clears the notification. */
    public void applyDefaults() {
        autoCancel = true;
    }

    public Notification build() {
        builder.setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setLargeIcon(largeIcon)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel);
        if (style != null) {
            builder.setStyle(style);
        }
        return builder.build();
    }
}
