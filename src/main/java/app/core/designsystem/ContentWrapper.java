/*
 * Innermost layer of the theme. TextStyleProvider remembers it under key 119157751, which matches
 * the trace key used here, and it calls the caller's content with the scheme, typography and text
 * style already provided above it.
 */
package app.core.designsystem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class ContentWrapper implements Function2 {
    final /* synthetic */ Function2 content;

    ContentWrapper(Function2 content) {
        this.content = content;
    }

    @Override
    public /* bridge */ /* synthetic */ Object invoke(Object arg1, Object arg2) {
        compose((Composer) arg1, ((Number) arg2).intValue());
        return Unit.INSTANCE;
    }

    public final void compose(Composer composer, int changed) {
        // Skips only when bit value 1 is clear, bit value 2 is set and the composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(119157751, changed, -1,
                    "com.example.app.core.designsystem.AppTheme.<anonymous>.<anonymous>.<anonymous> (AppTheme.kt:123)");
        }
        // Passes 0 as content's changed flags, so content receives no change bits from this layer.
        content.invoke(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
