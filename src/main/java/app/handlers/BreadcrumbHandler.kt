package app.handlers

/** Takes the breadcrumbs (short event notes) that the analytics listener collects. */
fun interface BreadcrumbHandler {
    fun handleBreadcrumb(breadcrumb: String)
}
