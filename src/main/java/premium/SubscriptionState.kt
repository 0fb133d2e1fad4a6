package premium

/** Whether the user has bought premium; billing sets it once it has checked the purchases. Unpaid until then. */
object SubscriptionState {
    @Volatile
    @JvmField
    var premium = false

    @JvmStatic
    fun isPremium(): Boolean = premium
}
