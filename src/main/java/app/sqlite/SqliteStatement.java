/*
 * Describes a prepared statement: values are bound by index, step advances it, column getters read
 * results by index, and reset lets the same statement run again.
 */
package app.sqlite;

public interface SqliteStatement extends AutoCloseable {
    @Override
    void close();

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindText(int index, String value);

    // Any non-zero integer value counts as true.
    default boolean getBoolean(int index) {
        return getLong(index) != 0L;
    }

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String getText(int index);

    boolean isNull(int index);

    void reset();

    boolean step();
}
