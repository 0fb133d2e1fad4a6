package app.breadcrumbs

import app.handlers.BreadcrumbHandler

/** Hands each breadcrumb on to the handlers added to it. */
class BreadcrumbCollector : BreadcrumbHandler {
    val handlers = ArrayList<BreadcrumbHandler>()

    fun add(handler: BreadcrumbHandler) {
        handlers.add(handler)
    }

    override fun handleBreadcrumb(breadcrumb: String) {
        for (handler in handlers) handler.handleBreadcrumb(breadcrumb)
    }
}
