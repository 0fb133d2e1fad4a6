package app.vimeo;

// Marker for owners of a config request
public interface VimeoEvents {
}
