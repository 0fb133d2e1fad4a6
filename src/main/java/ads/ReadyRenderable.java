/*
 * A ViewProvider that can also report through isReady whether it is ready.
 */
package ads;

public interface ReadyRenderable extends ViewProvider {
    boolean isReady();
}
