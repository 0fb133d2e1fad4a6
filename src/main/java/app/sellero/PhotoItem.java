/*
 * Subtype of MediaInfo2 for still images. It reports media type 3, and its constructor sets count
 * to 3 and a fixed id.
 */
package app.sellero;

import app.buffer.StringCipher;
import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class PhotoItem extends MediaInfo2 {
    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    @Override
    public final int getMediaType() {
        return 3;
    }

    public PhotoItem() {
        count = 3;
        id = StringCipher.BillingBridge.decodeString("", "");
    }
}
