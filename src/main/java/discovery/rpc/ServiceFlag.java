/*
 * Bit values for ServiceDescriptor.flags, exposed through OptionFlag.getValue. HIDDEN is 1 and
 * DISABLED is 2, so both set give 3.
 */
package discovery.rpc;

import options.OptionFlag;

/**
 * State bits of a service (ServiceDescriptor.flags).
 */
public enum ServiceFlag implements OptionFlag {
    HIDDEN(1), DISABLED(2);

    public final int value;

    ServiceFlag(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
