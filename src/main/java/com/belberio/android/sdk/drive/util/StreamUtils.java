/*
 * Copies an input stream to an output stream in 4096-byte chunks until end of stream and returns
 * the byte count; neither stream is closed.
 */
package com.belberio.android.sdk.drive.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLong(input, output);
        // All bytes are copied anyway; a count too large for an int returns -1 instead of a
        // wrapped value.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLong(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

}
