/*
 * Groups static helpers for sockets and views. openSink and openSource wrap a Socket's output or
 * input stream in buffered sink or source types that share a SocketTimeout built from that socket.
 * Other helpers sniff whether buffered bytes look like text, recognise one socket failure message
 * and store a tag on a View. The helpers keep no shared state.
 */
package io.socket;

import Q3.k_2;

import android.view.View;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Logger;

import streams.Buffer2;
import streams.BufferedSinkImpl;
import streams.BufferedSourceImpl;
import streams.OkioLogging;
import streams.SinkStreamImpl;
import streams.SocketTimeout;
import streams.SourceStreamImpl;

import strings.StringExt;

import app.animation.ViewState;

import viewtags.TagValue;

public class SocketUtils {
    /**
     * Returns true only when the error has a non-null cause and also a non-null message containing
     * "getsockname failed".
     */
    public static final boolean isGetsockNameFailure(AssertionError assertionError) {
        Logger logger = OkioLogging.logger;
        Throwable cause = assertionError.getCause();
        if (cause == null) {
            return false;
        }
        String message = assertionError.getMessage();
        return message != null && StringExt.contains(message, "getsockname failed", false);
    }

    // Looks at up to 16 code points from the first 64 bytes for control characters.
    public static final boolean isProbablyUtf8(Buffer2 buffer) {
        k_2.f(buffer, "<this>");
        try {
            // Decoding reads from a separate copy, so the caller's buffer is not drained.
            Buffer2 prefix = new Buffer2();
            long byteCount = buffer.size;
            // Caps the copy at 64 bytes: a 10-byte buffer copies all 10 bytes, while a 500-byte
            // buffer copies only its first 64.
            buffer.copyTo(prefix, 0, byteCount > 64 ? 64 : byteCount);
            int i = 0;
            while (i < 16 && !prefix.exhausted()) {
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters that are also whitespace, such as tab or newline, are
                // allowed; any other control character marks the data as not text.
                if (Character.isISOControl(codePoint)) {
                    if (!Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                i++;
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public static final void setViewTag(View view, TagValue tagValue) {
        k_2.f(view, "<this>");
        // The key is a fixed resource id, and reading the tag back needs that same id in getTag.
        view.setTag(2131297202, tagValue);
    }

    public static final BufferedSinkImpl openSink(Socket socket) throws IOException {
        Logger logger = OkioLogging.logger;
        // The buffered sink and its stream wrapper share this one SocketTimeout, so both see the
        // same timeout state for the socket.
        SocketTimeout socketTimeout = new SocketTimeout(socket);
        OutputStream outputStream = socket.getOutputStream();
        k_2.e(outputStream, "getOutputStream(...)");
        return new BufferedSinkImpl(socketTimeout, new SinkStreamImpl(outputStream, socketTimeout));
    }

    public static final BufferedSourceImpl openSource(Socket socket) throws IOException {
        Logger logger = OkioLogging.logger;
        SocketTimeout socketTimeout = new SocketTimeout(socket);
        InputStream inputStream = socket.getInputStream();
        k_2.e(inputStream, "getInputStream(...)");
        return new BufferedSourceImpl(socketTimeout, new SourceStreamImpl(inputStream, socketTimeout));
    }

    public void setPosition(ViewState viewState, float x, float y) {
        throw null;
    }
}
