package app.sqlite;

import android.database.SQLException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jdk7.AutoCloseableKt;

public abstract class SqliteUtils {
    public static final void execute(androidx.sqlite.SQLiteConnection sqliteConnection, String str) {
        Intrinsics.checkNotNullParameter(sqliteConnection, "<this>");
        Intrinsics.checkNotNullParameter(str, "sql");
        androidx.sqlite.SQLiteStatement prepareStatement = sqliteConnection.prepare(str);
        try {
            // Steps once and ignores the result; closeFinally receives the statement whether step
            // succeeds or throws.
            prepareStatement.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(prepareStatement, th);
            }
        }
        AutoCloseableKt.closeFinally(prepareStatement, null);
    }

    /**
     * Always throws, e.g. "Error code: 5, message: busy"; a null message drops the second part.
     */
    public static final Void throwSqliteError(int i5, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error code: " + i5);
        if (str != null) {
            sb.append(", message: " + str);
        }
        String sb2 = sb.toString();
        throw new SQLException(sb2);
    }
}
