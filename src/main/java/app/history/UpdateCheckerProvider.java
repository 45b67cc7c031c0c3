/*
 * Builds one process-wide HistoryStore on first request and returns it on later calls. Its inputs
 * come from the installed package's version code, the device SDK level, history timestamps kept in
 * private SharedPreferences, a seconds-based clock, a callback that writes history back to those
 * preferences, and a function reference to a new UpdateFetcher's fetch.
 */
package app.history;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.pm.PackageInfoCompat;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCheckerProvider {
    /**
     * volatile so a store published by one thread is seen fully built by others reading outside
     * the lock.
     */
    private static volatile HistoryStore cachedChecker = null;
    public static final UpdateCheckerProvider INSTANCE = new UpdateCheckerProvider();
    public static final int STABLE_BITS = 8;

    private UpdateCheckerProvider() {
    }

    /**
     * Writes only the values that are non-null; a null value leaves any earlier stored entry for
     * that key unchanged. apply() saves asynchronously.
     */
    private static final Unit saveHistory(SharedPreferences prefs, HistoryState history) {
        Intrinsics.checkNotNullParameter(history, "history");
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

    public static HistoryStore getUpdateChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HistoryStore checker = cachedChecker;
        // Double-checked locking: the lock is taken only while no store exists, and the cache is
        // read again inside it so two racing callers create one store.
        if (checker == null) {
            synchronized (UpdateCheckerProvider.class) {
                checker = cachedChecker;
                if (checker == null) {
                    SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("bellavo_app_updates", Context.MODE_PRIVATE);

                    final UpdateFetcher fetcher = new UpdateFetcher();
                    // The clock lambda returns whole seconds since the epoch, for example
                    // 1700000123456 ms becomes 1700000123.
                    checker = cachedChecker = new HistoryStore(installedVersionCode(context), Build.VERSION.SDK_INT, new HistoryState(readLong(prefs, "checked"), readLong(prefs, "promptedCode"), readLong(prefs, "promptedAt")), () -> System.currentTimeMillis() / 1000, history -> saveHistory(prefs, (HistoryState) history), new FetchReference(fetcher));
                }
            }
        }
        return checker;
    }

    private static final Long readLong(SharedPreferences prefs, String key) {
        Long lValueOf;
        // Checks contains first so an absent key reads as null instead of the 0 default, keeping
        // "never recorded" apart from a stored zero.
        if (prefs.contains(key)) {
            lValueOf = Long.valueOf(prefs.getLong(key, 0L));
        } else {
            lValueOf = null;
        }
        return lValueOf;
    }

    /**
     * The versionCode of the installed app, from the package manager.
     */
    private static long installedVersionCode(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, so a lookup failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }



}
