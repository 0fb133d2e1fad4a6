/*
 * Ad event callbacks plus app leave and video completion.
 */
package ads;

public interface VideoEventListener extends AdEventListener {
    void onAdLeftApplication();

    void onVideoComplete();
}
