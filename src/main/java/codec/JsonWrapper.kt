/*
 * Converts a value recursively into something org.json accepts, walking collections, maps and
 * arrays and wrapping each element the same way.
 */
package codec

import org.json.JSONArray
import org.json.JSONObject

/** Turns a value into what org.json can hold: collections, maps and arrays become JSON arrays and objects. */
object JsonWrapper {
    @JvmStatic
    fun wrap(o: Any?): Any? = when (o) {
        // Kotlin null becomes JSONObject.NULL. Map keys go through toString, primitive arrays such
        // as an IntArray are read by reflection, and any other object becomes its toString.
        null -> JSONObject.NULL
        is JSONArray, is JSONObject, JSONObject.NULL -> o
        is Collection<*> -> JSONArray().also { array -> o.forEach { array.put(wrap(it)) } }
        is Map<*, *> -> JSONObject().also { json -> o.forEach { (k, v) -> json.put(k.toString(), wrap(v)) } }
        is Array<*> -> JSONArray().also { array -> o.forEach { array.put(wrap(it)) } }
        is Boolean, is Byte, is Char, is Double, is Float, is Int, is Long, is Short, is String -> o
        else -> if (o.javaClass.isArray) JSONArray().also { array ->
            for (i in 0 until java.lang.reflect.Array.getLength(o)) array.put(wrap(java.lang.reflect.Array.get(o, i)))
        } else o.toString()
    }
}
