/*
 * TaskInitializer whose initialize does nothing; AndroidPlatform registers it as the default.
 */
package app.api2;

public final class NoOpInitializer implements TaskInitializer {
    @Override
    public final void initialize() {
        // noop
    }
}
