package app.log

/**
 * Base type for the app's uncaught exception handlers.
 */
abstract class BaseExceptionHandler : Thread.UncaughtExceptionHandler
