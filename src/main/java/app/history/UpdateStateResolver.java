/*
 * Classifies a fetched manifest against the installed version code and the device SDK level.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStateResolver {
    public static final UpdateStateResolver INSTANCE = new UpdateStateResolver();

    private UpdateStateResolver() {
    }

    public final FetchResult resolveState(AppUpdateManifest manifest, long installedVersionCode, int deviceSdk) {
        Intrinsics.checkNotNullParameter(manifest, "manifest");
        // Version is tested first: installed 40, manifest 42, minSdk 26, device 24 gives
        // Incompatible, while a manifest of 40 gives UpToDate regardless of SDK.
        return manifest.getVersionCode() <= installedVersionCode ? new FetchResult.UpToDate(manifest) : manifest.getMinSdk() > deviceSdk ? new FetchResult.Incompatible(manifest) : new FetchResult.Available(manifest);
    }
}
