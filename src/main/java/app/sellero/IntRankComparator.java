package app.sellero;

import java.util.Collections;
import java.util.Comparator;

public final class IntRankComparator implements Comparator<RankedEntry> {

    @Override
    public int compare(RankedEntry left, RankedEntry right) {
        if (left == right) {
            return 0;
        }
        if (left == null) {
            return -1;
        }
        if (right == null) {
            return 1;
        }
        int leftRank = left.rank;
        int rightRank = right.rank;
        return Integer.compare(leftRank, rightRank);
    }

    @Override
    public Comparator<RankedEntry> reversed() {
        return Collections.reverseOrder(this);
    }
}
