/*
 * Receives the collector's result vector and forwards it, with the timestamp and items captured at
 * construction, to a coroutine on the main dispatcher.
 */
package app.api

import app.buffer.StringCipher
import app.sellero.MediaInfo2
import app.sellero.ParcelableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Vector

class ResultCallback(
    private val timestamp: Long?,
    private val items: ArrayList<ParcelableItem>
) : ResultListener {
        /**
         * The vector is cast unchecked to MediaInfo2 elements, so a wrong element type only fails
         * where the elements are used.
         */
        override fun onResult(args: Vector<*>?) {
            StringCipher.decodeString( "","")
               // Hands the collected results over on the main thread
               CoroutineScope(Dispatchers.Main).launch { parseCrunchyDataCoroutine(args as Vector<MediaInfo2>?, timestamp, items as ArrayList<ParcelableItem?>) }
        }
    }
