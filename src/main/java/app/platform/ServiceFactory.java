package app.platform;

/**
 * Creates an additional set of system services.
 *
 */
public interface ServiceFactory {
    /**
     * Return the set of Services.
     * @return the created services, or null if none
     */
    SystemServiceRegistry create();
}
