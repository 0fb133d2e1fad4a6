package transport;

/**
 * A named channel that can be started, stopped and ordered by the priority in its config.
 */
public interface NamedChannel extends Comparable {
    String getName();

    void start();

    void stop();

    boolean isAvailable();

    PriorityMap getConfig();
}
