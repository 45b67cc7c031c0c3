package app.resource;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

// Resolves Android resources from the context of the current composition.
public abstract class ComposeResources {
  public static final Resources currentResources(Composer $composer, int $changed) {
    // The trace start and end calls must stay paired under the same isTraceInProgress() check.
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventStart(1554054999, $changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
    }
    $composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
    // Resources come from the composition's Context local, so lookups follow that context.
    Resources resources = ((Context) $composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
    if (ComposerKt.isTraceInProgress()) {
      ComposerKt.traceEventEnd();
    }

    return resources;
  }
}
