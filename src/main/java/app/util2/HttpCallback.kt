/*
 * Handles OkHttp call results by reading the body once, logging the url, body and status, and then
 * reporting to an optional ResponseHandler. Status 200 goes through the parser to onSuccess, any
 * other status goes to onFailure with the code, body and message, and transport errors reach
 * onFailure with code -1.
 */
package app.util2

import app.buffer.StringCipher
import lifecycle.DebugLog
import text.StringUtils.replace as replaceText
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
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
    override fun onResponse(call: Call, response: Response) {
        // The body can be read only once, so it is kept for logging, parsing and failure
        // reporting; a missing body becomes the text "null".
        val body = response.body?.string().toString()
        val logMsg = StringCipher.decode("", "") + replaceText(url, StringCipher.decode("", ""), "") +
                StringCipher.decode("", "") + body + StringCipher.decode("", "") + response.code
        DebugLog.log(logMsg)
        if (response.code == 200) {
            // With no handler, a 200 response is only logged and the parser never runs.
            if (handler != null) {
                // A parser exception is logged and swallowed, so onSuccess still runs, with null;
                // a null parser also yields null.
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
            handler?.onFailure(response.code, body, response.message)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        DebugLog.log(
            StringCipher.decode("", "") + replaceText(url, StringCipher.decode("", ""), "") +
                    StringCipher.decode("", "") + e
        )
        handler?.onFailure(-1, "", e.message.orEmpty())
    }
}
