package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static final byte[] BUFFER = new byte[4096];

    /**
     * A single read must return exactly buffer.length bytes; a shorter count, or -1 at end of
     * stream, throws EOFException.
     */
    public static void readFully(InputStream input, byte[] buffer) throws IOException {
        int read;
        int length = buffer.length;
        if ((read = input.read(buffer, 0, length)) != length) {
            throw new EOFException("reached end of stream after reading " + read + " bytes; " + length + " bytes expected");
        }
    }

    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[10 * 4096];
        int read;
        // Stops as soon as read returns 0 or -1.
        while ((read = input.read(buffer)) > 0) {
            os.write(buffer, 0, read);
        }
        os.close();
        // The caller's stream is closed as well.
        input.close();
        return os.toByteArray();
    }
}
