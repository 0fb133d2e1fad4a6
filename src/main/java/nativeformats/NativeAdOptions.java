package nativeformats;

/** The options of a native ad request (older form). */
public class NativeAdOptions {
}
