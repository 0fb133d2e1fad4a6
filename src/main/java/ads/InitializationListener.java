/*
 * Reports that initialization succeeded, or that it failed with a String message.
 */
package ads;

public interface InitializationListener {
    void onInitializationFailed(String str);

    void onInitializationSucceeded();
}
