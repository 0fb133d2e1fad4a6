/*
 * Success receives parsed data; failure gets a code, the body and a message.
 */
package app.util2

interface ResponseHandler<T> {
    fun onSuccess(data: T?)
    fun onFailure(code: Int, error: String, ip: String)
}
