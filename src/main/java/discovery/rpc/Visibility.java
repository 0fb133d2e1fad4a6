package discovery.rpc;

import options.OptionFlag;

/**
 * Who may see a service (ServiceDescriptor.visibility bits).
 */
public enum Visibility implements OptionFlag {
    PUBLIC(1);

    public final int value;

    Visibility(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
