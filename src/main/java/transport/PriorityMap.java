package transport;

import java.util.HashMap;

/**
 * @exclude
 */
public final class PriorityMap implements Comparable {
  public enum ConfigKey {
    PRIORITY("priority"),
    DATA_CHANNEL("dataChannel"),
    DATA_CHANNEL_RELIABILITY("dataChannelReliability");

    public final String value;

    private ConfigKey(final String value) {
      this.value = value;
    }

    @Override
    public final String toString() {
      return value;
    }
  }

  /**
   * Keys are ConfigKey constants, not their string values. getPriority looks up
   * ConfigKey.PRIORITY.
   */
  public final HashMap config = new HashMap();

  public final int getPriority() {
    if (config.containsKey(ConfigKey.PRIORITY)) {
      final Object priority = config.get(ConfigKey.PRIORITY);

      if (priority instanceof Integer)
        return ((Integer)priority).intValue();
    }
    // A missing or non-Integer priority counts as 10.
    return 10;
  }

  public final int compareTo(final Object o) {
    // If the priority of this is less than the incoming chan, it should be sooner in the list
    final PriorityMap map = (PriorityMap)o;
    // Lower priority sorts first. For example, 1 against the default 10 gives -9.
    return getPriority() - map.getPriority();
  }
}
