/*
 * Keeps one process-wide stack of live activities so they can all be finished at once, and sets
 * window colors for two activity types as they are created. When ActivityLifecycleTracker is
 * registered as Application lifecycle callbacks, it pushes each created activity onto the shared
 * static stack and removes it again when it is destroyed. finishAll then finishes every non-null
 * entry and empties the stack. The stack is created lazily by the first onActivityCreated, so a
 * finishAll call before that returns without doing anything.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;

import java.util.Stack;

import ltd.zank.common.core.activity.PolicyActivity;

import remote.control.tv.firetv.firestick.R;

public final class ActivityStack {

    /**
     * Static, so every ActivityStack instance and the tracker share the same list. It stays null
     * until the first onActivityCreated, and it holds activities in creation order.
     */
    public static Stack<Activity> activities;

    public static void finishAll() {
        try {
            if (activities == null || activities.isEmpty()) {
                return;
            }
            // The loop indexes the live stack directly. Entries are removed only by the clear
            // below, and any exception is printed and swallowed.
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ActivityStack instance;

    /**
     * Creates the instance lazily on the first call. The instance holds only lifecycleTracker,
     * while the activity list itself is static.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public ActivityLifecycleTracker lifecycleTracker;

    public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            // The returned instance is discarded, so this call only makes sure the singleton
            // exists.
            ActivityStack.getInstance();
            if (activities == null) {
                activities = new Stack<>();
            }
            if (activity != null) {
                // Null activities are skipped here, so the stack only ever gains non-null entries
                // from this callback.
                activities.add(activity);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            ActivityStack.getInstance();
            if (activity != null
                    && activities != null) {
                // Stack.remove(Object) drops the first equal entry. If finishAll has already
                // cleared the stack, this does nothing.
                activities.remove(activity);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {}

        @Override
        public final void onActivityPostCreated(Activity activity, Bundle bundle) {
            Application.ActivityLifecycleCallbacks.super.onActivityPostCreated(activity, bundle);
            // This runs after the activity's own onCreate, so the white status bar replaces
            // whatever the ad activity set for itself.
            if (activity instanceof AdActivity) {
                UiUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.white), true);
            }
        }

        @Override
        public final void onActivityPreCreated(Activity activity, Bundle bundle) {
            Application.ActivityLifecycleCallbacks.super.onActivityPreCreated(activity, bundle);
            // This runs before the activity's onCreate, so the black bars and window background
            // are in place before its layout is drawn. The pre- and post-created callbacks are
            // only invoked from API 29 onward.
            if (activity instanceof PolicyActivity) {
                int color = activity.getResources().getColor(R.color.black);
                activity.getWindow().setNavigationBarColor(color);
                UiUtils.setStatusBarColor(activity, color, false);
                activity.getWindow().setBackgroundDrawableResource(R.color.black);
            }
        }

        @Override
        public final void onActivityResumed(Activity activity) {}

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public final void onActivityStarted(Activity activity) {}

        @Override
        public final void onActivityStopped(Activity activity) {}
    }

}
