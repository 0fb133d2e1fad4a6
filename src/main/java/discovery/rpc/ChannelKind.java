package discovery.rpc;

import options.OptionFlag;

/**
 * How a service descriptor's transport is opened (ServiceDescriptor.flags bits).
 */
public enum ChannelKind implements OptionFlag {
    CLIENT(1), SECURE(2);

    public final int value;

    ChannelKind(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
