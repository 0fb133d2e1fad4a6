package app.util2

import app.buffer.StringCipher
import lifecycle.DebugLog
import app.text.replaceText
import http.client.Callback
import http.client.HttpResponse
import http.connection.HttpCall
import java.io.IOException

/**
 * Callback wrapper that parses the body with the provided parser and
 * forwards results to a ResponseHandler. Logs status/body.
 */
class HttpCallback(
    private val url: String,
    private val handler: ResponseHandler<Any>?,
    private val parser: ((String) -> Any)?
) : Callback {
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val body = response.body?.text().toString()
        val logMsg = StringCipher.decode("", "") + replaceText(url, StringCipher.decode("", ""), "") +
                StringCipher.decode("", "") + body + StringCipher.decode("", "") + response.code
        DebugLog.log(logMsg)
        if (response.code == 200) {
            if (handler != null) {
                val parsed: Any? = try { parser?.invoke(body) } catch (e: Exception) {
                    DebugLog.log(
                        StringCipher.decode("", "") + replaceText(url, StringCipher.decode("", ""), "") +
                                StringCipher.decode("", "") + body + StringCipher.decode("", "") + e.message
                    )
                    null
                }
                handler.onSuccess(parsed)
            }
        } else {
            handler?.onFailure(response.code, body, response.reason)
        }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        DebugLog.log(
            StringCipher.decode("", "") + replaceText(url, StringCipher.decode("", ""), "") +
                    StringCipher.decode("", "") + e
        )
        handler?.onFailure(-1, "", e.message.orEmpty())
    }
}
