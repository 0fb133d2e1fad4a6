package app.api2;

import app.core.SeenUrls;

/**
 * Registered under this type with a no-op implementation whenever the engine registry is created.
 */
public interface TaskInitializer extends SeenUrls {
    void initialize();
}
