/*
 * Declares an empty final class with no fields or methods.
 */
package versionedparcelable;

public final class ParcelUtils {}
