/*
 * A thread that hands one tag and message to FileLogger.writeToFile away from the caller's thread,
 * always with silent false and forced true.
 */
package app.util2;

import android.content.Context;

public final class ReportThread extends Thread {
    public final FileLogger logger;
    public final Context context;
    public final String tag;
    public final String message;
    public final boolean silent;
    public final boolean forced;

    public ReportThread(FileLogger logger2, Context context2, String tag2, String message2) {
        this.logger = logger2;
        this.context = context2;
        this.tag = tag2;
        this.message = message2;
        this.silent = false;
        this.forced = true;
    }

    @Override
    public final void run() {
        // With no Runnable target, Thread.run does nothing here, so the only writing happens in
        // the next line.
        super.run();
        this.logger.writeToFile(this.context, this.tag, this.message, this.silent, this.forced);
    }
}
