package app.core;

public interface ConfigMarker {
    // Marker interface
}
