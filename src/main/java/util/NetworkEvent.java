package util;

/**
 * A change of the device's network, handed to the channels, listeners and registrar.
 */
public final class NetworkEvent {
}
