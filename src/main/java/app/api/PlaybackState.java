/*
 * MediaInfo2 subclass that keeps position and duration in its own fields through overridden
 * accessors, along with an index, a playing flag and a volume.
 */
package app.api;

import app.buffer.StringCipher;
import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class PlaybackState extends MediaInfo2 {

    public long duration;
    public int index;
    public boolean playing;
    public long position;
    public int volume;

    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    /**
     * Stores the value as given, with no clamping, so position can exceed duration.
     */
    @Override
    public void setPosition(long pos) {
        this.position = pos;
    }

    @Override
    public void setDuration(long dur) {
        this.duration = dur;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getPosition() {
        return position;
    }
}
