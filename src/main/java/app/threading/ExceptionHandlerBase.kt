/*
 * Abstract base that joins the main coroutine dispatcher type with DelayCapable.
 */
package app.threading

import Coroutines.DelayCapable
import kotlinx.coroutines.MainCoroutineDispatcher

abstract class ExceptionHandlerBase : MainCoroutineDispatcher(), DelayCapable
