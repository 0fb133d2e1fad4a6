/*
 * Function object that passes the activity and container to showAd on the shared LazyIdentifier
 * instance.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup
import app.identity.LazyIdentifier

object AdRefreshLambda : (Activity, ViewGroup) -> Unit {

    override fun invoke(activity: Activity, container: ViewGroup) {
        LazyIdentifier.instance.showAd(activity, container)
    }
}
