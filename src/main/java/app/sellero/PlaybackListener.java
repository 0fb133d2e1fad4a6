/*
 * Receives playback duration and position updates, both as long values.
 */
package app.sellero;

public interface PlaybackListener {
    void onDurationChanged(long duration);

    void onPositionChanged(long position);
}
