/*
 * Fills the data sources section shown under the "help.updates" topic with two link rows, each
 * opening a fixed web page through SettingsInformationPage.openLink. The first row has a fixed
 * title naming the deadline data and its CC BY-SA 4.0 licence. The second row's title is chosen by
 * the chinese flag. Each row's click lambda is read back with composer.h(). It is rebuilt inside
 * its own composer.R(...)/composer.B() pair when composer.n reports the context, or when the read
 * value is the Composer.Companion.a() marker.
 */
package app.settings2;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.core.designsystem.IconCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class DataSourcesSection implements Function3 {
    final Context context;
    /**
     * Language choice made by the page from EditionScreensKt.isChineseLocale. It switches only the
     * second row's title, not the first.
     */
    final boolean chinese;

    DataSourcesSection(Context context, boolean z) {
        this.context = context;
        this.chinese = z;
    }

    /**
     * Click target for the first row. Like every openLink call, failures to start the browser are
     * caught and dropped.
     */
    private static final Unit openCcfDeadlines(Context context) {
        SettingsInformationPage.openLink(context, "https://github.com/ccfddl/ccf-deadlines");
        return Unit.INSTANCE;
    }

    /**
     * Click target for the second row, which opens the acceptance statistics page.
     */
    private static final Unit openCsConfStats(Context context) {
        SettingsInformationPage.openLink(context, "https://conf-stats.example/cs-conf-stats");
        return Unit.INSTANCE;
    }

    public final void renderContent(ColumnScope $this$SettingsSection, Composer composer, int i) {
        Intrinsics.e($this$SettingsSection, "$this$SettingsSection");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-500168455, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:68)");
            }
            IconCatalog icons = IconCatalog.instance;
            ImageVector deadlinesIcon = icons.getGlobe();
            composer.R(-94096550);
            boolean changed = composer.n(this.context);
            Context linkContext = this.context;
            Object remembered = composer.h();
            if (changed || remembered == Composer.Companion.a()) {
                remembered = (Function0) () -> openCcfDeadlines(linkContext);
                composer.D(remembered);
            }
            Function0 onDeadlines = (Function0) remembered;
            composer.B();
            // The flag arguments differ between the two rows (54 here, 6 below) and are passed
            // through as given. The trailing 124 is the same for both.
            SettingsPresentationKt.settingsRow(deadlinesIcon, "CCF Deadlines · CC BY-SA 4.0", null, false, false, false, null, onDeadlines, composer, 54, 124);
            ImageVector statsIcon = icons.getGlobe();
            // Hard-coded bilingual title rather than an IosCopyKt key, so changing this text means
            // editing both literals here.
            String strText = this.chinese ? "录用统计" : "Acceptance statistics";
            composer.R(-94091367);
            boolean changed2 = composer.n(this.context);
            Context statsContext = this.context;
            Object remembered2 = composer.h();
            if (changed2 || remembered2 == Composer.Companion.a()) {
                remembered2 = (Function0) () -> openCsConfStats(statsContext);
                composer.D(remembered2);
            }
            Function0 onStats = (Function0) remembered2;
            composer.B();
            SettingsPresentationKt.settingsRow(statsIcon, strText, null, false, false, false, null, onStats, composer, 6, 124);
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
