package app.callback;

import androidx.core.app.NotificationCompat;

/** The notification's style: its text expands in full. */
public final class NotificationStyle extends NotificationCompat.BigTextStyle {
}
