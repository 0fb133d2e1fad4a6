/*
 * Function object that passes the activity and container to showAd on the Identifier singleton.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup
import app.identity.Identifier

object AdLoadLambda : (Activity, ViewGroup) -> Unit {

    override fun invoke(activity: Activity, container: ViewGroup) {
        Identifier.Singleton.instance.showAd(activity, container)
    }
}
