/*
 * A ResultListener used for media results; it adds no methods of its own.
 */
package app.api;

public interface MediaResultListener extends ResultListener {
}
