package billing

/** The subscription product query's answer. */
interface SubsSkuQuery {
    interface Callback {
        fun onQuerySuccess(responseBody: ArrayList<Any?>)

        fun onQueryFailed(message: String?)

        fun onInitFailed(initCode: String?)
    }
}
