package views

import android.view.View

/** Hears a view being attached. */
interface ViewBinder {
    fun onViewAttached(view: View)
}
