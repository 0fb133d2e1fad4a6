/*
 * Ad-slot callback with the same signature whose body does nothing.
 */
package ads.banner

import android.app.Activity
import android.view.ViewGroup

object NoOpAdLambda : (Activity, ViewGroup) -> Unit {

    override fun invoke(activity: Activity, target: ViewGroup) {
    }
}
