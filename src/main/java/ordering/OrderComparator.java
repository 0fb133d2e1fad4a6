package ordering;

import java.util.Comparator;

import remote.control.tv.firetv.firestick.cast.MediaInfo2;
import remote.control.tv.firetv.firestick.cast.PlaylistLoader;

/** The media list's third sort order (kind 1): by file type, then name, as PlaylistLoader.compareNames orders paths. */
public final class OrderComparator implements Comparator<Object> {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        MediaInfo2 a = (MediaInfo2) o1;
        MediaInfo2 b = (MediaInfo2) o2;
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a == b) {
            return 0;
        }
        return PlaylistLoader.compareNames(a.url, b.url);
    }
}
