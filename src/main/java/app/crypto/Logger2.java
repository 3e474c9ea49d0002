/*
 * Declares a named logger's per-level enabled checks, a numeric loggable check and a level setter.
 */
package app.crypto;

public interface Logger2 {
    String getName();

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isLoggable(int i);

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void setLevel(Integer num);
}
