/*
 * Declares an empty interface that has no methods.
 */
package versionedparcelable;

public interface VersionedParcelable {
}
