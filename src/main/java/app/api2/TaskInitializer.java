/*
 * Service type with a single initialize step, looked up by class through getService.
 */
package app.api2;

import app.core.PlatformService;

public interface TaskInitializer extends PlatformService {
    void initialize();
}
