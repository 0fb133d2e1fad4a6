package adrequest;

/** The options of a native ad request. */
public class NativeAdRequestOptions {
}
