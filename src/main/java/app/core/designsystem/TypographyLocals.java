/*
 * Holds the static composition local that AppTheme fills with AppTypography.instance. A newly
 * provided value recomposes the whole subtree under the provider, not just its readers.
 * defaultTypography supplies the value when no provider is above.
 */
package app.core.designsystem;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class TypographyLocals {

    private static final ProvidableCompositionLocal typographyLocal = CompositionLocalKt.staticCompositionLocalOf(TypographyLocals::defaultTypography);

    private static final AppTypography defaultTypography() {
        return AppTypography.INSTANCE;
    }

    public static final ProvidableCompositionLocal getTypographyLocal() {
        return typographyLocal;
    }
}
