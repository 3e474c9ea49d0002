/*
 * Holds a log tag built by P0.m_2.f and the three suffixes SQLite adds to a database file name,
 * e.g. "work.db-wal".
 */
package app.work.db;

public final class WorkDbPathHelper {
    public static final String[] sqliteSidecarSuffixes;
    public static final String TAG;

    static {
        String tag = P0.m_2.f("WrkDbPathHelper");
        TAG = tag;
        sqliteSidecarSuffixes = new String[]{"-journal", "-shm", "-wal"};
    }
}
