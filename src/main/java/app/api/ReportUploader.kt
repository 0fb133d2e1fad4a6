/*
 * Runs one synchronous report round trip. It builds a JSON body from the payload, fixed values and
 * device and app details, encrypts it with AES/CBC under a key derived from the app signature, and
 * posts it as a form. A 200 reply is decrypted with the same derived key, a success task is posted
 * to the main thread, and the reply's media entries become MediaInfo2 objects that reach the main
 * thread as one list. I/O and JSON failures post a failure task instead, and because the HTTP call
 * blocks, run belongs on a background thread.
 */
package app.api

import app.buffer.BillingBridge
import androidx.core.os.ConfigurationCompat
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import remoteconfig.PackageKeyDeriver
import app.locale.LanguageUtil
import logging.logTestMessage
import app.sellero.AppExecutors
import app.sellero.MediaInfo2
import remote.control.tv.firetv.firestick.base.BaseApp
import telemetry.CrashReporter as Reporter
import app.integrity.SignatureVerifier as SignatureReader
import text.StringBuilders as StringBuilderFactory
import lifecycle.DebugLog

import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.Base64

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Vector

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

class ReportUploader(@JvmField val payload: String) : Runnable {

    override fun run() {
        // If a put throws, the catch below leaves body with the fields added so far, and that
        // partial body is still encrypted and sent.
        val body = JSONObject()
        try {
            body.put(BillingBridge.decodeString("", ""), payload)
            body.put(BillingBridge.decodeString("", ""), 2)
            body.put(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", ""))
            body.put(BillingBridge.decodeString("", ""), 1)
            body.put(BillingBridge.decodeString("", ""), android.os.Build.FINGERPRINT)

            val dev = JSONObject()

            // The language name comes from the app's stored index into LanguageUtil's list, apart
            // from the system default language put next.
            val languages = LanguageUtil.getLanguageNames()
            val languageIndex = LanguageUtil.getLanguageIndex(BaseApp.instance)
            val languageName = languages[languageIndex] as String?
            dev.put(BillingBridge.decodeString("", ""), languageName)
            dev.put(BillingBridge.decodeString("", ""), Locale.getDefault().language)

            val appVersionName = BaseApp.instance.packageManager.getPackageInfo(BaseApp.instance.packageName, 0).versionName
            dev.put(BillingBridge.decodeString("", ""), appVersionName)
            dev.put(BillingBridge.decodeString("", ""), android.os.Build.VERSION.RELEASE)
            dev.put(BillingBridge.decodeString("", ""), android.os.Build.BRAND)
            dev.put(BillingBridge.decodeString("", ""), android.os.Build.MODEL)
            // Takes the first locale of the system configuration rather than the app's; the !!
            // throws if that list is empty.
            val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)!!
            dev.put(BillingBridge.decodeString("", ""), locale.country)
            // dev is nested under one key of body, so the device fields sit one level below the
            // report fields.
            body.putOpt(BillingBridge.decodeString("", ""), dev)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val info = StringBuilderFactory.of("", "")
            .append(BillingBridge.decodeString("", ""))
            .append(body.toString())
            .toString()

        BillingBridge.decodeString("", "")
        val plainText = body.toString()

        // The AES key and IV are derived from the app signature
        val rawSig = SignatureReader.getSignature(BaseApp.instance)
        val sigKey: String = PackageKeyDeriver.derive(rawSig)
        // The crash reporter receives the same derived key before any encryption is attempted.
        Reporter.getInstance().setKey(sigKey)

        // The first 16 chars form an AES-128 key and the rest the IV; CBC needs a 16-byte IV, so
        // init succeeds only when the remainder encodes to 16 bytes, and a derived string shorter
        // than 16 makes substring throw outside any try.
        val aesKey = sigKey.substring(0, 16)
        val aesIV = sigKey.substring(16)

        var encryptedText: String? = ""
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val sk = SecretKeySpec(aesKey.toByteArray(StandardCharsets.UTF_8), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, sk, IvParameterSpec(aesIV.toByteArray(StandardCharsets.UTF_8)))
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))
            encryptedText = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            Reporter.getInstance().recordException(e)
            // On failure the text becomes empty rather than null, so the request below is still
            // sent with an empty data field.
            encryptedText = ""
        }

        logTestMessage(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + encryptedText)

        BillingBridge.decodeString("", "")
        var data = encryptedText
        val sign = BillingBridge.decodeString("", "")

        if (data == null) {
            DebugLog.logCommon(BillingBridge.decodeString("", ""))
        } else {
            DebugLog.logCommon(BillingBridge.decodeString("", ""))

            try {
                // A new client is made for each run, and execute below blocks this thread until
                // the server replies or I/O fails.
                val client = OkHttpClient()

                var bodyB = FormBody.Builder()
                // The form carries three fields: the package name, the Base64 ciphertext and a
                // fixed sign string.
                bodyB.add(BillingBridge.decodeString("", ""), BaseApp.instance.packageName)
                bodyB.add(BillingBridge.decodeString("", ""), data)
                bodyB.add(BillingBridge.decodeString("", ""), sign)

                val bodyRequest = bodyB.build()

                var requestBuilder = Request.Builder()
                requestBuilder.url(BillingBridge.decodeString("", ""))

                requestBuilder.method("POST", bodyRequest)
                val request = requestBuilder.build()

                var call = client.newCall(request)
                val response = call.execute()

                val responseCode = response.code

                if (responseCode == 200) {
                    DebugLog.logCommon(BillingBridge.decodeString("", ""))

                    val responseContent = response.body!!.string()

                    logTestMessage(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + responseContent)
                    if (responseContent == null) return

                    data = responseContent
                    // A cipher failure here is neither IOException nor JSONException, so it
                    // propagates out of run.
                    val decryptedContent = SignatureReader.decrypt(BaseApp.instance, data)
                    logTestMessage(BillingBridge.decodeString("", ""), BillingBridge.decodeString("", "") + decryptedContent)

                    // This is posted before the reply's JSON is parsed, so a later JSONException
                    // still runs FailureTask after this success task.
                    AppExecutors.INSTANCE.runOnMainThread(SuccessTask())

                    val decryptedJson = JSONObject(decryptedContent)
                    val dataObj = decryptedJson.optJSONObject(BillingBridge.decodeString("", ""))
                    // A missing data object, or a missing or empty media array below, ends the run
                    // without posting a list.
                    if (dataObj == null) return

                    val title = dataObj.optString(BillingBridge.decodeString("", ""))
                    val artist = dataObj.optString(BillingBridge.decodeString("", ""))
                    val duration = dataObj.optInt(BillingBridge.decodeString("", ""))
                    val mediaDataArr = dataObj.optJSONArray(BillingBridge.decodeString("", ""))
                    if (mediaDataArr == null || mediaDataArr.length() == 0) return

                    val mediaList = Vector<MediaInfo2>()
                    for (i in 0 until mediaDataArr.length()) {
                        val mediaObj = mediaDataArr.optJSONObject(i)

                        val media = MediaInfo2()
                        media.url = mediaObj.optString(BillingBridge.decodeString("", ""))
                        // The reply holds one duration for all items, scaled by 1000; for example
                        // 95 becomes 95000 on every MediaInfo2.
                        media.duration = duration * 1000L
                        media.artist = artist
                        media.title = title
                        BillingBridge.decodeString("", "")
                        val selectorValue = mediaObj.optString(BillingBridge.decodeString("", ""))
                        // mimeType is one of two fixed strings, chosen by whether the item's
                        // selector field equals a fixed value.
                        media.mimeType = if (BillingBridge.decodeString("", "") == selectorValue)
                            BillingBridge.decodeString("", "")
                        else
                            BillingBridge.decodeString("", "")
                        media.thumbnailUrl = mediaObj.optString(BillingBridge.decodeString("", ""))
                        mediaList.add(media)
                    }

                    // The whole list reaches the main thread in one task, built only after every
                    // entry has been read.
                    AppExecutors.INSTANCE.runOnMainThread(androidx.activity.p8_2(mediaList, 6))
                    DebugLog.logCommon(BillingBridge.decodeString("", "") + mediaList.size)

                    BillingBridge.decodeString("", "")
                    val sizeInfo = BillingBridge.decodeString("", "") + mediaList.size
                    BillingBridge.decodeString("", "")
                } else {
                    // Non-200 replies are only logged with their code and message; neither
                    // SuccessTask nor FailureTask is posted.
                    DebugLog.logCommon(BillingBridge.decodeString("", "") + responseCode + BillingBridge.decodeString("", "") +
                            response.message
                    )
                }
            } catch (e: Exception) {
                // Only I/O and JSON failures are handled here
                if (e !is IOException && e !is JSONException) throw e
                // Reached for network failures and for malformed decrypted JSON; the failure task
                // goes to the main thread either way.
                e.printStackTrace()

                BillingBridge.decodeString("", "")
                val errorInfo = BillingBridge.decodeString("", "") + e
                BillingBridge.decodeString("", "")
                DebugLog.logCommon(BillingBridge.decodeString("", "") + e)

                AppExecutors.INSTANCE.runOnMainThread(FailureTask())
            }
        }
    }

    /**
     * Runs on the main thread once a 200 reply has been read and decrypted.
     */
    class SuccessTask : Runnable {
        override fun run() {
            BillingBridge.decodeString("", "")
        }
    }

    /**
     * Runs on the main thread when the request or the reply's parsing fails with an I/O or JSON
     * error.
     */
    class FailureTask : Runnable {
        override fun run() {
            BillingBridge.decodeString("", "")
        }
    }
}
