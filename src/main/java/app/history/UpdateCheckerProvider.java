package app.history;

import S3.Unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import i4.Intrinsics;

public final class UpdateCheckerProvider {
    /**
     * volatile, so the unlocked first read in getUpdateChecker sees a fully constructed store.
     */
    private static volatile HistoryStore cachedChecker = null;
    public static final UpdateCheckerProvider INSTANCE = new UpdateCheckerProvider();
    public static final int STABLE_BITS = 8;

    private UpdateCheckerProvider() {
    }

    /**
     * Only non-null values are written, so a null never removes a key, and the old stored value
     * returns on the next read.
     */
    private static final Unit saveHistory(SharedPreferences prefs, HistoryState history) {
        Intrinsics.e(history, "history");
        SharedPreferences.Editor editor = prefs.edit();
        Number number = history.getCheckedAt();
        if (number != null) {
            editor.putLong("checked", number.longValue());
        }
        Number number2 = history.getPromptedCode();
        if (number2 != null) {
            editor.putLong("promptedCode", number2.longValue());
        }
        Number number3 = history.getPromptedAt();
        if (number3 != null) {
            editor.putLong("promptedAt", number3.longValue());
        }
        editor.apply();
        return Unit.INSTANCE;
    }

    /**
     * Double-checked locking creates a single store per process. Later calls return it whatever
     * context they pass.
     */
    public final HistoryStore getUpdateChecker(Context context) {
        Intrinsics.e(context, "context");
        HistoryStore checker = cachedChecker;
        if (checker == null) {
            synchronized (this) {
                checker = cachedChecker;
                if (checker == null) {
                    SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("bellavo_app_updates", 0);

                    final UpdateFetcher fetcher = new UpdateFetcher(null, 1, null);
                    // History is restored under the same three keys that saveHistory writes, and
                    // every change is persisted through saveHistory.
                    checker = cachedChecker = new HistoryStore(5L, Build.VERSION.SDK_INT, new HistoryState(readLong(prefs, "checked"), readLong(prefs, "promptedCode"), readLong(prefs, "promptedAt")), null, history -> saveHistory(prefs, (HistoryState) history), new FetchReference(fetcher), 8, null);
                }
            }
        }
        return checker;
    }

    /**
     * An absent key yields null, which keeps "never stored" distinct from a stored 0.
     */
    private static final Long readLong(SharedPreferences prefs, String key) {
        Long lValueOf;
        if (prefs.contains(key)) {
            lValueOf = Long.valueOf(prefs.getLong(key, 0L));
        } else {
            lValueOf = null;
        }
        return lValueOf;
    }



}
