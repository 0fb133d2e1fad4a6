package Coroutines

/** Marks a dispatcher that can also run work after a delay. */
interface DelayCapable
