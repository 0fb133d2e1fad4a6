package app.viewmodel

import java.util.LinkedHashMap

abstract class CreationExtras {
    /**
     * CreationExtras without any elements in it.
     */
    object Empty : CreationExtras()

    /**
     * Map of the elements in this [CreationExtras].
     */
    val data: LinkedHashMap<Any?, Any?> = LinkedHashMap()

}
