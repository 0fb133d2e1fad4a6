package app.finder

import android.content.Context
import premium.SubscriptionState

/** Whether ads are off for this user: a premium user gets no ad unit. */
object ViewFinder {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = SubscriptionState.isPremium()
}
