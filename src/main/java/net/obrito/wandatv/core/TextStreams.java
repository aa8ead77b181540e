/*
 * Drains a Reader into one String, 8192 chars at a time.
 */
package net.obrito.wandatv.core;

import java.io.IOException;
import java.io.Reader;

public final class TextStreams {
    private TextStreams() {
    }

    // Reads the whole text; the caller closes the reader
    public static String readText(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            // Appends exactly count chars, since one read may fill only part of the buffer.
            text.append(buffer, 0, count);
        }
        return text.toString();
    }
}
