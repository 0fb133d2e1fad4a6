package pair;

/** Two values that can be set again. */
public class MutablePair<F, S> {
    public F first;
    public S second;
}
