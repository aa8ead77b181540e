/*
 * A static wrapper over String.replace for literal text, not patterns; an empty oldValue inserts
 * newValue around every character, so replace("a", "", "-") gives "-a-".
 */
package net.obrito.wandatv.core;

public final class StringReplaceUtils {
    private StringReplaceUtils() {
    }

    // Replaces every occurrence, so replace("a-a", "a", "b") gives "b-b"
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
