package options

/** Options of a resource load. */
class LoadOptions
