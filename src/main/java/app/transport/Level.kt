package app.transport

/** The priority of the events sent to one destination. */
enum class Level {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
