/*
 * Appends text to log files in a directory inside the app's files area. log and logToDefaultFile
 * pass content to startLogThread, which starts a new ReportThread for every call. writeToFile gets
 * the file through getLogFile, which first creates the file, or recreates it empty when it exceeds
 * 7200 KB or a reset is requested. It then appends an optional timestamp header followed by the
 * content. The synchronized instance methods all lock the same FileLogger object, so writes made
 * through one instance never interleave.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.text.format.Time;

import app.buffer.BillingBridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileLogger {

    public static final String LOG_FILE_NAME;

    public static FileLogger instance;

    public static File getLogFile(Context context, String logFileName, boolean reset) {
        try {
            prepareLogFile(context, logFileName, reset);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even if preparation threw an IOException. In that case it may not
        // exist yet, and the append-mode FileOutputStream in writeToFile creates it.
        return new File(getLogDirectory(context) + File.separator + logFileName);
    }

    /**
     * Fields are not zero-padded, and Time months are zero-based, hence the +1. For example, 5
     * March at 9:07:03 gives the year, 3 and 5, then a space, then 9, 7 and 3, each joined by the
     * decoded separators.
     */
    public static String getTimestamp() {
        Time time = new Time();
        time.setToNow();
        return String.valueOf(time.year)
                + BillingBridge.decodeString("", "")
                + (time.month + 1)
                + BillingBridge.decodeString("", "")
                + time.monthDay
                + " "
                + time.hour
                + BillingBridge.decodeString("", "")
                + time.minute
                + BillingBridge.decodeString("", "")
                + time.second;
    }

    public static String getLogDirectory(Context context) {
        // From API 24 the directory lives in device-protected storage, which can be read before
        // the user first unlocks the device. Below API 24 the normal files directory is used.
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
        }
        File file = new File(context.getFilesDir().getAbsolutePath()
                + BillingBridge.decodeString("", ""));
        // The second mkdirs runs only when the first one left no directory. If both fail, nothing
        // reports it and the path is returned anyway.
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file.getAbsolutePath();
    }

    // 文件超过 7200 KB 或要求重置时，删除并重新创建
    public static void prepareLogFile(Context context, String logFileName, boolean reset) throws IOException {
        File file = new File(getLogDirectory(context)
                + BillingBridge.decodeString("", "")
                + logFileName);
        if (file.exists()) {
            // available() on a freshly opened FileInputStream gives the file's size in bytes. For
            // example, 7,500,000 bytes is about 7324 KB, which is over 7200, so the file is
            // recreated empty.
            FileInputStream fileInputStream = new FileInputStream(file);
            int available = fileInputStream.available();
            fileInputStream.close();
            if (available / 1024.0d > 7200.0d || reset) {
                file.delete();
                file.createNewFile();
                return;
            }
            return;
        }
        file.createNewFile();
    }

    public final synchronized void logToDefaultFile(Context context, String content) {
        startLogThread(context, LOG_FILE_NAME, content);
    }

    public final synchronized void startLogThread(Context context, String logFileName, String content) {
        new ReportThread(this, context, logFileName, content).start();
    }

    public final synchronized void writeToFile(
            Context context,
            String logFileName,
            String content,
            boolean resetFile,
            boolean withTimestamp) {
        try {
            File logFile = getLogFile(context, logFileName, resetFile);
            // Opening with true appends, so each entry goes to the end of the file unless
            // getLogFile has just recreated it.
            FileOutputStream fileOutputStream = new FileOutputStream(logFile, true);
            if (withTimestamp) {
                // Each timestamped entry starts on a new CRLF line, followed by the time and a
                // decoded separator.
                String str = "\r\n" + getTimestamp() + BillingBridge.decodeString("", "");
                fileOutputStream.write(str.getBytes());
            }
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void log(final Context context, final String content) {
        // Forwards unchanged to the default log file, which means a new background thread per
        // message.
        String message = content;
        logToDefaultFile(context, message);
    }

    static {
        BillingBridge.decodeString("", "");
        // Fixed once at class load. It is the file name that log and logToDefaultFile write to.
        LOG_FILE_NAME = BillingBridge.decodeString("", "");
    }
}
