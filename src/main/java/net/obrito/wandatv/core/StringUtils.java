/*
 * Whitespace checks and trims over CharSequence and String, each scanning inward from the ends.
 * trimStart and trimEnd strip a set of characters that the caller chooses, not whitespace.
 */
package net.obrito.wandatv.core;

/**
 * The string helpers the catalog and ads parsers call. Whitespace is what Java counts as
 * whitespace or a space character, so a no-break space is trimmed too.
 */
public final class StringUtils {
    private StringUtils() {
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    // Empty or only whitespace
    public static boolean isBlank(CharSequence text) {
        // An empty text has no character that can fail the test, so isBlank("") is true.
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Drops leading and trailing whitespace, so "  a b " becomes "a b"
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        // This loop stops at start, so an all-blank text such as "   " yields an empty sequence,
        // never a reversed range.
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    // Drops the given chars from the start, so trimStart("-: a", '-', ':') gives " a"
    public static String trimStart(String text, char... chars) {
        int start = 0;
        // An empty chars list matches nothing, so the text comes back whole.
        while (start < text.length() && contains(chars, text.charAt(start))) {
            start++;
        }
        return text.substring(start);
    }

    // Drops the given chars from the end, so trimEnd("a.;", '.', ';') gives "a"
    public static String trimEnd(String text, char... chars) {
        int end = text.length();
        while (end > 0 && contains(chars, text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * The index comes first and must lie within the text, or String.substring throws.
     */
    public static String substring(int startIndex, String text) {
        return text.substring(startIndex);
    }

    private static boolean contains(char[] chars, char c) {
        for (char each : chars) {
            if (each == c) {
                return true;
            }
        }
        return false;
    }
}
