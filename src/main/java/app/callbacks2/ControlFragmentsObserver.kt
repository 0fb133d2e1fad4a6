/*
 * Tells every BooleanCallback fragment on the control screen whether the connection is up. State 1
 * sends true, and states 2, 3, 7 and 8 send false. Other states are ignored. Both paths gather the
 * callbacks with the same filter before calling onResult.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import status.ConnectStatus as StatusEvent
import app.control.BooleanCallback
import remote.control.tv.firetv.firestick.activity.ControlActivity

class ControlFragmentsObserver(val activity: ControlActivity) : Observer<StatusEvent> {
    override fun onChanged(data: StatusEvent) {
        val target = activity
        when (data.state) {
            1 -> {
                // Only fragments registered directly with the activity's fragment manager are
                // reached, not their child fragments.
                val cbs = target.supportFragmentManager.fragments as Iterable<*>
                val filtered = ArrayList<Any?>()
                val iter = cbs.iterator()
                while (iter.hasNext()) {
                    val elem = iter.next()
                    if (elem is BooleanCallback) filtered.add(elem)
                }
                // Callbacks are copied into a fixed list before any is called, so each is invoked
                // over the set gathered at this moment.
                val mapped = ArrayList<BooleanCallback>(filtered.size)
                for (item in filtered) mapped.add(item as BooleanCallback)
                for (i in mapped) i.onResult(true)
                return
            }
            // These states fall through to the false notification below, while unlisted states
            // return without notifying anyone.
            2, 3, 7, 8 -> Unit
            else -> return
        }
        val cbs = target.supportFragmentManager.fragments as Iterable<*>
        val filtered = ArrayList<Any?>()
        val iter = cbs.iterator()
        while (iter.hasNext()) {
            val elem = iter.next()
            if (elem is BooleanCallback) filtered.add(elem)
        }
        val mapped = ArrayList<BooleanCallback>(filtered.size)
        for (item in filtered) mapped.add(item as BooleanCallback)
        for (i in mapped) i.onResult(false)
    }
}
