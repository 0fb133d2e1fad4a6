/*
 * Extras whose map starts with the entries of another instance; the no-argument constructor copies
 * from Empty, so it starts empty.
 */
package app.viewmodel

class MutableCreationExtras : CreationExtras {

    /**
     * Creates an empty instance.
     */
    constructor() : this(CreationExtras.Empty)

    constructor(initialExtras: CreationExtras) : super() {
        data.putAll(initialExtras.data)
    }

}
