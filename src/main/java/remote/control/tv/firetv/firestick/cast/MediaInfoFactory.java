/*
 * Turns a MediaItem into a Connect SDK MediaInfo for casting, and attaches image size and rotation
 * only when the file name contains a decoded marker string. Size and rotation come from the item's
 * copy when that copy is a PlaybackState. Otherwise they come from reading the file at the item's
 * subtitle URL as an image, plus its EXIF orientation. In both paths the builder takes the URL,
 * file name and description before mediaItem.reset() is called, and the title and subtitle info
 * after it.
 */
package remote.control.tv.firetv.firestick.cast;

import app.buffer.BillingBridge;

import app.api.PlaybackState;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.connectsdk.core.MediaInfo;

import app.sellero.MediaItem;

public final class MediaInfoFactory {

    public static MediaInfo buildMediaInfo(MediaItem mediaItem) {
        // A null file name, or one without the decoded marker, skips all image work and builds
        // with no ImageConfig.
        if (mediaItem.getFileName() == null || !mediaItem.getFileName().contains(BillingBridge.decodeString("", ""))) {
            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(mediaItem.getUrl(), mediaItem.getFileName()).setDescription(mediaItem.getDescription());
            mediaItem.reset();
            return mediaInfoBuilder.setIcon((String) null)
                    .setSubtitleInfo(mediaItem.getSubtitleInfo()).setTitle(mediaItem.getTitle()).build();
        }

        MediaInfo.ImageConfig imageConfig;
        String imageFileAddress = mediaItem.getSubtitleUrl();
        // The type checks below run on the copy, while URL, name and text still come from the
        // original item.
        MediaItem itemCopy = mediaItem.copy();

        if (itemCopy instanceof PlaybackState) {
            imageConfig = new MediaInfo.ImageConfig();
            // Width comes from the volume field and height from the index field, with no file
            // read.
            imageConfig.setWidth(((PlaybackState) itemCopy).volume);
            imageConfig.setHeight(((PlaybackState) itemCopy).index);
            if (((PlaybackState) itemCopy).session != null) {
                // Rotation starts at the ImageConfig default and gains the session value only when
                // a session is present.
                imageConfig.setRotation(imageConfig.getRotation() + ((PlaybackState) itemCopy).session.value);
            }
        } else {
            // The subtitle URL is used as a local image path; a null path, or one starting with
            // the decoded prefix, gives no ImageConfig.
            if (imageFileAddress != null && !imageFileAddress.startsWith(BillingBridge.decodeString("", ""))) {
                imageConfig = new MediaInfo.ImageConfig();

                // Raw height and width of image
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels, and
                // decodeFile then returns null, so the recycle below acts only as a guard.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imageFileAddress, options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                if (bitmap != null) {
                    bitmap.recycle();
                }

                imageConfig.setHeight(imageHeight);
                imageConfig.setWidth(imageWidth);

                int rotate = 0;
                int orientation;
                try {
                    ExifInterface exif = new ExifInterface(imageFileAddress);
                    // A missing tag yields ORIENTATION_UNDEFINED, which, like the normal and
                    // flipped orientations, leaves rotate at 0.
                    orientation = exif.getAttributeInt(BillingBridge.decodeString("", ""), ExifInterface.ORIENTATION_UNDEFINED);

                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }
                } catch (Exception e) {
                    // If reading EXIF fails, the trace is printed and rotation stays 0 while the
                    // measured size is kept.
                    e.printStackTrace();
                }

                imageConfig.setRotation(rotate);
            } else {
                imageConfig = null;
            }

            // Only when the copy is a MediaInfo2 with a session, its value is added on top of the
            // EXIF rotation; for example, EXIF 90 plus a session value of 90 gives 180.
            if (imageConfig != null && itemCopy instanceof MediaInfo2 && ((MediaInfo2) itemCopy).session != null) {
                imageConfig.setRotation(imageConfig.getRotation() + ((MediaInfo2) itemCopy).session.value);
            }
        }

        MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(mediaItem.getUrl(), mediaItem.getFileName()).setDescription(mediaItem.getDescription());
        mediaItem.reset();

        // imageConfig is null here whenever no usable image path was found.
        return mediaInfoBuilder.setIcon((String) null).setImageConfig(imageConfig)
                .setSubtitleInfo(mediaItem.getSubtitleInfo())
                .setTitle(mediaItem.getTitle()).build();
    }

}
