package flags

/** Something that supplies a feature flag. */
interface FlagSupplier
