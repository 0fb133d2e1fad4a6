/*
 * Orders MediaInfo2 items by ascending timestamp, checking a null left argument before a null
 * right one and identity last. Example: timestamps 10 and 4 give a positive result.
 */
package app.sellero;

import java.util.Comparator;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;

public final class RankComparator implements Comparator<MediaInfo2> {

    public RankComparator() {
    }

    @Override
    public int compare(MediaInfo2 left, MediaInfo2 right) {
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        return (left == right) ? 0 : Long.compare(left.timestamp, right.timestamp);
    }
}
