/*
 * Sends HTTP POST and GET requests asynchronously through one shared OkHttpClient and reports each
 * outcome to an optional ResponseHandler. The client is built on first use with a 10 second
 * connect timeout and a TLS setup that accepts any certificate and hostname. postJson turns a map
 * into a body string and hands it to sendPost. sendPost can also append map entries to the URL,
 * then posts the string body and routes status 200 to the parser and onSuccess, and any other
 * status or network error to onFailure. sendGet sends a GET and leaves response handling to
 * HttpCallback.
 */
package app.util2

import app.buffer.StringCipher
import lifecycle.DebugLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import javax.net.ssl.SSLContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import text.StringUtils
import timing.Durations

object HttpHelper {

    /**
     * Built once, on the first request, by Kotlin's synchronized lazy; every POST and GET after
     * that reuses this client and its connection pool.
     */
    private val clientHolder = lazy {
        val cw = OkHttpClient.Builder()
        // Only the connect timeout is set here, so read and write timeouts keep OkHttp's defaults.
        cw.connectTimeout(
            Durations.of(10000L, TimeUnit.MILLISECONDS)
        )
        // The TV's API answers with its own self-signed certificate: the trust-all pair accepts it
        val trustAll = TrustAllManager()
        // No key managers and the default SecureRandom are used, so the client presents no client
        // certificate.
        val ssl = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }
        // The same manager goes to both the socket factory and the builder, as OkHttp needs the
        // trust manager that matches the factory.
        cw.sslSocketFactory(ssl.socketFactory, trustAll).hostnameVerifier(TrustAllHostnameVerifier())
        cw.build()
    }

    fun <T> postJson(
        url: String,
        headerMap: HashMap<String, String>? = null,
        jsonParam: HashMap<String, *>? = null,
        responseHandler: ResponseHandler<T>? = null,
        parser: ((String) -> T)? = null
    ) {
        // Stays empty when the map is null or empty, so sendPost then posts an empty body.
        var jsonStr = ""
        if (jsonParam != null && jsonParam.isNotEmpty()) {
            val s = StringBuilder()
            val bracketL = StringCipher.BillingBridge.decodeString("", "")
            s.append(bracketL)
            val param = StringCipher.BillingBridge.decodeString("", "")
            val entryEnd = StringCipher.BillingBridge.decodeString("", "")
            // Entries come in HashMap order, not insertion order; each value is written through
            // its toString as is, so any quoting a value needs comes from the caller.
            for (e in jsonParam.entries) {
                val key = e.key
                s.append("\"$key$param${e.value}$entryEnd")
            }

            // drop the trailing separator before closing the object
            jsonStr = s.substring(
                0,
                s.length - 1
            ) + "}"
        }
        // Only the built string is passed on; jsonParam is left null, so sendPost adds nothing to
        // the URL.
        sendPost(url, headerMap, strParam = jsonStr, responseHandler= responseHandler, parser=parser)
    }

    fun <T> sendPost(
        url: String,
        headerMap: HashMap<String, String>? = null,
        jsonParam: HashMap<String, *>? = null,
        strParam: String = "",
        responseHandler: ResponseHandler<T>? = null,
        parser: ((String) -> T)? = null
    ) {
        try {

            val builder = Request.Builder()
            // addHeader keeps any existing header of the same name instead of replacing it.
            headerMap?.forEach {
                builder.addHeader(it.key, it.value)
            }

            val headerStr = StringCipher.BillingBridge.decodeString("", "")
            DebugLog.log("$headerStr$headerMap")

            var reqBody = ""
            if (jsonParam != null && jsonParam.isNotEmpty()) {
                val s = StringBuilder()
                val headerStr2 = StringCipher.BillingBridge.decodeString("", "")
                s.append(headerStr2)
                // For a map {a=1, b=2} this gives the decoded prefix followed by "a=1&b=2&", in
                // HashMap order; keys and values are not URL-encoded.
                for (e in jsonParam.entries) s.append(e.key.toString() + "=" + e.value + "&")

                // Drops the final "&"; this runs only when the map has at least one entry.
                reqBody = s.substring(0, s.length - 1)
            }
            // The parameters are joined straight onto url, so url must end where the prefix can
            // follow it.
            val getUrl = "$url$reqBody"

            val requestBodyHeader = StringCipher.BillingBridge.decodeString("", "")
            DebugLog.log("$requestBodyHeader$strParam")

            val media = StringCipher.BillingBridge.decodeString("", "").toMediaTypeOrNull()
            // strParam is sent even when empty, giving a POST with a zero-length body.
            val body: RequestBody = strParam.toRequestBody(media)
            builder.url(getUrl)
            builder.method("POST", body)
            val request = builder.build()

            // enqueue returns at once; both callbacks below run on an OkHttp dispatcher thread,
            // not the caller's thread.
            clientHolder.value.newCall(request)
                .enqueue(object : Callback {

                    override fun onResponse(call: Call, response: Response) {
                        val statusKey = StringCipher.BillingBridge.decodeString("", "")
                        val bodyKey = StringCipher.BillingBridge.decodeString("", "")

                        var result: T? = null
                        val body = response.body
                        // string() reads the whole body; a null body becomes the text "null"
                        // because toString is applied to a null String?.
                        val bodyStr = body?.string().toString()

                        // Only exactly 200 counts as success, so 201 or 204 responses go to
                        // onFailure with their code, body text and status message.
                        if (response.code != 200) {
                            DebugLog.log(
                                StringCipher.BillingBridge.decodeString("", "") +
                                    StringUtils.replace(getUrl, StringCipher.BillingBridge.decodeString("", ""), "") +
                                    StringCipher.BillingBridge.decodeString("", "") + bodyStr +
                                    StringCipher.BillingBridge.decodeString("", "") + response.code
                            )
                            responseHandler?.onFailure(
                                response.code,
                                bodyStr,
                                response.message
                            )
                        } else {
                            val bodyLogPrefix = StringCipher.BillingBridge.decodeString("", "")
                            val urlSanitized = StringUtils.replace(getUrl, StringCipher.BillingBridge.decodeString("", ""), "")
                            val bodyLogJoin = StringCipher.BillingBridge.decodeString("", "")
                            val bodyLogSuffix = StringCipher.BillingBridge.decodeString("", "")

                            val successLog =
                                "$bodyLogPrefix$urlSanitized$bodyLogJoin$bodyStr$bodyLogSuffix${response.code}"

                            DebugLog.log(successLog)
                            // With no handler the parser is never run, even on success.
                            responseHandler?.let {
                                try {
                                    // A null parser leaves result null; if the parser throws, the
                                    // error is logged and onSuccess is still called, with null.
                                    result = parser?.invoke(bodyStr)
                                } catch (e: Exception) {
                                    DebugLog.log(
                                        StringCipher.BillingBridge.decodeString("", "") +
                                            StringUtils.replace(getUrl, StringCipher.BillingBridge.decodeString("", ""), "") +
                                            StringCipher.BillingBridge.decodeString("", "") + bodyStr +
                                            StringCipher.BillingBridge.decodeString("", "") + e.message
                                    )
                                }
                                it.onSuccess(result)
                            }
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        val statusKey = StringCipher.BillingBridge.decodeString("", "")
                        val responseBodyHeader = StringCipher.BillingBridge.decodeString("", "")
                        val urlStrip = StringCipher.BillingBridge.decodeString("", "")
                        DebugLog.log(
                            responseBodyHeader + StringUtils.replace(getUrl, urlStrip, "") + StringCipher.BillingBridge.decodeString("", "") +
                                "$e"
                        )
                        // Network errors, cancellation and timeouts are reported with code -1 and
                        // an empty body, so handlers can tell them from HTTP statuses.
                        responseHandler?.onFailure(-1, "", e.message ?: "")
                    }
                })
        } catch (e: Exception) {
            // Catches failures while building the request, such as an invalid URL; these are only
            // printed, and the handler is never called.
            e.printStackTrace()
        }
    }

    /**
     * Unlike sendPost, headerMap must not be null and no parameters are added to the URL; the
     * handler and parser are cast to Any, an unchecked cast erased at runtime.
     */
    fun <T> sendGet(
        url: String,
        headerMap: HashMap<String, String>,
        responseHandler: ResponseHandler<T>?,
        parser: ((String) -> T)?
    ) {
        try {

            val builder = Request.Builder()
            val addHeader = headerMap

            for (e in addHeader.entries) builder.addHeader(e.key, e.value)

            val url2 = StringCipher.BillingBridge.decodeString("", "")

            // Logs the decoded prefix followed by the literal text "null".
            DebugLog.log("${url2}null")
            DebugLog.log("" + StringCipher.BillingBridge.decodeString("", ""))

            val getUrl = "" + url

            builder.url(getUrl)
            // GET is given a null body, as OkHttp rejects a body on GET.
            builder.method("GET", null)
            val request = builder.build()

            clientHolder.value.newCall(request)
                .enqueue(

                    HttpCallback(
                        getUrl,
                        responseHandler as ResponseHandler<Any>?,
                        parser as ((String) -> Any)?
                    )
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
