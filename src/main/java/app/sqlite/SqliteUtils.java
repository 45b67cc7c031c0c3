/*
 * Helpers that run one SQL statement on an androidx.sqlite connection and that turn an error code
 * and optional message into a thrown SQLException. execute prepares the statement, steps it once,
 * and closes it on both the normal path and the exception path.
 */
package app.sqlite;

import android.database.SQLException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jdk7.AutoCloseableKt;

public abstract class SqliteUtils {
    public static final void execute(androidx.sqlite.SQLiteConnection sqliteConnection, String sql) {
        Intrinsics.checkNotNullParameter(sqliteConnection, "<this>");
        Intrinsics.checkNotNullParameter(sql, "sql");
        androidx.sqlite.SQLiteStatement prepareStatement = sqliteConnection.prepare(sql);
        try {
            // Steps once and ignores the result; closeFinally receives the statement whether step
            // succeeds or throws.
            prepareStatement.step();
        } catch (Throwable th) {
            // Rethrowing inside try routes the original throwable through closeFinally, which
            // closes the statement and attaches any close failure as suppressed, so the step error
            // is the one that propagates.
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(prepareStatement, th);
            }
        }
        AutoCloseableKt.closeFinally(prepareStatement, null);
    }

    /**
     * Never returns normally despite the Void return type; code 5 with a null message yields the
     * text "Error code: 5".
     */
    public static final Void throwSqliteError(int errorCode, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error code: " + errorCode);
        if (message != null) {
            sb.append(", message: " + message);
        }
        throw new SQLException(sb.toString());
    }
}
