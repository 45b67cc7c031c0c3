/*
 * Prepares SQL strings into SqliteStatement objects and is closed when no longer needed.
 */
package app.sqlite;

public interface SqliteConnection extends AutoCloseable {
    @Override
    void close();

    SqliteStatement prepare(String str);
}
