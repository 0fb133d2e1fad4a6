/*
 * Builds file paths under a fixed folder on external storage and checks whether files exist. The
 * static block sets ROOT_DIR from the external storage root, a separator and one name. It then
 * derives three subdirectory paths with resolvePath and fills three local maps through nested
 * Hashing.signParams calls. resolvePath reads ROOT_DIR, so ROOT_DIR must be assigned before those
 * calls, and the order of the block's statements ensures this.
 */
package app.sellero;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.buffer.StringCipher;
import app.core.ToStringHelper;
import discovery.rpc.Hashing;

public final class StoragePaths {
    /**
     * Assigned once in the static block. For example, with a storage root of /storage/emulated/0
     * and a name X, it becomes /storage/emulated/0/X.
     */
    public static final String ROOT_DIR;

    static {
        StringCipher.BillingBridge.decodeString("", "");
        StringCipher.BillingBridge.decodeString("", "");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(File.separator);
        stringBuilder.append(StringCipher.BillingBridge.decodeString("", ""));
        ROOT_DIR = stringBuilder.toString();
        // Each of these paths is ROOT_DIR, a separator and the given name, as built by
        // resolvePath.
        String firstDir = resolvePath(StringCipher.BillingBridge.decodeString("", ""));
        String secondDir = resolvePath(StringCipher.BillingBridge.decodeString("", ""));
        String thirdDir = resolvePath(StringCipher.BillingBridge.decodeString("", ""));
        ArrayList dirs = new ArrayList<>();
        dirs.add(firstDir);
        dirs.add(secondDir);
        dirs.add(thirdDir);
        HashMap firstMap = new HashMap<>();
        // Each signParams call takes the result of the call nested inside it. The innermost call,
        // on the decoded string, runs first, and the outermost result becomes the map key. The
        // same map is passed to every call.
        firstMap.put(Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap,
                Hashing.signParams("", "", firstMap, StringCipher.BillingBridge.decodeString("", ""), "", ""),
                "", ""), "", ""), "", ""), "", ""), "", ""),
                "", ""), "", ""), "", ""), "", ""), "", ""),
                "", ""), "", ""), "", ""), "", ""), "", ""),
                "", ""), "", ""),
                StringCipher.BillingBridge.decodeString("", ""));
        HashMap secondMap = new HashMap<>();
        // Built the same way as the first map, with a shallower nesting.
        secondMap.put(Hashing.signParams("", "", secondMap,
                Hashing.signParams("", "", secondMap,
                Hashing.signParams("", "", secondMap,
                Hashing.signParams("", "", secondMap,
                Hashing.signParams("", "", secondMap,
                Hashing.signParams("", "", secondMap, StringCipher.BillingBridge.decodeString("", ""), "", ""),
                "", ""), "", ""), "", ""), "", ""), "", ""),
                StringCipher.BillingBridge.decodeString("", ""));
        HashMap thirdMap = new HashMap<>();
        // Built the same way, nested four calls deep.
        thirdMap.put(Hashing.signParams("", "", thirdMap,
                Hashing.signParams("", "", thirdMap,
                Hashing.signParams("", "", thirdMap,
                Hashing.signParams("", "", thirdMap, StringCipher.BillingBridge.decodeString("", ""), "", ""),
                "", ""), "", ""), "", ""),
                StringCipher.BillingBridge.decodeString("", ""));
    }

    public static void stripExtension(String str) {
        // Returns at once for null or empty input.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int lastIndexOf = str.lastIndexOf(StringCipher.BillingBridge.decodeString("", ""));
        // A match at index 0 is ignored, so only a separator after the first character counts. The
        // increment moves the start to just past that separator.
        if (lastIndexOf > 0) {
            lastIndexOf++;
            str.substring(lastIndexOf, str.length());
        }
    }

    public static String resolvePath(String str) {
        // Joins ROOT_DIR, the platform file separator and the given name through
        // ToStringHelper.appendTwo.
        return ToStringHelper.appendTwo(new StringBuilder().append(ROOT_DIR), File.separator, str);
    }

    public static boolean fileExists(String str) {
        // A null path gives false without touching the file system.
        return str != null && new File(str).exists();
    }
}
