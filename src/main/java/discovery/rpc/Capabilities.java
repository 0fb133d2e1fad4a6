package discovery.rpc;

import java.util.Map;

/**
 * Capability set of a device: a version and a string-to-string map of capability values.
 */
public final class Capabilities {
    public int version;
    public Map<String, String> values;
    /**
     * isSet[0] marks version as set.
     */
    public final boolean[] isSet = new boolean[1];
}
