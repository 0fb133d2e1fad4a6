package util;

/** Base of the list helpers. */
public class ListHelperBase {
}
