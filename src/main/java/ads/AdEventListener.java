/*
 * Callbacks for an ad's open, close, click and impression events.
 */
package ads;

public interface AdEventListener {
    void onAdClosed();

    void onAdOpened();

    void reportAdClicked();

    void reportAdImpression();
}
