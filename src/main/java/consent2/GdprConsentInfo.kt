package consent2

/** The consent details that GdprSettings.consentInfo holds; while it holds none, the consent checks take their defaults. */
class GdprConsentInfo
