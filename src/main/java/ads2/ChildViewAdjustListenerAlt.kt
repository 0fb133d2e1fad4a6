/*
 * Same as ChildViewAdjustListener: each ImageView child added gets adjustViewBounds turned on, and
 * removing a child does nothing.
 */
package ads2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

internal class ChildViewAdjustListenerAlt : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
    }
}
