package app.sqlite;

public interface SqliteStatement extends AutoCloseable {
    @Override
    void close();

    void bindLong(int i5, long j5);

    void bindNull(int i5);

    void bindText(int i5, String str);

    // Any non-zero integer value counts as true.
    default boolean getBoolean(int i5) {
        return getLong(i5) != 0L;
    }

    int getColumnCount();

    String getColumnName(int i5);

    long getLong(int i5);

    String getText(int i5);

    boolean isNull(int i5);

    void reset();

    /**
     * SqliteUtils.execute ignores this result and calls it only once per statement.
     */
    boolean step();
}
