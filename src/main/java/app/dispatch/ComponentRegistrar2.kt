package app.dispatch

/** Lists the components a library registers, built from [container]. */
interface ComponentRegistrar2 {
    fun getComponents(container: ComponentContainer): Any
}
