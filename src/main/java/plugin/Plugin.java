package plugin;

import java.util.Map;

/**
 * A plugin adds factories to the platform, each keyed by the type it provides.
 */
public interface Plugin {
    Map<Class<?>, Object> getFactories();
}
