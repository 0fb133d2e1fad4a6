package common;

/**
 * Type of the preference store a platform host may offer.
 */
public interface PreferenceProvider {
}
