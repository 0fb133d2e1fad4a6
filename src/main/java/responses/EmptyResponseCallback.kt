package responses

import app.util2.ResponseHandler

/** The answer to a request whose outcome nobody waits for (a launch sent to the TV): success and failure are let go. */
class EmptyResponseCallback : ResponseHandler<Any?> {
    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(code: Int, error: String, ip: String) {
    }
}
