package report

/** The build id of one native library for one architecture. */
class BuildIdMapping(
    val arch: String?,
    val libraryName: String?,
    val buildId: String?
)
