package lifecycle;

/**
 * Single start hook.
 */
public interface Startable {
    void start();
}
