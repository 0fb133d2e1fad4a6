package app.core;

/**
 * Options of a platform, typed by its {@link PlatformHandle}.
 */
public interface PlatformOptions<T extends PlatformHandle> 
{
}
