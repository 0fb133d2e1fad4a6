package listeners;

/**
 * Told when the device's network changes.
 */
public interface NetworkListener {
    void onNetworkChanged();
}
