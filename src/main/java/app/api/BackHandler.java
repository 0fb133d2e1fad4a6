/*
 * Declares a single back-press hook that reports its outcome as a boolean.
 */
package app.api;

public interface BackHandler {
	boolean onBackPressed();
}
