/*
 * Deprecated callbacks for host pause, resume and destroy events.
 */
package ads;

@Deprecated
public interface LifecycleCallbacks {
    void onDestroy();

    void onPause();

    void onResume();
}
