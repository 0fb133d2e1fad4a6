/*
 * A MediaInfo2 subclass that keeps position and duration in its own fields and reports media type
 * 2; construction sets count to 2 and id to a decoded string. Its setters and getters read and
 * write only these local fields.
 */
package app.sellero;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class StreamMediaInfo extends MediaInfo2 {

    public long duration;
    public long position;

    public StreamMediaInfo() {
        this.count = 2;
        this.id = Strings.BillingBridge.decodeString("", "");
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    static { Strings.BillingBridge.decodeString("", ""); }
}
