package config;

/**
 * The platform's configuration values.
 */
public interface Configuration {
}
