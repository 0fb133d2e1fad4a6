/*
 * Logger handler that writes each message to Android Log under the tag WhisperLink, formatted as
 * source - message with the throwable attached.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import logging.Logger;

public final class WhisperLogHandler implements Logger.Handler {
	public final boolean debuggable;
	/**
	 * The flag is read once here from the app's ApplicationInfo, so debug output follows
	 * FLAG_DEBUGGABLE for the handler's whole lifetime.
	 */
	public WhisperLogHandler(Context context) {
		debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	@Override
	public final void info(String str, String str2, Exception exc) {
		Log.i("WhisperLink", String.format("%s - %s", str, str2), exc);
	}

	@Override
	public final void error(String str, String str2, Throwable th) {
		Log.e("WhisperLink", String.format("%s - %s", str, str2), th);
	}

	@Override
	public final void warning(String str, String str2, Exception exc) {
		Log.w("WhisperLink", String.format("%s - %s", str, str2), exc);
	}

	/**
	 * Debug lines are dropped for non-debuggable apps, while info, warning and error always go
	 * through.
	 */
	@Override
	public final void debug(String str, String str2, Throwable th) {
		if(this.debuggable)
			Log.d("WhisperLink", String.format("%s - %s", str, str2), th);
	}

	@Override
	public final void close() {
		// noop
	}

	@Override
	public final void flush() {
		// noop
	}
}
