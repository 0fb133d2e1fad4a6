package component

import com.google.firebase.components.ComponentRegistrar

/** Reads the components that a registrar offers. */
interface RegistrarProcessor {
    fun process(registrar: ComponentRegistrar): List<*>
}
