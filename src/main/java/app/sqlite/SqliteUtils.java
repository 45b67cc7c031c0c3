package app.sqlite;

import android.database.SQLException;

import i4.t_2;

import f4.a_2;

public abstract class SqliteUtils {
    public static final void execute(SqliteConnection sqliteConnection, String str) {
        t_2.e(sqliteConnection, "<this>");
        t_2.e(str, "sql");
        SqliteStatement prepareStatement = sqliteConnection.prepare(str);
        try {
            // Steps once and ignores the result; a_2.a receives the statement whether step
            // succeeds or throws.
            prepareStatement.step();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                a_2.a(prepareStatement, th);
            }
        }
        a_2.a(prepareStatement, null);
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
