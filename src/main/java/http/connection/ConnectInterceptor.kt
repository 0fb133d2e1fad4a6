/*
 * Gets a healthy connection from the call's exchange finder, wraps its codec in an Exchange and
 * stores that on the call. It then proceeds down the chain with a copy that carries the exchange.
 */
package http.connection

import http.Interceptor
import http.Response
import http.chain.ExchangeCodec
import http.chain.RealInterceptorChain
import java.io.IOException

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: RealInterceptorChain): Response {
    val call = chain.call
    synchronized(call) {
      // The call must still accept exchanges and have no request or response body open. A failed
      // check throws IllegalStateException.
      check(call.expectMoreExchanges) { "released" }
      check(!call.responseBodyOpen)
      check(!call.requestBodyOpen)
    }
    val exchangeFinder = call.exchangeFinder!!
    val client = call.client

    // Every method other than GET asks the finder for extensive health checks.
    val doExtensiveHealthChecks = chain.request.method != "GET"
    val codec: ExchangeCodec = try {
      exchangeFinder.findHealthyConnection(
        chain.connectTimeoutMillis,
        chain.readTimeoutMillis,
        chain.writeTimeoutMillis,
        client.R,
        doExtensiveHealthChecks
      ).newCodec(client, chain)
    } catch (e: RouteException) {
      exchangeFinder.trackFailure(e.lastConnectException)
      throw e
    } catch (e: IOException) {
      // Both kinds of failure are recorded on the finder, and a plain IOException is rethrown
      // wrapped in a RouteException.
      exchangeFinder.trackFailure(e)
      throw RouteException(e)
    }
    val exchange = Exchange(call, call.eventListener, exchangeFinder, codec)
    call.interceptorScopedExchange = exchange
    call.exchange = exchange
    synchronized(call) {
      call.requestBodyOpen = true
      call.responseBodyOpen = true
    }
    // Cancellation is checked after the exchange is attached, so a cancel that races the connect
    // still stops the call before the request proceeds.
    if (call.canceled) throw IOException("Canceled")

    val connectedChain =
      chain.copy(exchange = exchange)

    return connectedChain.proceed(chain.request)
  }
}
