/*
 * A content provider whose context is moved to device-protected storage on API 24 and later, so
 * its paths resolve there.
 */
package remote.control.tv.firetv.firestick.provider;

import Themes.UriResolver;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

public class MyFileProvider extends UriResolver {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void attachInfo(Context context, ProviderInfo info) {
        // isDeviceProtectedStorage exists only from API 24, hence the version check; older devices
        // keep the given context.
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            context = context.createDeviceProtectedStorageContext();
        }
        // The context must be swapped before this call, since super.attachInfo receives it.
        super.attachInfo(context, info);
    }
}
