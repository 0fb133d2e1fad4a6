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
import text.StringBuilderFactory
import gdpr.GdprSettings
import gdpr.GdprTask
import premium.SubscriptionState
import java.lang.ref.WeakReference
import ratedialog.RateView
import remote.control.tv.firetv.firestick.utils.lifecycle.RemoteLifecycleLifecycle
import settings.SessionListener
import settings.SessionState

class AdShowManager {
    var isShowing = false
    var adQueue = ArrayList<Any>()
    var currentIndex: Int = -1

    fun showNext() {
        try {
            val nextIndex = currentIndex + 1
            if (adQueue.isNotEmpty() && nextIndex >= 0 && nextIndex < adQueue.size) {
                currentIndex = nextIndex
                (adQueue[nextIndex] as AdShowable).show()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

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
            if (SubscriptionState.isActive()) return
            val activity = activityRef.get() ?: return
            postDelayed(GdprTask(activity, 1), 1000L)
        }
    }

    inner class InterstitialLifecycleAdapter(
        val activityRef: WeakReference<Activity>,
        val ownerRef: WeakReference<AdShowManager>,
        lifecycle: RemoteLifecycleLifecycle
    ) : LifecycleObserverBase(activityRef, ownerRef, lifecycle) {

        override fun onDestroy() {
            PlaybackListenerHolder.setDelegate(null)
        }

        override fun show() {
            PlaybackListenerHolder.setDelegate(object : SessionListener {
                override fun onOpened() {
                    // Intentionally empty
                }

                override fun onShown() {
                    // Intentionally empty
                }

                override fun onFailed(reason: Int) {
                    val owner = ownerRef.get()
                    owner?.showNext()
                    PlaybackListenerHolder.setDelegate(null)
                }

                override fun onFinished(message: String?) {
                    val owner = ownerRef.get()
                    owner?.showNext()
                    PlaybackListenerHolder.setDelegate(null)
                }
            })

            if (PlaybackListenerHolder.isActive()) {
                val activity = activityRef.get() ?: return
                val mainHandler = GdprSettings.getMainHandler()
                if (ConsentManager.isFormReady() && ConsentManager.shouldShowOnFirebaseOpen(activity)) {
                    SessionState.getInstance().show(activity)
                }
            } else {
                PlaybackListenerHolder.setDelegate(null)
                val owner = ownerRef.get()
                owner?.showNext()
            }
        }
    }

    inner class RateDialogLifecycleAdapter(
        val activityRef: WeakReference<Activity>,
        val ownerRef: WeakReference<AdShowManager>,
        lifecycle: RemoteLifecycleLifecycle
    ) : LifecycleObserverBase(activityRef, ownerRef, lifecycle) {

        override fun show() {
            val activity = activityRef.get() ?: return
            var handled = false
            if (!RatingDialogHelper.getDialogShown()) {
                if (RatingDialogHelper.getPrefs() == 1) {
                    val shouldSkip = RateView.isTargetLocale(activity)
                    if (shouldSkip) {
                        Analytics.logEvent("", "", "", "", "", "", "", "")
                    } else {
                        val ratingCount = RatingDialogHelper.getRatingCount(activity)
                        if (ratingCount <= 4) {
                            val prefKey = BillingBridge.decodeString(
                                "",
                                ""
                            )
                            val storedLevel = synchronized(PrefsHelper::class.java) {
                                val prefs = PrefsHelper.getPrefs(activity)
                                prefs.getInt(prefKey, 0)
                            }
                            RatingDialogHelper.setLastLevel(storedLevel)
                            if (storedLevel < 6) {
                                val newLevel = RatingDialogHelper.getLastLevel() + 1
                                RatingDialogHelper.setLastLevel(newLevel)
                                val debugTag = StringBuilderFactory.create("", "")
                                debugTag.append(
                                    BillingBridge.decodeString(
                                        "",
                                        ""
                                    )
                                )
                                debugTag.append(RatingDialogHelper.getLastLevel())
                                debugTag.toString()
                                BillingBridge.decodeString("", "")
                                val currentLevel = RatingDialogHelper.getLastLevel()
                                if (currentLevel == 3 || currentLevel == 6) {
                                    RatingDialogHelper.showRatingDialog(
                                        activity,
                                        if (currentLevel == 3) 1 else 2
                                    )
                                    handled = true
                                }
                                AppExecutors.runInBackground(PreferenceSaver(activity))
                            }
                        } else {
                            Analytics.logEvent("", "", "", "", "", "", "", "")
                        }
                    }
                } else {
                    Analytics.logEvent("", "", "", "", "", "", "", "")
                }
            }
            if (!handled) {
                val owner = ownerRef.get()
                owner?.showNext()
            }
        }
    }
}
