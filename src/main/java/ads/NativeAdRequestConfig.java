/*
 * Deprecated MediationAdRequest extension that exposes native ad options, an extras Map and two
 * boolean request flags.
 */
package ads;

import java.util.Map;

import adrequest.NativeAdRequestOptions;
import nativeformats.NativeAdOptions;

@Deprecated
public interface NativeAdRequestConfig extends MediationAdRequest {
    @Deprecated
    NativeAdOptions getNativeAdOptions();

    NativeAdRequestOptions getNativeAdRequestOptions();

    boolean isUnifiedNativeAdRequested();

    Map getExtras();

    boolean hasRequestFlag();
}
