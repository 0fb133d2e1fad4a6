/*
 * Keeps the factory maps registered by plugins, in registration order, and answers lookups across
 * them. register checks every entry's value is an instance of its key class and throws
 * IllegalArgumentException before adding anything otherwise. getFactories returns a new list
 * holding each map's value for the exact key, empty when none match.
 */
package app.core;

import java.util.LinkedList;
import java.util.Map;

public final class FactoryRegistry {
    public final LinkedList<Map<Class<?>, Object>> factories;

    public FactoryRegistry() {
        factories = new LinkedList<>();
    }

    public final LinkedList getFactories(Class type) {
        LinkedList factoriesOfType = new LinkedList<>();
        for (Map platformFactories : factories) {
            if (platformFactories.containsKey(type)) {
                factoriesOfType.add(platformFactories.get(type));
            }
        }
        return factoriesOfType;
    }

    public final void register(Map<Class<?>, Object> factories) {
        for (Map.Entry<Class<?>, Object> entry : factories.entrySet()) {
            if (entry.getKey().isAssignableFrom(entry.getValue().getClass())) {
                continue;
            }
            throw new IllegalArgumentException("Factory " + entry.getValue().toString() + " not of type " + entry.getKey().toString());
        }
        this.factories.add(factories);
    }
}
