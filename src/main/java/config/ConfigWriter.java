package config;

/**
 * Writes the platform's stored configuration.
 */
public interface ConfigWriter {
}
