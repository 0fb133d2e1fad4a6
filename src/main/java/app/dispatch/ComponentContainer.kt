package app.dispatch

/** Gives the components a registrar's factories need. */
interface ComponentContainer
