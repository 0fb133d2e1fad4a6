/*
 * Single release hook for freeing whatever an implementer holds.
 */
package ads;

public interface Releasable {
    void release();
}
