package app.threading

import Coroutines.DelayCapable
import Coroutines.SchedulerBase

abstract class ExceptionHandlerBase : SchedulerBase(), DelayCapable
