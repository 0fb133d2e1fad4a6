package core;

/**
 * A client of a remote service.
 */
public interface Iface {
}
