package app.resource;

import X.l_2;
import X.o_2;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

// Resolves Android resources from the context of the current composition.
public abstract class ComposeResources {
  public static final Resources currentResources(l_2 $composer, int $changed) {
    // The trace start and end calls must stay paired under the same J() check.
    if (o_2.J()) {
      o_2.R(1554054999, $changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
    }
    $composer.m(AndroidCompositionLocals_androidKt.f());
    // Resources come from the composition's Context local, so lookups follow that context.
    Resources resources = ((Context) $composer.m(AndroidCompositionLocals_androidKt.g())).getResources();
    if (o_2.J()) {
      o_2.Q();
    }

    return resources;
  }
}
