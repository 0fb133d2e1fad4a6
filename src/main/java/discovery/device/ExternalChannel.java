package discovery.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Discovery endpoint of an input channel that has a description in descriptions; named like its
 * channel.
 */
public final class ExternalChannel implements DiscoveryEndpoint {
    /**
     * Descriptions by channel name; channels without one get no endpoint.
     */
    public static final Map<String, String> descriptions = new HashMap<>();

    public final String name;
    public final String description;

    public ExternalChannel(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public final String getId() {
        return name;
    }
}
