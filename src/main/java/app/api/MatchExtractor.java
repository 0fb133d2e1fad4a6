/*
 * Returns the whole text of the first match of a fixed pattern within the first string of a list
 * stored under a fixed key. It returns null when the map, the list or the match is missing.
 */
package app.api;

import app.buffer.StringCipher;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MatchExtractor {
    public static final String tag = StringCipher.BillingBridge.decodeString("", "");

    static {
        StringCipher.BillingBridge.decodeString("", "");
    }

    /**
     * Returns the first pattern match in the first value stored under a fixed key, or null.
     */
    public static String findFirstMatch(Map source) {
        if (source == null) return null;
        List entries = (List) source.get(StringCipher.BillingBridge.decodeString("", ""));
        if (entries == null || entries.isEmpty()) return null;

        String fragment = (String) entries.get(0);
        // The pattern is compiled on every call, and group(0) is the entire matched text.
        Matcher matcher = Pattern.compile(StringCipher.BillingBridge.decodeString("", "")).matcher(fragment);
        if (matcher.find()) return matcher.group(0);
        return null;
    }
}
