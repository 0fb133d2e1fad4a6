/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package discovery.device;

public interface Tag {
}
