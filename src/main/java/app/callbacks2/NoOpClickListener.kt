/*
 * Click listener that ignores every click, for places that require one.
 */
package app.callbacks2

import android.view.View

class NoOpClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
    }
}
