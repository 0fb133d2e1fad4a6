/*
 * Runs a queue of AdShowable steps in order. showNext advances currentIndex and calls show on the
 * next entry, and the interstitial and rate steps call showNext on their owner when they do not
 * keep the screen. The inner adapters register themselves with a RemoteLifecycleLifecycle through
 * their base class and hold the activity and the manager only weakly. One step posts a delayed
 * GDPR task. One shows a session screen and moves on when that screen reports failure. One decides
 * from stored counters whether to show a rate dialog.
 */
package ads.lifecycle

import android.app.Activity
import ads.callbacks.Analytics
import app.buffer.BillingBridge
import app.sellero.AppExecutors
import app.prefs.PrefsHelper
import app.util2.PlaybackListenerHolder
import app.util2.PreferenceSaver
import app.util2.RatingDialogHelper
import app.util2.postDelayed
import consent.ConsentManager
import text.StringBuilders as StringBuilderFactory
import gdpr.GdprSettings
import gdpr.GdprTask
import premium.SubscriptionState
import java.lang.ref.WeakReference
import ratedialog.RateView
import remote.control.tv.firetv.firestick.utils.lifecycle.RemoteLifecycleLifecycle
import app.session.SessionListener
import app.session.SessionManager as SessionState
import settings.show

class AdShowManager {
    var isShowing = false
    /**
     * Entries are cast to AdShowable when shown. A wrong type throws inside showNext, which prints
     * the error, but the index has already advanced, so the next call moves past that entry.
     */
    var adQueue = ArrayList<Any>()
    /**
     * -1 means nothing has been shown, so the first showNext picks index 0. LifecycleResetCallback
     * sets it back to -1 on destroy.
     */
    var currentIndex: Int = -1

    fun showNext() {
        try {
            val nextIndex = currentIndex + 1
            // Example: with three entries and currentIndex 2, nextIndex is 3, so nothing runs and
            // the index stays 2.
            if (adQueue.isNotEmpty() && nextIndex >= 0 && nextIndex < adQueue.size) {
                currentIndex = nextIndex
                (adQueue[nextIndex] as AdShowable).show()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Its show does not itself call showNext on the manager.
     */
    inner class DelayedBannerLifecycleAdapter(
        val activityRef: WeakReference<Activity>,
        reference: WeakReference<AdShowManager>,
        lifecycle: RemoteLifecycleLifecycle
    ) : LifecycleObserverBase(activityRef, reference, lifecycle) {

        override fun onStart() {
            // Intentionally empty
        }

        override fun onDestroy() {
            // Intentionally empty
        }

        override fun show() {
            // Premium users skip this step entirely.
            if (SubscriptionState.isPremium()) return
            val activity = activityRef.get() ?: return
            // Posts GdprTask(activity, 1) to run after 1000 ms.
            postDelayed(GdprTask(activity, 1), 1000L)
        }
    }

    inner class InterstitialLifecycleAdapter(
        val activityRef: WeakReference<Activity>,
        val ownerRef: WeakReference<AdShowManager>,
        lifecycle: RemoteLifecycleLifecycle
    ) : LifecycleObserverBase(activityRef, ownerRef, lifecycle) {

        override fun onDestroy() {
            // Clearing the shared delegate stops later session events from reaching this adapter's
            // listener and, through it, the manager.
            PlaybackListenerHolder.delegate = null
        }

        override fun show() {
            // The listener is installed before the checks below so that it is already in place
            // when the session screen reports back. On failure or error it advances the queue once
            // and removes itself, while success and done leave it installed.
            PlaybackListenerHolder.delegate = object : SessionListener {
                override fun onSuccess() {
                    // Intentionally empty
                }

                override fun onDone() {
                    // Intentionally empty
                }

                override fun onFailure(reason: Int) {
                    val owner = ownerRef.get()
                    owner?.showNext()
                    PlaybackListenerHolder.delegate = null
                }

                override fun onError(message: String?) {
                    val owner = ownerRef.get()
                    owner?.showNext()
                    PlaybackListenerHolder.delegate = null
                }
            }

            // With playback active, if the activity is gone or either consent check fails, show
            // returns without advancing the queue and leaves the listener installed.
            if (PlaybackListenerHolder.playbackActive) {
                val activity = activityRef.get() ?: return
                val mainHandler = GdprSettings.mainHandler
                if (ConsentManager.formReady && ConsentManager.shouldShowOnFirebaseOpen(activity)) {
                    SessionState.getInstance().show(activity)
                }
            } else {
                // Without active playback the step is skipped: the listener is removed first and
                // then the queue moves on.
                PlaybackListenerHolder.delegate = null
                val owner = ownerRef.get()
                owner?.showNext()
            }
        }
    }

    /**
     * Decides whether this pass shows a rate dialog, and advances the queue on every path that
     * does not show one.
     */
    inner class RateDialogLifecycleAdapter(
        val activityRef: WeakReference<Activity>,
        val ownerRef: WeakReference<AdShowManager>,
        lifecycle: RemoteLifecycleLifecycle
    ) : LifecycleObserverBase(activityRef, ownerRef, lifecycle) {

        override fun show() {
            val activity = activityRef.get() ?: return
            // This is set only when a dialog is shown, and otherwise showNext runs at the end.
            var handled = false
            // Once a dialog has been shown, nothing is counted and the queue simply moves on.
            if (!RatingDialogHelper.dialogShown) {
                // Only config level 1 enables counting, and any other level logs an analytics
                // event instead.
                if (RatingDialogHelper.getConfigLevel() == 1) {
                    // When isTargetLocale is true an event is logged and no dialog is shown.
                    val shouldSkip = RateView.isTargetLocale(activity)
                    if (shouldSkip) {
                        Analytics.logEvent("", "", "", "", "", "", "", "")
                    } else {
                        val ratingCount = RatingDialogHelper.getSavedRating(activity)
                        // Saved ratings above 4 log an event and skip counting.
                        if (ratingCount <= 4) {
                            val prefKey = BillingBridge.decodeString(
                                "",
                                ""
                            )
                            // Reads the stored counter, defaulting to 0, while holding a lock on
                            // PrefsHelper's class.
                            val storedLevel = synchronized(PrefsHelper::class.java) {
                                val prefs = PrefsHelper.getPrefs(activity)
                                prefs.getInt(prefKey, 0)
                            }
                            RatingDialogHelper.level = storedLevel
                            // Counting stops once the stored value reaches 6.
                            if (storedLevel < 6) {
                                // Trace: stored 2 becomes 3 and shows dialog mode 1, stored 5
                                // becomes 6 and shows mode 2, and any other value is only
                                // incremented.
                                val newLevel = RatingDialogHelper.level + 1
                                RatingDialogHelper.level = newLevel
                                val debugTag = StringBuilderFactory.of("", "")
                                debugTag.append(
                                    BillingBridge.decodeString(
                                        "",
                                        ""
                                    )
                                )
                                debugTag.append(RatingDialogHelper.level)
                                debugTag.toString()
                                BillingBridge.decodeString("", "")
                                val currentLevel = RatingDialogHelper.level
                                if (currentLevel == 3 || currentLevel == 6) {
                                    RatingDialogHelper.showRateDialog(
                                        activity,
                                        if (currentLevel == 3) 1 else 2
                                    )
                                    handled = true
                                }
                                // Queues PreferenceSaver for the activity on the background
                                // executor on every counted pass, whether or not a dialog was
                                // shown.
                                AppExecutors.INSTANCE.runInBackground(PreferenceSaver(activity))
                            }
                        } else {
                            Analytics.logEvent("", "", "", "", "", "", "", "")
                        }
                    }
                } else {
                    Analytics.logEvent("", "", "", "", "", "", "", "")
                }
            }
            // When a dialog was shown, this step leaves the queue where it is.
            if (!handled) {
                val owner = ownerRef.get()
                owner?.showNext()
            }
        }
    }
}
