/*
 * Static helpers wrapping three Android calls: service binding with an executor, system-generated
 * notification contextual actions, and TLS session tickets on a socket.
 */
package app.compat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

public final class PlatformCompat {
    /**
     * The parameter order differs from Context.bindService. Returns that call's result, which is
     * false when the system could not bind.
     */
    public static boolean bindServiceCompat(int flags, Context context, Intent service,
            ServiceConnection connection, Executor executor) {
        return context.bindService(service, flags, executor, connection);
    }

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

}
