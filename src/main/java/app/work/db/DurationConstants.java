/*
 * One day in milliseconds, 86,400,000.
 */
package app.work.db;

import java.util.concurrent.TimeUnit;

public final class DurationConstants {
    public static final long oneDayMillis = TimeUnit.DAYS.toMillis(1L);
}
