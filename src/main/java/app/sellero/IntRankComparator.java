/*
 * Orders MediaInfo2 items by ascending priority, treating the same reference as equal and placing
 * null items before non-null ones.
 */
package app.sellero;

import java.util.Collections;
import java.util.Comparator;

public final class IntRankComparator implements Comparator<MediaInfo2> {

    @Override
    public int compare(MediaInfo2 left, MediaInfo2 right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        int leftRank = left.priority;
        int rightRank = right.priority;
        // Example: priorities 3 and 7 give a negative result, so the priority-3 item sorts first.
        return Integer.compare(leftRank, rightRank);
    }

    @Override
    public Comparator<MediaInfo2> reversed() {
        // Reversing swaps the arguments, so nulls move to the end as well.
        return Collections.reverseOrder(this);
    }
}
