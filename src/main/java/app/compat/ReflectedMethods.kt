/*
 * Groups three reflected Method handles so they travel together.
 */
package app.compat

import java.lang.reflect.Method

internal class ReflectedMethods(
    val setUseSessionTickets: Method,
    val setHostname: Method,
    val getAlpnSelectedProtocol: Method
)
