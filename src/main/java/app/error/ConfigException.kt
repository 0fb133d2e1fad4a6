/*
 * Defines a checked-style exception that carries only a message, with no cause or extra fields.
 */
package app.error

class ConfigException(message: String) : Exception(message)
