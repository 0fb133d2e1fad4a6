package Coroutines

/** An executor that already carries its own coroutine dispatcher. */
interface AppManager
