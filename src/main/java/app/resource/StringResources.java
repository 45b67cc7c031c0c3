/*
 * Fetches string and plural resources from the Resources of the current composition's context
 * through ComposeResources.currentResources, wrapping each lookup in optional trace events.
 */
package app.resource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

// Looks up string and plural resources from within a composition.
public abstract class StringResources {
  public static final String pluralString(int value, int quantity, Composer $composer, int $changed) {
    if (ComposerKt.isTraceInProgress()) {
      // Start and end are each guarded by isTraceInProgress(), so a trace opened here is always
      // closed below.
      ComposerKt.traceEventStart(1784741530, $changed, -1, "androidx.compose.ui.res.pluralStringResource (StringResources.android.kt:73)");
    }

    // value is the plurals resource id; quantity only selects the plural form and is not inserted
    // as a format argument.
    String quantityString = ComposeResources.currentResources($composer, 0).getQuantityString(value, quantity);
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    return quantityString;
  }

  public static final String string(int value, Composer $composer, int $changed) {
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(1223887937, $changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
    }

    String string = ComposeResources.currentResources($composer, 0).getString(value);
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    return string;
  }
}
