package app.api

/**
 * Mutable holder for a page's title, url and position, all with defaults.
 */
class PageRecord(
    var title: String? = null,
    var url: String? = null,
    var position: Int = 0
)
