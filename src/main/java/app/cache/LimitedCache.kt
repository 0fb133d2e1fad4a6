package app.cache

import app.sellero.VolumeObserver

/** The volume observers of the cast controller, at most [capacity] of them. */
class LimitedCache(val capacity: Int) {
    @JvmField
    val observers: MutableList<VolumeObserver> = object : ArrayList<VolumeObserver>() {
        override fun add(element: VolumeObserver): Boolean {
            if (size >= capacity) removeAt(0)
            return super.add(element)
        }
    }
}
