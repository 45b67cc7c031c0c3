/*
 * Rejects any data version string other than exactly "2.0" by throwing IOException; INSTANCE is
 * the only instance, since the constructor is private.
 */
package app.data.remote;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class VersionChecker {
    public static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {
    }

    public final void validateVersion(String version) throws IOException {
        Intrinsics.checkNotNullParameter(version, "version");
        if (!Intrinsics.areEqual(version, "2.0")) {
            throw new IOException("Unsupported data version: " + version);
        }
    }
}
