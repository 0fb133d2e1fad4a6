package app.util

/** Something that supplies a value. */
interface ValueSupplier
