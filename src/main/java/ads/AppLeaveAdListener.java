/*
 * Ad event callbacks plus notice that the user left the app.
 */
package ads;

public interface AppLeaveAdListener extends AdEventListener {
    void onAdLeftApplication();
}
