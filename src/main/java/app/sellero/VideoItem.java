/*
 * Subtype of MediaInfo2 for videos. It reports media type 1 and keeps its own position and
 * duration fields behind the getters and setters. The constructor sets count to 1 and a fixed id.
 */
package app.sellero;

import java.util.ArrayList;

import app.buffer.StringCipher;
import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class VideoItem extends MediaInfo2 {
    /**
     * Both fields start at 0 and are public, so they change through the setters or by direct
     * assignment.
     */
    public long duration;
    public long position;

    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    @Override
    public final int getMediaType() {
        return 1;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void setPosition(long position) {
        this.position = position;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public VideoItem() {
        new ArrayList();
        count = 1;
        id = StringCipher.BillingBridge.decodeString("", "");
    }

    /** The clip's label as MediaStore gives it. */
    public String label;
}
