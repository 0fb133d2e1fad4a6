/*
 * The single bit for ServiceDescriptor.kind, exposed through OptionFlag.getValue; REMOTE has the
 * bit value 1.
 */
package discovery.rpc;

import options.OptionFlag;

/**
 * Where a service runs (ServiceDescriptor.kind bits).
 */
public enum ServiceKind implements OptionFlag {
    REMOTE(1);

    public final int value;

    ServiceKind(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
