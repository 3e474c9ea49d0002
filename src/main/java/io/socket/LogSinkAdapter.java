/*
 * Forwards each log message to the current LogWriter through its default logging call, after a
 * non-null check on the message.
 */
package io.socket;

import Q3.k_2;

import platform.LogWriter;

public final class LogSinkAdapter implements Logging.LogSink {
    @Override
    public final void log(String message) {
        k_2.f(message, "message");
        LogWriter logWriter = LogWriter.current;
        LogWriter.logDefault(LogWriter.current, message, 0, 6);
    }
}
