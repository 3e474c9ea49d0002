/*
 * Reads input streams either into a buffer of exact length or completely into a new byte array.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static final byte[] BUFFER = new byte[4096];

    /**
     * Reads repeatedly until buffer.length bytes have been read; reaching end of stream
     * (-1) before that throws EOFException.
     */
    public static void readFully(InputStream input, byte[] buffer) throws IOException {
        int read = 0;
        int length = buffer.length;
        // A zero-length buffer skips the loop and returns at once.
        while (read < length) {
            int count = input.read(buffer, read, length - read);
            if (count == -1) {
                throw new EOFException("reached end of stream after reading " + read + " bytes; " + length + " bytes expected");
            }
            read += count;
        }
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[10 * 4096];
        int read;
        // Loops until read returns 0 or -1 and copies each chunk of up to 40960 bytes; an empty
        // stream yields an empty array.
        while ((read = input.read(buffer)) > 0) {
            os.write(buffer, 0, read);
        }
        os.close();
        // The input is closed here, so callers must not reuse it afterwards.
        input.close();
        return os.toByteArray();
    }
}
