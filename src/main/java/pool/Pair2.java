/*
 * An immutable pair of two values whose equality compares both parts with null-tolerant equals.
 */
package pool;

public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair2)) return false;
        Pair2 p = (Pair2) o;
        return  ObjectUtils.equal(p.first, first) && ObjectUtils.equal(p.second, second);
    }

    @Override
    public final int hashCode() {
        // The hash is the XOR of the two parts' hashes, with a null part counting as 0; for
        // example, hashes 6 and 3 give 5.
        int hashCode = 0;
        if (first != null) {
            hashCode =  this.first.hashCode();
        }
        if (this.second != null) {
            hashCode ^=  this.second.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        return "Pair" + "{" + this.first + " " + this.second + "}";
    }
}
