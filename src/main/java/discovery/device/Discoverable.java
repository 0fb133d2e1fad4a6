/*
 * Declares an id, a type and a refresh call for implementers.
 */
package discovery.device;

public interface Discoverable
{
    String getId();

    String getType();

    void refresh();
}
