/*
 * Subtype of AdEventListener that adds no methods of its own.
 */
package ads;

public interface FullScreenAdListener extends AdEventListener {
}
