package remoteconfig

import app.util2.HashUtil

/** Derives the name of a package's key data from the package name: its digest in hex. */
object PackageKeyDeriver {
    @JvmStatic
    fun derive(packageName: String): String = HashUtil.digestHex(packageName)
}
