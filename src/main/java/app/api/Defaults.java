/*
 * Holds an empty, fixed-size list of default ids and an empty default string, both set at class
 * load; run does nothing.
 */
package app.api;

import app.buffer.StringCipher;

import java.util.Arrays;
import java.util.List;

public final class Defaults implements Runnable {
    public static final List<Integer> DEFAULT_IDS;
    public static String defaultValue;

    static {
        StringCipher.BillingBridge.decodeString("", "");
        DEFAULT_IDS = Arrays.asList(new Integer[]{});
        defaultValue = "";
    }

    @Override
    public void run() {
    }
}
