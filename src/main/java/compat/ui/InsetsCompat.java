/*
 * Thin static wrappers that set system-gesture and tappable-element insets on a
 * WindowInsets.Builder and turn on TLS session tickets for an SSLSocket through SSLSockets. Each
 * one passes its arguments straight to the platform call.
 */
package compat.ui;

import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers around platform {@code WindowInsets.Builder} and {@code SSLSockets} calls.
 */
public final class InsetsCompat {

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets value) {
        builder.setSystemGestureInsets(value);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets value) {
        builder.setTappableElementInsets(value);
    }
}
