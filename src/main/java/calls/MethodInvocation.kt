package calls

/** A named method call with its arguments, as sent over a message channel. */
class MethodInvocation(@JvmField val arguments: Any?, @JvmField val method: String)
