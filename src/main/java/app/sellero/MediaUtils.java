/*
 * Provides static helpers for reading the clipboard's first item, rotating or downscaling an image
 * into a PNG, choosing a cache directory, extracting a URL's host and formatting durations.
 * rotateImage decodes the file, adds an EXIF-derived angle and hands the bitmap to
 * saveRotatedBitmap, which writes the PNG and recycles both bitmaps. The image helpers return
 * either the original path or the written file's path.
 */
package app.sellero;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import app.buffer.BillingBridge;
import remote.control.tv.firetv.firestick.base.BaseApp;

public final class MediaUtils {

    /**
     * Returns null when context is null, no service is returned, the clip is empty, or the first
     * item is null, yields no text or throws; only the first item is ever read.
     */
    public static String getClipboardText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(BillingBridge.decodeString("", ""));
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    try {
                        // coerceToText also turns URI and intent items into text, so non-text
                        // clips can still yield a string.
                        CharSequence text = item.coerceToText(context);
                        if (text != null) {
                            return text.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Throws IOException when the file cannot be decoded; EXIF is only read for paths starting
     * with a decoded prefix, and a failed read leaves the extra angle at 0.
     */
    public static String rotateImage(String path, float degrees) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("Cannot decode image: " + path);
        float exifDegrees = 0;

        if (path.startsWith(BillingBridge.decodeString("", ""))) {
            try {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(BillingBridge.decodeString("", ""), 0);
                // Values 3, 6 and 8 add 180, 90 and 270 degrees, anything else adds 0. Example:
                // degrees 90 with value 6 rotates by 180 in total.
                switch (orientation) {
                    case 3:
                        exifDegrees = 180;
                        break;
                    case 6:
                        exifDegrees = 90;
                        break;
                    case 8:
                        exifDegrees = 270;
                        break;
                    default:
                        exifDegrees = 0;
                        break;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return saveRotatedBitmap(bitmap, degrees, exifDegrees);
    }

    /**
     * Returns path unchanged when it is empty, lacks the decoded prefix, is no larger than 2400
     * pixels on either side, or when the output file cannot be created.
     */
    public static String downscaleImage(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (!path.startsWith(BillingBridge.decodeString("", ""))) {
            return path;
        }

        int maxWidth = 1920;
        int maxHeight = 1080;
        int threshold = 2400;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        if (width <= threshold && height <= threshold) {
            return path;
        }

        System.currentTimeMillis();
        // Takes the larger per-axis integer ratio. Example: 4000x3000 gives max(2, 2) = 2;
        // 2500x1000 exceeds the threshold but gives max(1, 0) = 1, a full-size decode.
        int sampleSize = Math.max(width / maxWidth, height / maxHeight);
        options.inSampleSize = sampleSize;
        // Without this reset the second decodeFile would return no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File outputFile = new File(getImageCacheDir(), BillingBridge.decodeString("", ""));

        if (!outputFile.exists() && !outputFile.createNewFile()) {
            return path;
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(outputFile));
        bitmap.recycle();
        return outputFile.getAbsolutePath();
    }

    /**
     * Rotates by the sum of both angles and writes the result into the app cache; when no
     * application context exists it returns a decoded string and writes nothing. The source bitmap
     * is recycled too, so callers must not use it afterwards.
     */
    public static String saveRotatedBitmap(Bitmap sourceBitmap, float exifRotation, float rotationType) throws IOException {
        Context context = BaseApp.instance.getApplicationContext();
        if (context == null) {
            return BillingBridge.decodeString("", "");
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(exifRotation + rotationType);

        Bitmap rotated = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                matrix, true);

        File file = new File(context.getCacheDir(), BillingBridge.decodeString("", ""));
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(file);
        rotated.compress(Bitmap.CompressFormat.PNG, 100, fos);
        rotated.recycle();
        sourceBitmap.recycle();

        return file.getAbsolutePath();
    }

    /**
     * Falls back to the external storage root only when no application context is available.
     */
    public static File getImageCacheDir() {
        Context context = BaseApp.instance.getApplicationContext();
        if (context == null) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getCacheDir();
    }

    /**
     * Returns null for empty input or anything URL cannot parse, including strings with no scheme.
     */
    public static String extractHost(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        try {
            return new URL(urlString).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatDuration(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        int seconds = totalSeconds % 60;

        if (totalHours == 0 && minutes == 0 && seconds == 0) {
            seconds = 0;
        }

        // Example: 3725000 ms gives 3725 s, 62 min and 1 h, so the three-value pattern gets 1, 2
        // and 5; 59999 ms gives 0 and 59 for the two-value pattern.
        if (milliseconds < 3600000) {
            return String.format(BillingBridge.decodeString("", ""), minutes, seconds);
        } else {
            return String.format(BillingBridge.decodeString("", ""), totalHours, minutes, seconds);
        }
    }
}
