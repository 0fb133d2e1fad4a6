package discovery.device;

/**
 * Abstract implementation of {@link DiscoveryService} that provides subclasses with
 * no-op implementations of several methods.
 */
public abstract class NoOpDiscoveryService implements DiscoveryService 
{

    /**
     * These hooks are final, so subclasses cannot attach work to any lifecycle event. Every such
     * call does nothing.
     */
    @Override
    public final void onCreate() {
        // No-op.
    }

    @Override
    public final void onDestroy() {
        // No-op.
    }

    @Override
    public final void onRefresh() {
        // No-op.
    }

    @Override
    public final void onResume() {
        // No-op.
    }

    @Override
    public final void onPause() {
        // No-op.
    }

    @Override
    public final void onStop() {
        // No-op.
    }
    
    @Override
    public final void onStart() {
        // No-op.
    }

}
