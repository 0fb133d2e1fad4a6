package json

import android.util.JsonReader
import android.util.JsonToken

/** Reads JSON values from a [JsonReader]. */
object JsonParser {
    /** Reads one value from a stream. */
    interface ObjectParser {
        fun parse(reader: JsonReader): Any
    }

    /** Reads the next JSON object into a map of its names to their values (objects and arrays nested as maps and lists). */
    @JvmStatic
    fun readObject(reader: JsonReader): Any {
        val map = LinkedHashMap<String, Any?>()
        reader.beginObject()
        while (reader.hasNext()) {
            map[reader.nextName()] = readValue(reader)
        }
        reader.endObject()
        return map
    }

    private fun readValue(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> readObject(reader)
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(readValue(reader))
            reader.endArray()
            list
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> { reader.nextNull(); null }
        JsonToken.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
        else -> reader.nextString()
    }
}
