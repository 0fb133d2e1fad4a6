package app.threading

import Coroutines.DelayCapable
import kotlinx.coroutines.MainCoroutineDispatcher as SchedulerBase

abstract class ExceptionHandlerBase : SchedulerBase(), DelayCapable
