/*
 * Renders the body text of one help topic page, whose key begins "help.". It is shown by
 * renderSettingsPage inside a settings card. The topic part of the current page value is taken
 * with StringsKt.M0 at '.'. If that topic is one of three named ones, the text comes from the
 * BundleSources list for that topic. Otherwise it comes from the localized key
 * "settings.help.<topic>.body". The text is drawn once with TextKt.b, using
 * BellaVoColors.textPrimary and sizes built from 15 and 23.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.localization.IosCopyKt;
import app.core.designsystem.BellaVoColors;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class HelpTopicBody implements Function3 {
    final boolean chinese;
    final Context context;
    /**
     * Read on every pass rather than cached, so a page change made by another row shows at once in
     * the text chosen here.
     */
    final MutableState pageState;

    HelpTopicBody(boolean z, Context context, MutableState state) {
        this.chinese = z;
        this.context = context;
        this.pageState = state;
    }

    public final void renderContent(ColumnScope $this$SettingsCard, Composer composer, int i) {
        Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-455945599, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:65)");
            }
            // The three topic names given to T3.Z_2.g are the ones whose text comes from
            // BundleSources instead of localized copy. Adding a topic that has source data means
            // adding its name here.
            Set sourcedTopics = T3.Z_2.g(new String[]{"reminders", "widgets", "liveActivity"});
            String pageValue = SettingsInformationPage.getPage(pageState);
            String strText = null;
            int chineseIndex = 2;
            // These topics take their text from the source list: index 2 is Chinese, 3 is English.
            if (sourcedTopics.contains(StringsKt.M0(pageValue, '.', null, 2, null))) {
                // The topic part of the page is looked up in the map from
                // BundleSources.getSources(). A missing key gives null and falls through to the
                // empty string below.
                List sources = (List) BundleSources.getSources().get(StringsKt.M0(SettingsInformationPage.getPage(pageState), '.', null, 2, null));
                if (sources != null) {
                    // The list must have at least four entries. A shorter one throws
                    // IndexOutOfBoundsException from get.
                    strText = (String) sources.get(!chinese ? 3 : chineseIndex);
                }
                // Covers both a missing map entry and a null element at the chosen index, so the
                // card shows empty text rather than failing on a null.
                if (strText == null) {
                    strText = "";
                }
            } else {
                // Topics outside the set read "settings.help." + the StringsKt.M0 result + ".body"
                // through IosCopyKt.text with the captured context.
                strText = IosCopyKt.text(this.context, "settings.help." + StringsKt.M0(SettingsInformationPage.getPage(pageState), '.', null, 2, null) + ".body");
            }
            long size = TextUnitKt.f(15);
            long lineHeight = TextUnitKt.f(23);
            long color = BellaVoColors.INSTANCE.textPrimary(composer, 6);
            // 3120, 6 and 130032 are passed through as given. The lineHeight built from 23 goes in
            // as the eleventh argument.
            TextKt.b(strText, PaddingKt.i(Modifier.Companion, Dp.k(16)), color, size, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer, 3120, 6, 130032);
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
