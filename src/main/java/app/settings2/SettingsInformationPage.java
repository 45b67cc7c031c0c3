/*
 * Renders the settings information screen, a small navigator over page keys held as strings in one
 * MutableState. The keys are "about", "help", keys beginning "help.", "licenses", "privacy" and
 * "feedback". renderSettingsPage creates that state from its page argument and picks the title. It
 * wires the system back handler and the title back action to handleBack, and passes the body for
 * each page to SettingsPresentationKt.settingsPage. Row and card classes in the package switch
 * pages through the public getPage and setPage. The feedback form keeps its subject, body,
 * diagnostics toggle and status in separate states, used by the mail and copy actions.
 */
package app.settings2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.input.KeyboardCapitalization;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.preferences.AppPreferences;
import app.feature.browse.EditionScreensKt;
import app.localization.IosCopyKt;
import app.core.designsystem.IosControlsKt;
import app.core.designsystem.BellaVoColors;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.time.Instant;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Holds only static members. The public wrappers below forward to private helpers and are what the
 * row, card and placeholder classes of this package call.
 */
public abstract class SettingsInformationPage {
    /**
     * Restart body for the page: calls renderSettingsPage again with the captured arguments. The
     * flags are $changed with bit 1 set, passed through RecomposeScopeImplKt.updateChangedFlags.
     */
    private static final Unit restartSettingsPage(String page, PaddingValues padding, AppPreferences preferences, Function0 onBack, int changed, Composer composer, int force) {
        renderSettingsPage(page, padding, preferences, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Starts an ACTION_VIEW intent for the parsed URL. Any Throwable from parsing or from
     * startActivity, such as ActivityNotFoundException, is caught and put into a failed Result.
     * That Result is not kept, so callers get no signal and the tap has no visible effect.
     */
    private static final void openUrl(Context context, String url) {
        try {
            Result.Companion companion = Result.Companion;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            context.startActivity(intent);
            Result.b(Unit.INSTANCE);
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            Result.b(ResultKt.createFailure(th));
        }
    }

    /**
     * Public entry to the feedback form, called by the "feedback" branch of pageContent with flags
     * 0.
     */
    public static final void showFeedback(AppPreferences preferences, Composer composer, int changed) {
        feedbackContent(preferences, composer, changed);
    }

    /**
     * Returns the subject string. SubjectPlaceholder and the contact actions read it through this
     * wrapper.
     */
    public static final String getSubject(MutableState state) {
        return readSubject(state);
    }

    /**
     * Called by onSubjectChanged for every edit of the subject field.
     */
    public static final void setSubject(MutableState state, String value) {
        writeSubject(state, value);
    }

    public static final String getBody(MutableState state) {
        return readBody(state);
    }

    /**
     * Called by onBodyChanged for every edit of the message field. The new body feeds finalBody
     * and the button enable tests on the next pass.
     */
    public static final void setBody(MutableState state, String value) {
        writeBody(state, value);
    }

    /**
     * Used by sendMail on failure and by copyToClipboard on success. The text then appears below
     * the contact section.
     */
    public static final void postStatus(MutableState state, String value) {
        setStatusMessage(state, value);
    }

    /**
     * Target of both back references built in renderSettingsPage: the system back handler and the
     * title back action.
     */
    public static final void goBack(Function0 onBack, MutableState state) {
        handleBack(onBack, state);
    }

    public static final String getPage(MutableState state) {
        return getPageValue(state);
    }

    /**
     * Written by the navigation rows in this package with values such as "help", "privacy" or
     * "help.<key>".
     */
    public static final void setPage(MutableState state, String value) {
        writePage(state, value);
    }

    /**
     * Package-visible route to openUrl for the link rows.
     */
    public static final void openLink(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * Builds the feedback form. It has a card with subject and message fields, a row with the
     * diagnostics label and toggle, and a note. While the toggle is on, a diagnostics card
     * follows. Then come a contact section with the mail and copy buttons, and an optional status
     * line. The form state is four MutableStates: subject, body, the include-diagnostics flag and
     * the status message. The two actions send finalBody, built each pass from the body and, while
     * the toggle is on, the diagnostics text.
     */
    private static final void feedbackContent(AppPreferences preferences, Composer $composer, int $changed) {
        int $changed2 = $changed;
        // From here on every composer call goes through the object returned by
        // $composer.z(-1971705018), not the one passed in.
        $composer = $composer.z(-1971705018);
        if (($changed & 6) == 0) {
            // With $changed 0, the low bits become 4 when composer.n(preferences) reports true and
            // 2 otherwise. For example, 0 with n true gives 4.
            $changed2 = ($composer.n(preferences) ? 4 : 2) | $changed;
        }
        // When only the default bits are set and composer.F() is true, composer.e() runs instead
        // of the whole form. Note that preferences feeds the diagnostics text.
        if (($changed2 & 3) == 2 && $composer.F()) {
            $composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-1971705018, $changed2, -1, "com.bellavo.app.feature.settings.FeedbackContent (SettingsInformationPage.kt:85)");
            }
            EditionScreensKt.isChineseLocale($composer, 0);
            // Context read through consume from AndroidCompositionLocals_androidKt.g(). It serves
            // localized text, starting the mail activity and reaching the clipboard service.
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.g());
            Object[] subjectInputs = new Object[0];
            $composer.R(1094788315);
            Object subjectFactory = $composer.h();
            Composer.Companion composerCompanion = Composer.Companion;
            // Each of the three factories (subject, body, diagnostics) is built only when the
            // value read back is the Composer.Companion.a() marker. They capture nothing, so there
            // is no other rebuild condition.
            if (subjectFactory == composerCompanion.a()) {
                subjectFactory = (Function0) () -> createSubjectState();
                $composer.D(subjectFactory);
            }
            Function0 subjectInit = (Function0) subjectFactory;
            $composer.B();
            // RememberSaveableKt.e receives an empty input array and the factory. The body and
            // diagnostics states below follow the same pattern with their own composer.R keys.
            MutableState subject = (MutableState) RememberSaveableKt.e(subjectInputs, null, null, subjectInit, $composer, 3072, 6);
            Object[] bodyInputs = new Object[0];
            $composer.R(1094790011);
            Object bodyFactory = $composer.h();
            if (bodyFactory == composerCompanion.a()) {
                bodyFactory = (Function0) () -> createBodyState();
                $composer.D(bodyFactory);
            }
            Function0 bodyInit = (Function0) bodyFactory;
            $composer.B();
            MutableState body = (MutableState) RememberSaveableKt.e(bodyInputs, null, null, bodyInit, $composer, 3072, 6);
            Object[] diagnosticsInputs = new Object[0];
            $composer.R(1094791838);
            Object diagnosticsFactory = $composer.h();
            if (diagnosticsFactory == composerCompanion.a()) {
                diagnosticsFactory = (Function0) () -> createIncludeDiagnosticsState();
                $composer.D(diagnosticsFactory);
            }
            Function0 diagnosticsInit = (Function0) diagnosticsFactory;
            $composer.B();
            MutableState includeDiagnostics = (MutableState) RememberSaveableKt.e(diagnosticsInputs, null, null, diagnosticsInit, $composer, 3072, 6);
            $composer.R(1094793071);
            Object statusValue = $composer.h();
            if (statusValue == composerCompanion.a()) {
                // The status starts at null and is built directly with mutableStateOf$default, not
                // through RememberSaveableKt.e as the three form fields are.
                statusValue = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
                $composer.D(statusValue);
            }
            MutableState status = (MutableState) statusValue;
            $composer.B();
            // The platform's user-visible release string, for example "14". It goes into the
            // diagnostics text as is.
            String osVersion = Build.VERSION.RELEASE;
            Number number;
            String lastCheck;
            // Falls back to "—" when preferences is null or no sync time is stored. A stored value
            // prints in Instant.toString's ISO-8601 UTC form. A value outside Instant's range
            // makes ofEpochSecond throw DateTimeException rather than fall back.
            if (preferences == null || (number = preferences.getLastSyncEpochSeconds()) == null
                    || (lastCheck = Instant.ofEpochSecond(number.longValue()).toString()) == null) {
                lastCheck = "—";
            }
            // With Android release "14" and no sync stored, this is "BellaVo:
            // 1.0.1-beta3\nAndroid: 14\nLast check: —". The version text must match the one on the
            // about page.
            String diagnostics = "BellaVo: 1.0.1-beta3\nAndroid: " + osVersion + "\nLast check: " + lastCheck;
            // finalBody is what both mail and copy send, not the raw body. While the toggle is on,
            // the diagnostics follow a blank line: body "Hi" becomes "Hi\n\nBellaVo:
            // 1.0.1-beta3\n…". With the toggle off, it equals the body.
            String finalBody = readBody(body) + (readIncludeDiagnostics(includeDiagnostics) ? "\n\n" + diagnostics : "");
            // First card: subject field, separator, message hint and message field in one column.
            // The anonymous Function3 captures subject, body and context from this pass of
            // feedbackContent.
            SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-1075686858, true, new Function3() {
                // Subject field callback. It stores each new text in the shared subject state,
                // which SubjectPlaceholder and both contact actions read.
                private static final Unit onSubjectChanged(MutableState state, String it) {
                    Intrinsics.e(it, "it");
                    SettingsInformationPage.setSubject(state, it);
                    return Unit.INSTANCE;
                }

                // Message field callback. Storing the text here is what updates finalBody and the
                // button enable tests on the next pass.
                private static final Unit onBodyChanged(MutableState state, String it) {
                    Intrinsics.e(it, "it");
                    SettingsInformationPage.setBody(state, it);
                    return Unit.INSTANCE;
                }

                // Emits the column node by hand, then the two text fields between it and
                // composer.N(). Returns early through composer.e() under the same 17/16 flag test
                // as the other card bodies.
                public final void fields(ColumnScope $this$SettingsCard, Composer composer, int changed) {
                    Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
                    if ((changed & 17) == 16 && composer.F()) {
                        composer.e();
                    } else {
                        if (ComposerKt.J()) {
                            ComposerKt.traceEventStart(-1075686858, changed, -1,
                                    "com.bellavo.app.feature.settings.FeedbackContent.<anonymous> (SettingsInformationPage.kt:90)");
                        }
                        Modifier.Companion companion = Modifier.Companion;
                        Modifier modifier = PaddingKt.i(companion, Dp.k(16));
                        // Gap of 12 between the column children, passed to Arrangement.INSTANCE.n.
                        Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.n(Dp.k(12));
                        MutableState subjectState = subject;
                        Context fieldContext = context;
                        MutableState bodyState = body;
                        // Measure policy from ColumnKt.a, using the spacing and
                        // Alignment.Companion.k().
                        MeasurePolicy measurePolicy = ColumnKt.a(spacing, Alignment.Companion.k(), composer, 6);
                        int keyHash = ComposablesKt.a(composer, 0);
                        CompositionLocalMap localMap = composer.t();
                        Modifier materialized = ComposedModifierKt.e(composer, modifier);
                        ComposeUiNode.Companion node = ComposeUiNode.Companion;
                        Function0 factory = node.a();
                        if (composer.P() == null) {
                            ComposablesKt.c();
                        }
                        // Opens the column node. It is created through createNode(factory) when
                        // composer.r() is true; otherwise composer.v() runs. The matching
                        // composer.N() follows the body field, and the two calls must stay paired.
                        composer.E();
                        if (composer.r()) {
                            composer.createNode(factory);
                        } else {
                            composer.v();
                        }
                        Composer updater = Updater.a(composer);
                        Updater.b(updater, measurePolicy, node.c());
                        Updater.b(updater, localMap, node.e());
                        Function2 setKeyHash = node.b();
                        // The compound key hash is stored and applied to the node only when
                        // updater.r() is true or the value read back differs from keyHash.
                        if (updater.r() || !Intrinsics.areEqual(updater.h(), keyHash)) {
                            updater.D(keyHash);
                            updater.apply(keyHash, setKeyHash);
                        }
                        // The materialized modifier is set last, after measure policy, local map
                        // and key hash, in the same order as in the row and about header below.
                        Updater.b(updater, materialized, node.d());
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        String subjectText = SettingsInformationPage.getSubject(subjectState);
                        // Only the subject field gets KeyboardOptions. The message field passes
                        // null for that argument.
                        KeyboardOptions keyboardOptions = new KeyboardOptions(KeyboardCapitalization.Companion.c(), null, 0, 0, null, null, null, 126, null);
                        long subjectSize = TextUnitKt.f(15);
                        BellaVoColors colors = BellaVoColors.INSTANCE;
                        long subjectColor = colors.textPrimary(composer, 6);
                        TextStyle subjectStyle = new TextStyle(subjectColor, subjectSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null);
                        Modifier subjectModifier = SizeKt.h(companion, 0.0F, 1, null);
                        composer.R(417089297);
                        boolean subjectChanged = composer.Q(subjectState);
                        Object subjectListener = composer.h();
                        // The subject listener is rebuilt when composer.Q reports the subject
                        // state, or when the read value is the Composer.Companion.a() marker.
                        if (subjectChanged || subjectListener == Composer.Companion.a()) {
                            subjectListener = (Function1) value -> onSubjectChanged(subjectState, (String) value);
                            composer.D(subjectListener);
                        }
                        Function1 onSubjectChange = (Function1) subjectListener;
                        composer.B();
                        // Subject field. Its decoration lambda is SubjectPlaceholder, which draws
                        // the localized hint while the subject is empty and then the inner field.
                        // It is wrapped under the key 1833474921, matching that class's trace key.
                        BasicTextFieldKt.b(subjectText, onSubjectChange, subjectModifier, false, false, subjectStyle, keyboardOptions, null, true, 0, 0, null, null, null, null,
                                ComposableLambdaKt.e(1833474921, true, new SubjectPlaceholder(fieldContext, subjectState), composer, 54), composer, 102236544,
                                196608, 32408);
                        DividerKt.a(null, 0.0F, colors.separator(composer, 6), composer, 0, 3);
                        // Hint above the message field, drawn in the secondary colour at
                        // TextUnitKt.f(12).
                        String message = IosCopyKt.text(fieldContext, "settings.feedback.message");
                        long messageSize = TextUnitKt.f(12);
                        TextKt.b(message, null, colors.textSecondary(composer, 6), messageSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                null, composer, 3072, 0, 131058);
                        String bodyText = SettingsInformationPage.getBody(bodyState);
                        long bodySize = TextUnitKt.f(15);
                        long bodyColor = colors.textPrimary(composer, 6);
                        TextStyle bodyStyle = new TextStyle(bodyColor, bodySize, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null);
                        // Message field modifier: SizeKt.h, then SizeKt.k with Dp.k(160).
                        Modifier bodyModifier = SizeKt.k(SizeKt.h(companion, 0.0F, 1, null), Dp.k(160), 0.0F, 2, null);
                        composer.R(417107537);
                        MutableState bodyTarget = bodyState;
                        boolean bodyChanged = composer.Q(bodyTarget);
                        Object bodyListener = composer.h();
                        // Same rebuild rule as the subject listener, tested on the body state.
                        if (bodyChanged || bodyListener == Composer.Companion.a()) {
                            bodyListener = (Function1) value -> onBodyChanged(bodyTarget, (String) value);
                            composer.D(bodyListener);
                        }
                        Function1 onBodyChange = (Function1) bodyListener;
                        composer.B();
                        // Message field with no decoration lambda or keyboard options, unlike the
                        // subject field.
                        BasicTextFieldKt.b(bodyText, onBodyChange, bodyModifier, false, false, bodyStyle, null, null, false, 0, 0, null, null, null, null,
                                null, composer, 384, 0, 65496);
                        composer.N();
                        if (ComposerKt.J()) {
                            ComposerKt.Q();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    fields((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer, 54), $composer, 6);
            // Row holding the diagnostics label and the toggle. It is built by hand like the
            // column above and closed by the $composer.N() after the toggle.
            Modifier.Companion companion = Modifier.Companion;
            Modifier rowModifier = SizeKt.h(companion, 0.0F, 1, null);
            Alignment.Vertical centerVertically = Alignment.Companion.i();
            Arrangement.Horizontal start = Arrangement.INSTANCE.f();
            MeasurePolicy rowMeasurePolicy = RowKt.b(start, centerVertically, $composer, 48);
            int compoundKeyHash = ComposablesKt.a($composer, 0);
            CompositionLocalMap compositionLocalMap = $composer.t();
            Modifier materializedModifier = ComposedModifierKt.e($composer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 nodeFactory = node.a();
            if ($composer.P() == null) {
                ComposablesKt.c();
            }
            $composer.E();
            if ($composer.r()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.v();
            }
            Composer updater = Updater.a($composer);
            Updater.b(updater, rowMeasurePolicy, node.c());
            Updater.b(updater, compositionLocalMap, node.e());
            Function2 setKeyHash = node.b();
            if (updater.r() || !Intrinsics.areEqual(updater.h(), compoundKeyHash)) {
                updater.D(compoundKeyHash);
                updater.apply(compoundKeyHash, setKeyHash);
            }
            Updater.b(updater, materializedModifier, node.d());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            String diagnosticsLabel = IosCopyKt.text(context, "settings.feedback.diagnostics");
            // Passes 1.0F to RowScope.c for the label, with the toggle placed after it in the row.
            Modifier labelModifier = RowScope.c(rowScope, companion, 1.0F, false, 2, null);
            long labelSize = TextUnitKt.f(15);
            TextKt.b(diagnosticsLabel, labelModifier, 0L, labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 3072, 0,
                    131060);
            // Current toggle value. Changing it alters finalBody and whether the diagnostics card
            // below is drawn on the next pass.
            boolean include = readIncludeDiagnostics(includeDiagnostics);
            $composer.R(-1203867850);
            boolean includeChanged = $composer.Q(includeDiagnostics);
            Object toggleListener = $composer.h();
            if (includeChanged || toggleListener == composerCompanion.a()) {
                // The listener writes the new value through onIncludeDiagnosticsChanged. It is
                // rebuilt when composer.Q reports the toggle state, or when the read value is the
                // marker.
                toggleListener = (Function1) value -> onIncludeDiagnosticsChanged(includeDiagnostics, (Boolean) value);
                $composer.D(toggleListener);
            }
            Function1 onIncludeChange = (Function1) toggleListener;
            $composer.B();
            IosControlsKt.toggle(include, onIncludeChange, null, false, $composer, 0, 12);
            $composer.N();
            // Fixed note under the toggle, using the localized "settings.feedback.noAutomaticSend"
            // text at TextUnitKt.f(12) in the secondary colour.
            String noAutomaticSend = IosCopyKt.text(context, "settings.feedback.noAutomaticSend");
            long noteSize = TextUnitKt.f(12);
            BellaVoColors colors = BellaVoColors.INSTANCE;
            long noteColor = colors.textSecondary($composer, 6);
            TextKt.b(noAutomaticSend, null, noteColor, noteSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 3072, 0,
                    131058);
            $composer.R(1094840674);
            // The card is emitted only while the toggle is on. Its text is the same diagnostics
            // string that finalBody appends, so what is shown matches what is sent. The call sits
            // inside composer.R(1094840674)/composer.B().
            if (readIncludeDiagnostics(includeDiagnostics)) {
                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(1389793681, true, new Function3() {
                    public final void diagnosticsCard(ColumnScope $this$SettingsCard, Composer composer, int changed) {
                        Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
                        if ((changed & 17) == 16 && composer.F()) {
                            composer.e();
                        } else {
                            if (ComposerKt.J()) {
                                ComposerKt.traceEventStart(1389793681, changed, -1,
                                        "com.bellavo.app.feature.settings.FeedbackContent.<anonymous> (SettingsInformationPage.kt:98)");
                            }
                            // NoticeTextContent is wrapped under the key 27422900, which matches
                            // its own trace key.
                            O.x_2.b(null, ComposableLambdaKt.e(27422900, true, new NoticeTextContent(diagnostics), composer, 54), composer, 48, 1);
                            if (ComposerKt.J()) {
                                ComposerKt.Q();
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        diagnosticsCard((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                        return Unit.INSTANCE;
                    }
                }, $composer, 54), $composer, 6);
            }
            $composer.B();
            Object[] contactArgs = new Object[0];
            // Contact section titled by IosCopyKt.format of "settings.feedback.contact" with an
            // empty argument array. Its body is the anonymous Function3 holding the mail and copy
            // actions.
            SettingsPresentationKt.settingsSection(IosCopyKt.format(context, "settings.feedback.contact", contactArgs), ComposableLambdaKt.e(-1800055828, true, new Function3() {
                // Builds a mailto URI with a fixed support address as its path, and the subject
                // and text as query parameters that Uri.Builder percent-encodes, so newlines in
                // the text travel encoded. It then starts ACTION_SENDTO. A Throwable from
                // startActivity, such as ActivityNotFoundException with no mail app, becomes a
                // failure Result. When Result.g reports true for it, the status is set to the
                // "settings.feedback.noMail" text. Otherwise the status is left as it was.
                private static final Unit sendMail(String text, ColumnScope scope, Context context, MutableState subjectState, MutableState statusState) {
                    Uri.Builder builder = new Uri.Builder().scheme("mailto").encodedPath("support@mail.example");
                    String subjectText = SettingsInformationPage.getSubject(subjectState);
                    // When StringsKt.e0 holds for the subject, the literal "BellaVo" is sent as
                    // the subject instead of the typed text.
                    Uri uri = builder.appendQueryParameter("subject", StringsKt.e0(subjectText) ? "BellaVo" : subjectText)
                            .appendQueryParameter("body", text).build();
                    Object result;
                    try {
                        Result.Companion companion = Result.Companion;
                        context.startActivity(new Intent("android.intent.action.SENDTO", uri));
                        result = Result.b(Unit.INSTANCE);
                    } catch (Throwable th) {
                        Result.Companion companion = Result.Companion;
                        result = Result.b(ResultKt.createFailure(th));
                    }
                    if (Result.g(result)) {
                        SettingsInformationPage.postStatus(statusState, IosCopyKt.text(context, "settings.feedback.noMail"));
                    }
                    return Unit.INSTANCE;
                }

                // Puts "BellaVo\n" + subject + "\n\n" + text on the clipboard under the label
                // "BellaVo", then posts the copied status. Unlike sendMail, the subject goes in
                // as typed: subject "" and text "Hi" give "BellaVo\n\n\nHi".
                private static final Unit copyToClipboard(Context context, String text, MutableState subjectState, MutableState statusState) {
                    // The clipboard label and the first line of the copied text are both the fixed
                    // app name.
                    context.getSystemService(ClipboardManager.class)
                            .setPrimaryClip(ClipData.newPlainText("BellaVo", "BellaVo\n" + SettingsInformationPage.getSubject(subjectState) + "\n\n" + text));
                    SettingsInformationPage.postStatus(statusState, IosCopyKt.text(context, "settings.feedback.copied"));
                    return Unit.INSTANCE;
                }

                // Draws the shared contact text from SettingsInformationSingletons, then the mail
                // and copy buttons, each padded by 8. Both enable flags negate StringsKt.e0 on the
                // raw body, not finalBody. So the diagnostics suffix alone never enables a button.
                // Each button's handler is rebuilt under its own test on the captured values.
                public final void contactButtons(ColumnScope $this$SettingsSection, Composer composer, int changed) {
                    Intrinsics.e($this$SettingsSection, "$this$SettingsSection");
                    if ((changed & 6) == 0) {
                        // With $changed 0, the scope bits become 4 when composer.Q reports the
                        // scope and 2 otherwise. The skip test below masks 19 against 18.
                        changed |= composer.Q($this$SettingsSection) ? 4 : 2;
                    }
                    if ((changed & 19) == 18 && composer.F()) {
                        composer.e();
                    } else {
                        if (ComposerKt.J()) {
                            ComposerKt.traceEventStart(-1800055828, changed, -1,
                                    "com.bellavo.app.feature.settings.FeedbackContent.<anonymous> (SettingsInformationPage.kt:100)");
                        }
                        O.x_2.b(null, SettingsInformationSingletons.INSTANCE.getContactSectionContent(), composer, 48, 1);
                        boolean canSend = !StringsKt.e0(SettingsInformationPage.getBody(body));
                        Modifier.Companion companion = Modifier.Companion;
                        float buttonPadding = 8;
                        Modifier mailModifier = PaddingKt.i(companion, Dp.k(buttonPadding));
                        composer.R(-1203849966);
                        // The mail handler captures finalBody, subject, status and context at
                        // build time. It is rebuilt when the scope bits are 4, when composer.Q
                        // reports subject or finalBody, or when composer.n reports context. The
                        // bitwise | evaluates every call.
                        boolean mailInvalid = (changed & 14) == 4 | (composer.Q(subject) | composer.Q(finalBody)) | composer.n(context);
                        Object mailAction = composer.h();
                        if (mailInvalid || mailAction == Composer.Companion.a()) {
                            // The scope argument is passed to sendMail but sendMail does not read
                            // it.
                            mailAction = (Function0) () -> sendMail(finalBody, $this$SettingsSection, context, subject, status);
                            composer.D(mailAction);
                        }
                        Function0 onMail = (Function0) mailAction;
                        composer.B();
                        // The label OpenMailLabel is wrapped under 232556239, matching that
                        // class's trace key.
                        ButtonKt.c(onMail, mailModifier, canSend, null, null, null, null, null, null,
                                ComposableLambdaKt.e(232556239, true, new OpenMailLabel(context), composer, 54), composer, 805306416, 504);
                        boolean canCopy = !StringsKt.e0(SettingsInformationPage.getBody(body));
                        Modifier copyModifier = PaddingKt.i(companion, Dp.k(buttonPadding));
                        composer.R(-1203836127);
                        // The copy handler's rebuild test covers context, subject and finalBody
                        // but not the scope bits that the mail test includes.
                        boolean copyInvalid = composer.n(context) | composer.Q(subject) | composer.Q(finalBody);
                        Object copyAction = composer.h();
                        if (copyInvalid || copyAction == Composer.Companion.a()) {
                            copyAction = (Function0) () -> copyToClipboard(context, finalBody, subject, status);
                            composer.D(copyAction);
                        }
                        Function0 onCopy = (Function0) copyAction;
                        composer.B();
                        // The label CopyLabel is wrapped under 1272686136, matching that class's
                        // trace key.
                        ButtonKt.c(onCopy, copyModifier, canCopy, null, null, null, null, null, null,
                                ComposableLambdaKt.e(1272686136, true, new CopyLabel(context), composer, 54), composer, 805306416, 504);
                        if (ComposerKt.J()) {
                            ComposerKt.Q();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    contactButtons((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer, 54), $composer, 48);
            // Null until sendMail fails or a copy succeeds. After that the last posted text stays
            // below the contact section until another post replaces it.
            String statusMessage = getStatusMessage(status);
            if (statusMessage != null) {
                long statusSize = TextUnitKt.f(12);
                TextKt.b(statusMessage, null, colors.textSecondary($composer, 6), statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        $composer, 3072, 0, 131058);
            }
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        // When $composer.T() returns a scope, updateScope registers restartFeedbackContent with
        // the original preferences and $changed.
        ScopeUpdateScope endRestartGroup = $composer.T();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((given0, given1) -> restartFeedbackContent(preferences, $changed, (Composer) given0, (Integer) given1));
        }
    }

    private static final String readSubject(MutableState state) {
        return (String) state.getValue();
    }

    private static final void writeSubject(MutableState state, String value) {
        state.setValue(value);
    }

    private static final MutableState createBodyState() {
        return SnapshotStateKt.mutableStateOf$default("", null, 2, null);
    }

    private static final String readBody(MutableState state) {
        return (String) state.getValue();
    }

    private static final void writeBody(MutableState state, String value) {
        state.setValue(value);
    }

    private static final MutableState createIncludeDiagnosticsState() {
        return SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
    }

    /**
     * Unboxes the stored Boolean, so a null value would throw NullPointerException.
     * createIncludeDiagnosticsState starts the state at Boolean.FALSE, and the toggle writes only
     * boolean values.
     */
    private static final boolean readIncludeDiagnostics(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void writeIncludeDiagnostics(MutableState state, boolean value) {
        state.setValue(value);
    }

    /**
     * The only nullable form state. null means no status line is drawn.
     */
    private static final String getStatusMessage(MutableState state) {
        return (String) state.getValue();
    }

    private static final void setStatusMessage(MutableState state, String value) {
        state.setValue(value);
    }

    /**
     * Toggle callback; it writes the new boolean into the diagnostics state.
     */
    private static final Unit onIncludeDiagnosticsChanged(MutableState state, boolean value) {
        writeIncludeDiagnostics(state, value);
        return Unit.INSTANCE;
    }

    /**
     * Restart body for the feedback form: reruns feedbackContent with $changed plus bit 1, passed
     * through RecomposeScopeImplKt.updateChangedFlags.
     */
    private static final Unit restartFeedbackContent(AppPreferences preferences, int changed, Composer composer, int force) {
        feedbackContent(preferences, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Empty initial subject. SubjectPlaceholder draws its hint whenever the subject's length is 0.
     */
    private static final MutableState createSubjectState() {
        return SnapshotStateKt.mutableStateOf$default("", null, 2, null);
    }

    /**
     * Entry point for the screen. It keeps the current page in a state seeded from page and
     * registers back handling. It picks the title for the page and passes pageContent, which
     * branches on the same page value, to SettingsPresentationKt.settingsPage. padding goes
     * straight through, with i2 & 112 in the flags. preferences reaches only the feedback form.
     * onBack is called only from handleBack when the page is "about".
     */
    public static final void renderSettingsPage(String page, PaddingValues padding, AppPreferences preferences, Function0 onBack, Composer $composer, int $changed) {
        int i = $changed;
        Intrinsics.e(page, "page");
        Intrinsics.e(padding, "padding");
        Intrinsics.e(onBack, "onBack");
        // Every later composer call in this method uses the object returned by z(1836832518).
        $composer = $composer.z(1836832518);
        if (($changed & 6) == 0) {
            // Each parameter whose bits were left 0 gets its own pair: page 4/2, padding 32/16,
            // preferences 256/128, onBack 2048/1024. The higher value is used when composer.Q or
            // composer.n reports true. For example, $changed 0 with only page reported gives
            // 4|16|128|1024 = 1172.
            i = ($composer.Q(page) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            i |= $composer.Q(padding) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            i |= $composer.n(preferences) ? 256 : 128;
        }
        int i2 = ($changed & 3072) == 0 ? i | ($composer.n(onBack) ? 2048 : 1024) : i;
        // 1171 covers bits 1, 2, 16, 128 and 1024. A result of 1170 means bit 1 is clear and all
        // four parameters carry the lower value. Only then, and if composer.F() is true, is the
        // body replaced by composer.e().
        if ((i2 & 1171) == 1170 && $composer.F()) {
            $composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(1836832518, i2, -1, "com.bellavo.app.feature.settings.SettingsInformationPage (SettingsInformationPage.kt:37)");
            }
            // Language flag read once per pass. It feeds the fixed bilingual titles, the data
            // sources section, HelpTopicBody and the choice of privacy asset.
            boolean chinese = EditionScreensKt.isChineseLocale($composer, 0);
            Context context = (Context) $composer.consume(AndroidCompositionLocals_androidKt.g());
            Object[] pageInputs = new Object[0];
            $composer.R(-1739813055);
            // 1 when the page bits in i2 equal 4, that is when composer.Q(page) reported true
            // above.
            int pageChanged = (i2 & 14) == 4 ? 1 : 0;
            Object pageFactory = $composer.h();
            if (pageChanged != 0 || pageFactory == Composer.Companion.a()) {
                // The factory seeds the state with the current page argument. It is rebuilt when
                // pageChanged is 1, and RememberSaveableKt.e then receives the new factory with an
                // empty input array.
                pageFactory = (Function0) () -> createPageState(page);
                $composer.D(pageFactory);
            }
            Function0 pageInit = (Function0) pageFactory;
            $composer.B();
            MutableState pageState = (MutableState) RememberSaveableKt.e(pageInputs, null, null, pageInit, $composer, 0, 6);
            $composer.R(-1739807951);
            boolean stateChanged = $composer.Q(pageState);
            int onBackBits = i2 & 7168;
            // Rebuilt when composer.Q reports the page state or the onBack bits equal 2048. The
            // stored object captures both values.
            boolean backInvalid = stateChanged | onBackBits == 2048;
            Object backValue = $composer.h();
            if (backInvalid || backValue == Composer.Companion.a()) {
                // Function reference object, typed as KFunction when read back. Its invoke calls
                // performBack, which calls goBack with the captured onBack and page state.
                final class BackReference extends FunctionReferenceImpl implements Function0 {
                    BackReference() {
                        super(0, Intrinsics.Kotlin.class, "back",
                                "SettingsInformationPage$back(Lkotlin/jvm/functions/Function0;Landroidx/compose/runtime/MutableState;)V",
                                0);
                    }

                    @Override
                    public Object invoke() {
                        performBack();
                        return Unit.INSTANCE;
                    }

                    public final void performBack() {
                        SettingsInformationPage.goBack(onBack, pageState);
                    }
                }
                backValue = new BackReference();
                $composer.D(backValue);
            }
            KFunction backFunction = (KFunction) backValue;
            $composer.B();
            // Registers backFunction with BackHandlerKt.BackHandler, so the system back action
            // runs handleBack.
            BackHandlerKt.BackHandler(false, (Function0) backFunction, $composer, 0, 1);
            String strText2;
            // The page value is compared in this order: "about", "privacy", "licenses", "help",
            // "feedback", then StringsKt.M with "help.". Any other value gets the bilingual "Data
            // Sources" title, while pageContent draws an empty body for it.
            if (Intrinsics.areEqual(getPageValue(pageState), "about")) {
                strText2 = IosCopyKt.text(context, "settings.about");
            } else if (Intrinsics.areEqual(getPageValue(pageState), "privacy")) {
                strText2 = IosCopyKt.text(context, "settings.privacy");
            } else if (!Intrinsics.areEqual(getPageValue(pageState), "licenses")) {
                if (Intrinsics.areEqual(getPageValue(pageState), "help")) {
                    strText2 = IosCopyKt.text(context, "settings.help");
                } else if (Intrinsics.areEqual(getPageValue(pageState), "feedback")) {
                    strText2 = IosCopyKt.text(context, "settings.feedback");
                } else if (StringsKt.M(getPageValue(pageState), "help.", false, 2, null)) {
                    // Topic pages build "settings.help." + the StringsKt.M0 result at '.' +
                    // ".title". HelpTopicsCard builds the same key for the row title from the map
                    // key.
                    String titleKey = "settings.help." + StringsKt.M0(getPageValue(pageState), '.', null, 2, null) + ".title";
                    strText2 = IosCopyKt.text(context, titleKey);
                } else {
                    strText2 = chinese ? "数据来源" : "Data Sources";
                }
            } else {
                // Same literals as the licence row in PrivacyLicenseSection.
                strText2 = chinese ? "字体许可" : "Font License";
            }
            $composer.R(-1739789967);
            // Same rebuild rule as the back handler above, stored in its own composer.R group as a
            // separate reference object.
            boolean titleBackInvalid = $composer.Q(pageState) | onBackBits == 2048;
            Object titleBackValue = $composer.h();
            if (titleBackInvalid || titleBackValue == Composer.Companion.a()) {
                final class TitleBackReference extends FunctionReferenceImpl implements Function0 {
                    TitleBackReference() {
                        super(0, Intrinsics.Kotlin.class, "back",
                                "SettingsInformationPage$back(Lkotlin/jvm/functions/Function0;Landroidx/compose/runtime/MutableState;)V",
                                0);
                    }

                    @Override
                    public Object invoke() {
                        performBack();
                        return Unit.INSTANCE;
                    }

                    public final void performBack() {
                        SettingsInformationPage.goBack(onBack, pageState);
                    }
                }
                titleBackValue = new TitleBackReference();
                $composer.D(titleBackValue);
            }
            KFunction titleBackFunction = (KFunction) titleBackValue;
            $composer.B();
            Function0 onTitleBack = (Function0) titleBackFunction;
            Context context2 = context;
            // Passes the chosen title, padding and title back action to settingsPage. The body is
            // the anonymous Function3 wrapped under the key 2137376049.
            SettingsPresentationKt.settingsPage(strText2, padding, onTitleBack, null, null, false, ComposableLambdaKt.e(2137376049, true, new Function3() {
                // AndroidView factory: an ImageView showing this app's icon from
                // PackageManager.getApplicationIcon. Any Throwable, including the checked
                // NameNotFoundException, goes through rethrow unchanged.
                private static final ImageView createAppIcon(Context context) {
                    Intrinsics.e(context, "c");
                    ImageView view = new ImageView(context);
                    try {
                        view.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                    return view;
                }

                // One branch per page value, tested in the same order as the title. Each branch
                // opens its own composer.R key and closes with composer.B(), and the final else
                // opens and closes an empty group. The whole body is in a try block whose catch
                // passes every Throwable through rethrow, so IOException from asset reads leaves
                // pageContent unchanged.
                public final void pageContent(ColumnScope $this$SettingsPage, Composer composer, int changed) {
                    try {
                        Intrinsics.e($this$SettingsPage, "$this$SettingsPage");
                        if ((changed & 17) == 16 && composer.F()) {
                            composer.e();
                        } else {
                            if (ComposerKt.J()) {
                                ComposerKt.traceEventStart(2137376049, changed, -1,
                                        "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous> (SettingsInformationPage.kt:45)");
                            }
                            if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "about")) {
                                composer.R(1986093058);
                                Modifier.Companion companion = Modifier.Companion;
                                // Header column modifier: SizeKt.h, then PaddingKt.k with
                                // Dp.k(12).
                                Modifier headerModifier = PaddingKt.k(SizeKt.h(companion, 0.0F, 1, null), 0.0F, Dp.k(12), 1, null);
                                Alignment.Horizontal centerHorizontally = Alignment.Companion.g();
                                // Gap of 10 between header children; the column uses
                                // Alignment.Companion.g().
                                Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.n(Dp.k(10));
                                Context aboutContext = context2;
                                MeasurePolicy measurePolicy = ColumnKt.a(spacing, centerHorizontally, composer, 54);
                                int keyHash = ComposablesKt.a(composer, 0);
                                CompositionLocalMap localMap = composer.t();
                                Modifier materialized = ComposedModifierKt.e(composer, headerModifier);
                                ComposeUiNode.Companion node = ComposeUiNode.Companion;
                                Function0 factory = node.a();
                                if (composer.P() == null) {
                                    ComposablesKt.c();
                                }
                                composer.E();
                                if (composer.r()) {
                                    composer.createNode(factory);
                                } else {
                                    composer.v();
                                }
                                Composer updater = Updater.a(composer);
                                Updater.b(updater, measurePolicy, node.c());
                                Updater.b(updater, localMap, node.e());
                                Function2 setKeyHash = node.b();
                                if (updater.r() || !Intrinsics.areEqual(updater.h(), keyHash)) {
                                    updater.D(keyHash);
                                    updater.apply(keyHash, setKeyHash);
                                }
                                Updater.b(updater, materialized, node.d());
                                ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                                composer.R(-94169145);
                                Object iconFactory = composer.h();
                                // The icon factory captures nothing and is built only when the
                                // value read back is the Composer.Companion.a() marker.
                                if (iconFactory == Composer.Companion.a()) {
                                    iconFactory = (Function1) given0 -> createAppIcon((Context) given0);
                                    composer.D(iconFactory);
                                }
                                Function1 iconView = (Function1) iconFactory;
                                composer.B();
                                // The icon view is sized through SizeKt.p with Dp.k(88) and
                                // clipped by ClipKt.clip with RoundedCornerShapeKt.c of Dp.k(20).
                                AndroidView_androidKt.AndroidView(iconView,
                                        ClipKt.clip(SizeKt.p(companion, Dp.k(88)), RoundedCornerShapeKt.c(Dp.k(20))), null, composer, 6, 4);
                                long titleSize = TextUnitKt.f(28);
                                FontWeight bold = FontWeight.Companion.b();
                                BellaVoColors colors = BellaVoColors.INSTANCE;
                                TextKt.b("BellaVo", null, colors.textPrimary(composer, 6), titleSize, null, bold, null, 0L, null, null, 0L, 0,
                                        false, 0, 0, null, null, composer, 199686, 0, 131026);
                                // Localized "settings.version" label plus the hard-coded version.
                                // The diagnostics string in feedbackContent repeats this version,
                                // so change both together.
                                String version = IosCopyKt.text(aboutContext, "settings.version") + " 1.0.1-beta3";
                                long versionSize = TextUnitKt.f(14);
                                TextKt.b(version, null, colors.textSecondary(composer, 6), versionSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                        null, null, composer, 3072, 0, 131058);
                                // Closes the hand-built header column before the cards that
                                // follow.
                                composer.N();
                                // After the header the about page shows, in order: the shared
                                // about card, the update card, the help and feedback section, and
                                // the information section. The last two receive the page state so
                                // their rows can navigate.
                                SettingsPresentationKt.settingsCard(SettingsInformationSingletons.INSTANCE.getAboutCardContent(), composer, 6);
                                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-1032098318, true, new AppUpdateCard(context2), composer, 54), composer, 6);
                                SettingsPresentationKt.settingsSection(IosCopyKt.text(context2, "settings.helpFeedback"),
                                        ComposableLambdaKt.e(643365331, true, new HelpFeedbackSection(context2, pageState), composer, 54), composer, 48);
                                SettingsPresentationKt.settingsSection(IosCopyKt.text(context2, "settings.about.information"),
                                        ComposableLambdaKt.e(-99085956, true, new PrivacyLicenseSection(context2, pageState, chinese), composer, 54), composer, 48);
                                composer.B();
                            } else if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "help")) {
                                composer.R(-2014092046);
                                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-578849536, true, new HelpTopicsCard(context2, pageState), composer, 54), composer, 6);
                                composer.B();
                            } else if (StringsKt.M(SettingsInformationPage.getPage(pageState), "help.", false, 2, null)) {
                                composer.R(1987886904);
                                // Topic body card; the text source depends on the topic, as
                                // described in HelpTopicBody.
                                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-455945599, true, new HelpTopicBody(chinese, context2, pageState), composer, 54), composer, 6);
                                composer.R(-2014073318);
                                // Only the widgets and live activity topics add the platform
                                // support section below the body.
                                if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "help.widgets")
                                        || Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "help.liveActivity")) {
                                    PlatformSupportSectionKt.platformSupportSection(composer, 0);
                                }
                                composer.B();
                                // Only the updates topic adds the data sources section, titled
                                // with the same bilingual literals it uses inside.
                                if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "help.updates")) {
                                    boolean chineseSources = chinese;
                                    SettingsPresentationKt.settingsSection(chineseSources ? "数据来源" : "Data Sources",
                                            ComposableLambdaKt.e(-500168455, true, new DataSourcesSection(context2, chineseSources), composer, 54), composer, 48);
                                }
                                composer.B();
                            } else if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "licenses")) {
                                composer.R(1988793902);
                                composer.R(-2014054588);
                                Context assetsContext = context2;
                                // The licence text is built once. It is read, joined and stored
                                // only when the value read back is the Composer.Companion.a()
                                // marker, and there is no other rebuild condition.
                                Object licenseValue = composer.h();
                                if (licenseValue == Composer.Companion.a()) {
                                    // Each asset is read whole as UTF-8 through a BufferedReader
                                    // of 8192 chars. If a file is missing, open throws
                                    // IOException, which rethrow passes out of pageContent.
                                    InputStream stream = assetsContext.getAssets().open("licenses/Nunito-source.txt");
                                    Intrinsics.d(stream, "open(...)");
                                    Charset charset = Charsets.UTF_8;
                                    InputStreamReader reader = new InputStreamReader(stream, charset);
                                    BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                                    String source;
                                    try {
                                        source = TextStreamsKt.c(bufferedReader);
                                    } catch (Throwable e2) {
                                        try {
                                            throw e2;
                                        } finally {
                                            CloseableKt.closeFinally(bufferedReader, e2);
                                        }
                                    }
                                    CloseableKt.closeFinally(bufferedReader, null);
                                    InputStream licenseStream = assetsContext.getAssets().open("licenses/Nunito-OFL.txt");
                                    Intrinsics.d(licenseStream, "open(...)");
                                    InputStreamReader licenseReader = new InputStreamReader(licenseStream, charset);
                                    BufferedReader bufferedLicenseReader = new BufferedReader(licenseReader, 8192);
                                    String license;
                                    try {
                                        license = TextStreamsKt.c(bufferedLicenseReader);
                                    } catch (Throwable e2) {
                                        try {
                                            throw e2;
                                        } finally {
                                            CloseableKt.closeFinally(bufferedLicenseReader, e2);
                                        }
                                    }
                                    CloseableKt.closeFinally(bufferedLicenseReader, null);
                                    // Source text first, then the licence, with one newline
                                    // between them.
                                    licenseValue = source + "\n" + license;
                                    composer.D(licenseValue);
                                }
                                String licenseText = (String) licenseValue;
                                composer.B();
                                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-333041662, true, new LicenseCard(licenseText), composer, 54), composer, 6);
                                composer.B();
                            } else if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "privacy")) {
                                composer.R(1989215936);
                                composer.R(-2014040942);
                                // The privacy text is reread when composer.c reports the language
                                // flag, so switching language loads the other asset.
                                boolean localeChanged = composer.c(chinese);
                                Context assetsContext = context2;
                                boolean chinesePrivacy = chinese;
                                Object privacyValue = composer.h();
                                if (localeChanged || privacyValue == Composer.Companion.a()) {
                                    // Chinese uses the "-zh" asset and every other language the
                                    // "-en" asset. Both are read as UTF-8 and closed the same way
                                    // as the licence files.
                                    InputStream stream = assetsContext.getAssets()
                                            .open(chinesePrivacy ? "bellavo-privacy-zh.txt" : "bellavo-privacy-en.txt");
                                    Intrinsics.d(stream, "open(...)");
                                    Charset charset = Charsets.UTF_8;
                                    InputStreamReader reader = new InputStreamReader(stream, charset);
                                    BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                                    try {
                                        privacyValue = TextStreamsKt.c(bufferedReader);
                                    } catch (Throwable e2) {
                                        try {
                                            throw e2;
                                        } finally {
                                            CloseableKt.closeFinally(bufferedReader, e2);
                                        }
                                    }
                                    CloseableKt.closeFinally(bufferedReader, null);
                                    composer.D(privacyValue);
                                }
                                String privacyText = (String) privacyValue;
                                composer.B();
                                SettingsPresentationKt.settingsCard(ComposableLambdaKt.e(-210137725, true, new PrivacyCard(privacyText), composer, 54), composer, 6);
                                composer.B();
                            } else if (Intrinsics.areEqual(SettingsInformationPage.getPage(pageState), "feedback")) {
                                composer.R(-2014029952);
                                // The flags are 0, so feedbackContent fills its own preferences
                                // bits through composer.n.
                                SettingsInformationPage.showFeedback(preferences, composer, 0);
                                composer.B();
                            } else {
                                // Any page value not matched above gets an empty body.
                                composer.R(1989611992);
                                composer.B();
                            }
                            if (ComposerKt.J()) {
                                ComposerKt.Q();
                            }
                        }
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    pageContent((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }

                // Rethrows checked exceptions from asset and icon loading without declaring them.
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }, $composer, 54), $composer, i2 & 112 | 1572864, 56);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        // When $composer.T() returns a scope, updateScope registers restartSettingsPage with the
        // original arguments and $changed.
        ScopeUpdateScope endRestartGroup = $composer.T();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((given0, given1) -> restartSettingsPage(page, padding, preferences, onBack, $changed, (Composer) given0, (Integer) given1));
        }
    }

    // Nested help pages return to the help index; every other page returns to "about", and leaving "about" closes the screen.
    private static final void handleBack(Function0 onBack, MutableState state) {
        String target;
        if (StringsKt.M(getPageValue(state), "help.", false, 2, null)) {
            target = "help";
        } else {
            if (Intrinsics.areEqual(getPageValue(state), "about")) {
                // onBack runs first, then "about" is written back. If the screen stays shown, it
                // stays on the about page.
                onBack.invoke();
            }
            target = "about";
        }
        // Every path writes a page, even when the value does not change.
        writePage(state, target);
    }

    private static final MutableState createPageState(String page) {
        // Initial page value, exactly as passed to renderSettingsPage. Unknown values are kept and
        // get the fallback title and an empty body.
        return SnapshotStateKt.mutableStateOf$default(page, null, 2, null);
    }

    private static final String getPageValue(MutableState state) {
        return (String) state.getValue();
    }

    private static final void writePage(MutableState state, String value) {
        state.setValue(value);
    }
}
