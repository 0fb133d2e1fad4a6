package registry;

import app.core.PlatformService;

/**
 * Service type under which the platform registers itself.
 */
public interface PlatformRegistry extends PlatformService {
}
