package app.core;

/**
 * Neither the platform nor its host has a service of the asked type.
 */
public final class ServiceNotFoundException extends RuntimeException {
    public ServiceNotFoundException() {
        super("Service not found");
    }
}
