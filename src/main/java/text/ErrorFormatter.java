package text;

public final class ErrorFormatter {
    /** The message followed by the value. */
    public static String format(String message, Object value) {
        return message + value;
    }
}
