/*
 * Hashes strings to hex text. digestHex runs a MessageDigest over the string's bytes and maps each
 * nibble through HEX_DIGITS, and randomHash feeds it a random UUID joined with the current time.
 */
package app.util2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.buffer.StringCipher;

public final class HashUtil {
    /**
     * Indexed by nibble values 0 to 15, so it must hold at least 16 characters.
     */
    public static final String HEX_DIGITS = StringCipher.decodeString("", "");

    public static String digestHex(String input) {
        // Null input and a missing digest algorithm both yield the empty string.
        if (input == null) {
            return "";
        }
        String ret = "";
        byte[] data = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringCipher.decodeString("", ""));
            // getBytes uses the platform default charset.
            digest.update(input.getBytes(), 0, input.getBytes().length);
            data = digest.digest();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        if (data != null) {
            StringBuffer sb = new StringBuffer(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                // Masking with 15 drops the sign extension. Byte 0xA3 is -93, which shifts to -6,
                // and -6 & 15 gives index 10; the low nibble gives index 3.
                int byte0 = (data[i] >> 4) & 15;
                sb.append(HEX_DIGITS.charAt(byte0));
                int byte1 = data[i] & 15;
                sb.append(HEX_DIGITS.charAt(byte1));
            }
            ret = sb.toString();
        }
        return ret;
    }

    public static String randomHash() {
        String ret = "";
        try {
            String uuid = UUID.randomUUID().toString();
            String stripped = !TextUtils.isEmpty(uuid) ? uuid.replaceAll(StringCipher.decodeString("", ""), "") : uuid;
            long now = System.currentTimeMillis();
            ret = digestHex(stripped + StringCipher.decodeString("", "") + now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static final String TAG = "HashUtil";
}
