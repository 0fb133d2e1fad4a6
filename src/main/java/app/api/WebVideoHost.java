/*
 * A marker interface with no methods, implemented by WebVideoSheet.
 */
package app.api;

public interface WebVideoHost {
}
