package util;

/**
 * A connection from a served service (handler type H) to a service it calls (client type C).
 */
public final class Connection<H, C> {
}
