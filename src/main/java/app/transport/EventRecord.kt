/*
 * Builds analytics event records and turns a record back into a builder. Builder gathers fields
 * through fluent setters and public vars, and build() copies them into an EventRecord.
 * newBuilder() goes the other way, so a caller can add metadata and build a changed record.
 */
package app.transport

/** One analytics event: its name, wall and uptime clocks, payload, optional code and metadata. */
class EventRecord private constructor(
    val name: String?,
    val timestamp: Long,
    val uptime: Long,
    val payload: Payload?,
    val code: Int?,
    val metadata: Map<String, String>
) {
    class Builder {
        var tempMetadata: MutableMap<String, String>? = null
        var timestamp = 0L
        var uptime = 0L
        var code: Int? = null
        private var name: String? = null
        private var payload: Payload? = null

        fun setName(name: String?): Builder {
            this.name = name
            return this
        }

        fun setPayload(payload: Payload): Builder {
            this.payload = payload
            return this
        }

        /**
         * A builder that never had add called yields an empty metadata map rather than null.
         */
        fun build(): EventRecord = EventRecord(name, timestamp, uptime, payload, code, tempMetadata ?: emptyMap())

        /** Adds one metadata pair. */
        fun add(key: String, value: String): Builder {
            // The map is made on the first add, so a builder with no metadata allocates none.
            if (tempMetadata == null) {
                tempMetadata = HashMap()
            }
            tempMetadata!![key] = value
            return this
        }
    }

    /** A builder holding this event's values, to add to them. */
    fun newBuilder(): Builder {
        val builder = Builder().setName(name)
        if (payload != null) {
            builder.setPayload(payload)
        }
        builder.timestamp = timestamp
        builder.uptime = uptime
        builder.code = code
        // A new HashMap is made here, so adds through this builder leave this record's own
        // metadata map as it was.
        builder.tempMetadata = HashMap(metadata)
        return builder
    }
}
