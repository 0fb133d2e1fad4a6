package app.api

import app.buffer.StringCipher
import app.sellero.ParcelableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Vector

class ResultCallback(
    private val timestamp: Long?,
    private val items: ArrayList<ParcelableItem>
) : CastPlaybackController {
        override fun dispatch(args: Vector<*>) {
            StringCipher.decodeString( "","")
               // Hands the collected results over on the main thread
               CoroutineScope(Dispatchers.Main).launch { deliverResults(args, timestamp, items) }
        }
    }
