/*
 * Wraps composable content in the app's theme: appTheme decides whether the dark palette applies,
 * picks darkColors or lightColors, and provides the typography local and a content colour before
 * calling MaterialTheme with that scheme. MaterialTheme's body is a TextStyleProvider, which runs
 * the caller's content through a ContentWrapper, so content composes innermost with every value
 * already in scope. appTheme runs inside a restart group; when the runtime returns a scope, later
 * runs re-enter through invokeAppTheme with the resolved darkTheme value and the value 1 OR-ed
 * into the changed flags.
 */
package app.core.designsystem;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.MaterialThemeKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppTheme {

    /**
     * Every palette colour has 0xFF in its top byte, so all are opaque. secondaryColor,
     * onSurfaceColor and errorContainerColor are passed to both lightColors and darkColors, so
     * editing one changes both themes; primaryColor, backgroundColor, surfaceColor and
     * outlineColor feed lightColors only.
     */
    private static final long primaryColor = ColorKt.Color(0xFF1A3A5CL);
    private static final long secondaryColor = ColorKt.Color(0xFF0F2439L);
    private static final long backgroundColor = ColorKt.Color(0xFFF8F7F5L);
    private static final long surfaceColor = ColorKt.Color(0xFFFFFFFFL);
    private static final long outlineColor = ColorKt.Color(0xFF1A1A1AL);
    private static final long errorContainerColor = ColorKt.Color(0xFFE24B4AL);
    private static final long onSurfaceColor = ColorKt.Color(0xFFEF9F27L);

    /**
     * The colours are assigned purely by argument position, so inserting or dropping one argument
     * shifts every later value into another slot. primaryColor and outlineColor each fill two
     * slots. The fields it reads are declared above it because static fields initialize in textual
     * order.
     */
    private static final ColorScheme lightColors = ColorSchemeKt.j(
            primaryColor,
            Color.Companion.f(),
            secondaryColor,
            Color.Companion.f(),
            0L,
            onSurfaceColor,
            0L,
            ColorKt.Color(0xFFE6EDF2L),
            primaryColor,
            0L,
            0L,
            0L,
            0L,
            backgroundColor,
            outlineColor,
            surfaceColor,
            outlineColor,
            ColorKt.Color(0xFFEEF3F8L),
            ColorKt.Color(0xFF888888L),
            0L,
            0L,
            0L,
            errorContainerColor,
            0L,
            0L,
            0L,
            ColorKt.Color(0xFFAAAAAAL),
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            -71819696,
            15,
            null
    );

    /**
     * It has the same length as lightColors, with its 0L entries in the same positions and the
     * same trailing values. It differs in its dark literals and in calling ColorSchemeKt.e.
     */
    private static final ColorScheme darkColors = ColorSchemeKt.e(
            ColorKt.Color(0xFF5B9DE8L),
            secondaryColor,
            secondaryColor,
            Color.Companion.f(),
            0L,
            onSurfaceColor,
            0L,
            ColorKt.Color(0xFF263F59L),
            ColorKt.Color(0xFFDDE9F5L),
            0L,
            0L,
            0L,
            0L,
            ColorKt.Color(0xFF07111FL),
            ColorKt.Color(0xFFF4F7FBL),
            ColorKt.Color(0xFF101B2DL),
            ColorKt.Color(0xFFF4F7FBL),
            ColorKt.Color(0xFF1B2B3EL),
            ColorKt.Color(0xFFA8B4C7L),
            0L,
            0L,
            0L,
            errorContainerColor,
            0L,
            0L,
            0L,
            ColorKt.Color(0xFF748198L),
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            0L,
            -71819696,
            15,
            null
    );

    /**
     * App theme.
     *
     * @param darkTheme  Whether to use the dark theme. If omitted, the system setting is used.
     * @param content    The content.
     */
    public static void appTheme(
            boolean darkTheme,
            Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer,
            int $changed,
            int $default) {
        // A null content lambda fails here with an exception, before any composer group is opened.
        Intrinsics.checkNotNullParameter(content, "content");
        // The same key is passed to traceEventStart below. Every path through the method ends at
        // endRestartGroup, so start and end stay paired.
        final Composer $composer = composer.startRestartGroup(99958563);
        int $dirty = $changed;
        // Mask 6 holds darkTheme's bits from the caller. If they are zero, 4 is recorded when
        // darkTheme was supplied and the composer reports it changed; otherwise 2 is recorded.
        if (($changed & 6) == 0) {
            $dirty |= ($default & 1) == 0 && $composer.changed(darkTheme) ? 4 : 2;
        }
        // A defaulted content gets both of its bits (48) without asking the composer. Otherwise 32
        // or 16 is recorded from the result of $composer.n(content).
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer.n(content) ? 32 : 16;
        }
        // Mask 19 keeps bit value 1 (force), darkTheme's 2 and content's 16. Example: $changed = 0
        // with neither value changed gives $dirty = 2 | 16 = 18, and 18 & 19 == 18, so the body is
        // skipped if the composer is skipping. A call arriving with the force bit set never
        // matches.
        if (($dirty & 19) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $composer.startDefaults();
            // This branch covers a forced run whose stored defaults are still valid. The defaults
            // group is skipped and darkTheme keeps the passed value, which on a restart is the
            // resolved value captured in darkThemeCopy.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if (($default & 1) != 0) {
                    // darkTheme's bits (mask 14) are cleared because its value came from the
                    // default rather than from the caller.
                    $dirty &= ~14;
                }
            } else if (($default & 1) != 0) {
                // When darkTheme was omitted (value 1 in $default), the system dark-mode setting
                // decides it.
                darkTheme = DarkThemeKt.isSystemInDarkTheme($composer, 0);
                $dirty &= ~14;
            }
            $composer.endDefaults();
            // Tracing runs only while a trace is in progress. Each traceEventStart is matched by
            // the traceEventEnd after the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(99958563, $dirty, -1,
                        "com.example.app.core.designsystem.AppTheme (AppTheme.kt:118)");
            }
            // This is the only place the scheme is chosen. colorScheme is never reassigned, so the
            // nested class below may capture it.
            ColorScheme colorScheme = darkTheme ? darkColors : lightColors;
            // It provides AppTypography.instance to the typography local and a content colour
            // taken from the chosen scheme, then composes the lambda below with both in scope.
            CompositionLocalKt.CompositionLocalProvider(
                    new ProvidedValue[]{
                            TypographyLocals.getTypographyLocal().provides(AppTypography.instance),
                            ContentColorKt.getLocalContentColor().provides(Color.g(colorScheme.p()))
                    },
                    ComposableLambdaKt.rememberComposableLambda(
                            556606435,
                            true,
                            new Function2() {
                                @Override
                                public /* bridge */ /* synthetic */ Object invoke(Object arg1, Object arg2) {
                                    // Unboxes the runtime's Composer and Integer arguments; any
                                    // other types fail the casts with ClassCastException.
                                    content((Composer) arg1, ((Number) arg2).intValue());
                                    return Unit.INSTANCE;
                                }

                                public final void content(Composer composer, int changed) {
                                    // Skips only when bit value 1 is clear, bit value 2 is set and
                                    // the composer is skipping. Example: changed = 2 skips,
                                    // changed = 3 does not.
                                    if ((changed & 3) == 2 && composer.getSkipping()) {
                                        composer.skipToGroupEnd();
                                        return;
                                    }
                                    if (ComposerKt.isTraceInProgress()) {
                                        ComposerKt.traceEventStart(556606435, changed, -1,
                                                "com.example.app.core.designsystem.AppTheme.<anonymous> (AppTheme.kt:121)");
                                    }
                                    // The theme's body is a remembered TextStyleProvider. The
                                    // content passed to it is the outer appTheme parameter, not
                                    // this method of the same name, because Java resolves variable
                                    // and method names separately.
                                    MaterialThemeKt.MaterialTheme(colorScheme,
                                            null,
                                            null,
                                            ComposableLambdaKt.rememberComposableLambda(913555639,
                                                    true,
                                                    new TextStyleProvider(content),
                                                    composer, 54),
                                            composer, 3072, 6
                                    );
                                    if (ComposerKt.isTraceInProgress()) {
                                        ComposerKt.traceEventEnd();
                                    }
                                }
                            }, $composer, 54),
                    $composer,
                    ProvidedValue.$stable | 48);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup can return null, and then no restart lambda is registered.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // darkTheme may be reassigned above, so Java will not let the lambda capture it. The
            // copy also passes the resolved value, not the original argument, to the next run.
            boolean darkThemeCopy = darkTheme;
            scope.updateScope((nextComposer, nextChanged) ->
                    invokeAppTheme(darkThemeCopy, content, $changed, $default,
                            (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    /**
     * Re-runs appTheme for a restart with the original $changed and $default, plus the value 1
     * that appTheme tests to reuse its stored defaults.
     */
    private static final Unit invokeAppTheme(
            boolean darkTheme,
            Function2<? super Composer, ? super Integer, Unit> content,
            int $changed,
            int $default,
            Composer composer,
            int changedArg) {
        appTheme(darkTheme, content, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
