package app.api;

import java.util.HashSet;

public final class SeenHosts {
    // hosts of the pages whose media were collected
    public static final HashSet<String> entries = new HashSet<>();
    // hosts of the pages visited
    public static final HashSet<String> visited = new HashSet<>();
}
