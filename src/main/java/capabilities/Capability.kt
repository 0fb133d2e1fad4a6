package capabilities

/** A capability a device may have. */
interface Capability
