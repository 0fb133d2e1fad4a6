/*
 * Checks the app's signing certificate and ends the process when the check fails. getSignature
 * returns the first signature's char string only when the package manager's inner mPM is not a
 * dynamic proxy and the application class is a BaseApp with no ancestor whose name contains
 * Killer, and an empty string otherwise. verify compares a fixed slice of that string against an
 * embedded value, and decrypt turns the same string into the AES key for reading upload replies.
 */
package app.integrity

import kotlin.random.Random as SeededRandom
import util.AppUtils

import android.content.Context
import android.content.pm.PackageManager

import java.lang.reflect.Proxy

import kotlin.system.exitProcess

object SignatureVerifier {
    @JvmField
    val generator: SeededRandom = AppUtils.createRandom(System.currentTimeMillis())

    @JvmStatic
    fun verify(context: Context) {
        try {
            // Extract only the specific substring we need
            val signature = getSignature(context).substring(2186, 2217) // 31 chars
            val actualBytes = signature.toByteArray(kotlin.text.Charsets.UTF_8)
            val expectedBytes = "4d266a4a38ab54ff5b257dc14f0ac61".toByteArray(kotlin.text.Charsets.UTF_8)

            // Dynamic comparison path selector - use current time to choose
            val useOptimized = (System.currentTimeMillis() % 2 == 0L)

            val isValid = if (useOptimized) {
                // Compare only a prefix of random length taken from the first half of the bytes
                val midpoint = actualBytes.size / 2
                // With 31 bytes, midpoint is 15 and idx falls in 0..14, so the loop checks the
                // first 1 to 15 bytes.
                val idx = generator.nextInt(midpoint)
                var result = true
                for (i in 0..idx) {
                    if (actualBytes[i] != expectedBytes[i]) {
                        result = false
                        break
                    }
                }
                result
            } else {
                // contentEquals needs equal length and every byte equal, so this path checks all
                // 31.
                expectedBytes.contentEquals(actualBytes)
            }

            if (!isValid) {
                haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            haltProcess()
        }
    }

    @JvmStatic
    fun getSignature(context: Context): String {
        var callerClazz: Class<*>?
        // Stays true unless the application is a BaseApp without a "Killer" superclass
        var securitySupport = true
        //检查PackageManager是否被篡改
        try {
            // mPM is read by reflection from the package manager's own class; if the field is
            // missing, the exception is only logged and the proxy check is skipped.
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.setAccessible(true)
            val obj = field.get(context.packageManager)
            val isProxyClass = Proxy.isProxyClass(obj.javaClass)
            if (isProxyClass) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var signature = ""
        try {
            val baseContext = context.applicationContext
            val startApplicationCls = baseContext.javaClass
            // The class walk starts at the application class's superclass and stops at
            // android.app.Application or at the first name containing Killer.
            if ("BaseApp" == startApplicationCls.simpleName) {
                val baseAppClass: Class<*>? = startApplicationCls.superclass
                callerClazz = baseAppClass
                securitySupport = false
                while (callerClazz != null) {
                    val callerClsName = callerClazz.name
                    if ("android.app.Application" == callerClsName) {
                        break
                    }
                    if (callerClsName.contains("Killer")) {
                        securitySupport = true
                        break
                    }
                    callerClazz = callerClazz.superclass
                }
            }
            if (securitySupport) {
                return ""
            }
            try {
                // Only the first signing certificate is used, as its char string; any failure
                // leaves signature empty.
                signature = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures!![0].toCharsString()
            } catch (_: PackageManager.NameNotFoundException) {
            }
        } catch (_: Exception) {
        }
        return signature
    }

    @JvmStatic
    fun haltProcess(): Nothing {
        // Exits with status 0; the Nothing return type lets callers treat the call as never
        // returning.
        exitProcess(0)
    }

    /** Reverses the upload's encryption: Base64 of AES/CBC under the key (16 chars) and IV (the rest) derived from the signature. */
    @JvmStatic
    fun decrypt(context: Context, data: String): String {
        // An empty result from getSignature is still passed to derive.
        val sigKey = remoteconfig.PackageKeyDeriver.derive(getSignature(context))
        val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            javax.crypto.Cipher.DECRYPT_MODE,
            javax.crypto.spec.SecretKeySpec(sigKey.substring(0, 16).toByteArray(kotlin.text.Charsets.UTF_8), "AES"),
            javax.crypto.spec.IvParameterSpec(sigKey.substring(16).toByteArray(kotlin.text.Charsets.UTF_8))
        )
        return String(cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.NO_WRAP)), kotlin.text.Charsets.UTF_8)
    }
}
