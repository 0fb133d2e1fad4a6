/*
 * Adapts the (Activity, ViewGroup) ad-slot callback to asking the IdentifierProvider singleton to
 * show a native ad in the container.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup
import app.provider.IdentifierProvider

object AdDismissLambda : (Activity, ViewGroup) -> Unit {

    override fun invoke(activity: Activity, container: ViewGroup) {
        IdentifierProvider.Holder.getInstance().showNativeAd(activity, container)
    }
}
