/*
 * Ties a search-result observer to the view model's connection-error flag while the owner is
 * started: each start clears the flag and attaches the observer, and each stop detaches it.
 */
package remote.control.tv.firetv.firestick.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.callbacks2.SearchResultObserver

class ConnectErrorLifecycleObserver(val viewModel: FireTVRemoteViewModel, val lifecycleOwner: LifecycleOwner, observer: SearchResultObserver) :
    LifecycleEventObserver {
    val observer: Observer<in Boolean> = observer

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Cleared first so that a failure stored before this start is not delivered to the
                // observer as it attaches.
                viewModel.connectError.setValue(false)
                viewModel.connectError.observe(lifecycleOwner, observer)
            }
            Lifecycle.Event.ON_STOP -> viewModel.connectError.removeObserver(observer)
            else -> {}
        }
    }
}
