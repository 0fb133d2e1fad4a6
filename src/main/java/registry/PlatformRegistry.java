package registry;

import app.core.SeenUrls;

/**
 * Service type under which the platform registers itself.
 */
public interface PlatformRegistry extends SeenUrls {
}
