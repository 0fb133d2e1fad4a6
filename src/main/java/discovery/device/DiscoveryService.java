package discovery.device;

/**
 * A discovery mechanism (mdns, tclocal, ...) with its id, the service type it finds and its
 * lifecycle hooks.
 */
public interface DiscoveryService extends DiscoveryEndpoint {
    @Override
    String getId();

    String getServiceType();

    void onCreate();

    void onStart();

    void onResume();

    void onRefresh();

    void onPause();

    void onStop();

    void onDestroy();
}
