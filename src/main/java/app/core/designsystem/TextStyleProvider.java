/*
 * MaterialTheme's body in AppTheme. It reads the text style in effect at this point and provides a
 * style built from it to LocalTextStyle. Under that style it composes a remembered ContentWrapper,
 * so the caller's content sees the new style. Its trace key matches the key AppTheme remembers it
 * under.
 */
package app.core.designsystem;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.unit.TextUnit;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

final class TextStyleProvider implements Function2 {
    final /* synthetic */ Function2 content;

    TextStyleProvider(Function2 content) {
        this.content = content;
    }

    @Override
    public /* bridge */ /* synthetic */ Object invoke(Object arg1, Object arg2) {
        // Unboxes the runtime's arguments; other types fail the casts.
        compose((Composer) arg1, ((Number) arg2).intValue());
        return Unit.INSTANCE;
    }

    public final void compose(Composer composer, int changed) {
        // Same skip rule as the other layers: changed = 2 with a skipping composer skips, and any
        // value with bit value 1 set recomposes.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(913555639, changed, -1,
                    "com.example.app.core.designsystem.AppTheme.<anonymous>.<anonymous> (AppTheme.kt:122)");
        }
        ProvidableCompositionLocal textStyleLocal = TextKt.getLocalTextStyle();
        // Reads the style in effect inside MaterialTheme, so the new style starts from whatever an
        // enclosing provider set.
        TextStyle currentStyle = (TextStyle) composer.consume(TextKt.getLocalTextStyle());
        // TextStyle.c builds the new style from currentStyle, with TextUnit.Companion.a() in the
        // eighth and eighteenth slots after it.
        CompositionLocalKt.CompositionLocalProvider(textStyleLocal.provides(TextStyle.c(
                currentStyle,
                0L,
                0L,
                null,
                null,
                null,
                null,
                null,
                TextUnit.Companion.a(),
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                TextUnit.Companion.a(),
                null,
                null,
                null,
                0,
                0,
                null,
                16646015,
                null)),
                ComposableLambdaKt.rememberComposableLambda(
                        119157751,
                        true,
                        new ContentWrapper(content),
                        composer, 54),
                composer, ProvidedValue.$stable | 48);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
