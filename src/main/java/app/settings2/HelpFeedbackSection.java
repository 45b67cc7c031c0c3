/*
 * Fills the help and feedback section of the about page with two rows. Tapping a row switches the
 * shared page state to "help" or "feedback" through SettingsInformationPage.setPage. The page
 * state belongs to renderSettingsPage, and writing to it makes the page show the chosen screen and
 * title. Each row's lambda is rebuilt when composer.Q reports the page state, or when the read
 * value is the Composer.Companion.a() marker. Each lambda sits in its own
 * composer.R(...)/composer.B() pair with its own key.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.localization.IosCopyKt;
import app.core.designsystem.IconCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class HelpFeedbackSection implements Function3 {
    final Context context;
    /**
     * Page state owned by renderSettingsPage and shared with every navigation row. Both lambdas
     * capture it.
     */
    final MutableState pageState;

    HelpFeedbackSection(Context context, MutableState state) {
        this.context = context;
        this.pageState = state;
    }

    /**
     * Navigates to the help topic index rendered by HelpTopicsCard. From there, back leads to
     * "about" through handleBack.
     */
    private static final Unit openHelp(MutableState state) {
        SettingsInformationPage.setPage(state, "help");
        return Unit.INSTANCE;
    }

    /**
     * Navigates to the feedback form built by SettingsInformationPage.feedbackContent.
     */
    private static final Unit openFeedback(MutableState state) {
        SettingsInformationPage.setPage(state, "feedback");
        return Unit.INSTANCE;
    }

    public final void renderContent(ColumnScope $this$SettingsSection, Composer composer, int i) {
        Intrinsics.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(643365331, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:55)");
            }
            IconCatalog icons = IconCatalog.instance;
            ImageVector helpIcon = icons.getBook();
            String strText = IosCopyKt.text(this.context, "settings.help");
            composer.R(-94141161);
            // This test uses composer.Q on the state, while the link rows in this package use
            // composer.n on the context. Keep whichever call matches the captured value when
            // editing.
            boolean changed = composer.Q(this.pageState);
            MutableState helpState = this.pageState;
            Object remembered = composer.h();
            if (changed || remembered == Composer.Companion.a()) {
                remembered = (Function0) () -> openHelp(helpState);
                composer.D(remembered);
            }
            Function0 onHelp = (Function0) remembered;
            composer.B();
            // Help row: book icon and localized "settings.help" title, with no trailing text or
            // tag (null arguments).
            SettingsPresentationKt.settingsRow(helpIcon, strText, null, false, false, false, null, onHelp, composer, 6, 124);
            ImageVector feedbackIcon = icons.getEnvelope();
            String strText2 = IosCopyKt.text(this.context, "settings.feedback");
            composer.R(-94137477);
            boolean changed2 = composer.Q(this.pageState);
            MutableState feedbackState = this.pageState;
            Object remembered2 = composer.h();
            if (changed2 || remembered2 == Composer.Companion.a()) {
                remembered2 = (Function0) () -> openFeedback(feedbackState);
                composer.D(remembered2);
            }
            Function0 onFeedback = (Function0) remembered2;
            composer.B();
            // Feedback row: envelope icon and localized "settings.feedback" title, laid out like
            // the help row above.
            SettingsPresentationKt.settingsRow(feedbackIcon, strText2, null, false, false, false, null, onFeedback, composer, 6, 124);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Function3 entry point: casts the column scope, composer and flags, then returns Unit.
        renderContent((ColumnScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}
