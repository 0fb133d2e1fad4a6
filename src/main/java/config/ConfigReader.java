package config;

/**
 * Reads the platform's stored configuration.
 */
public interface ConfigReader {
}
