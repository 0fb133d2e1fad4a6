package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Class names of the plugins the platform loads at start; none are bundled.
 */
public final class PluginList {
    public static final List<String> classNames = new ArrayList<>();

    private PluginList() {
    }
}
