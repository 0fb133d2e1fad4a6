/*
 * Declares an empty final class with no fields or methods.
 */
package app.sellero;

public final class MediaBase {
}
