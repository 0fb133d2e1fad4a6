package lifecycle;

/** Follows the start, stop and destroy of a screen. */
public interface LifecycleObserver {
    void onStart();

    void onStop();

    void onDestroy();
}
