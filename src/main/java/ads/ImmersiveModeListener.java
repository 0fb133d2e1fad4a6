/*
 * Receives a boolean each time immersive mode is reported as updated.
 */
package ads;

public interface ImmersiveModeListener {
    void onImmersiveModeUpdated(boolean z);
}
