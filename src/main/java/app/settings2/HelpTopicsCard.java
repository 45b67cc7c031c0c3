/*
 * Lists every help topic as a tappable row. There is one row per key in the map from
 * BundleSources.getSources(), in the map's iteration order. Each row shows a bubble icon and the
 * localized title "settings.help.<key>.title". Tapping a row writes "help.<key>" into the shared
 * page state, which renderSettingsPage then shows through HelpTopicBody. Each row's lambda is
 * rebuilt when composer.Q reports the page state or the key, or when the read value is the
 * Composer.Companion.a() marker.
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

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class HelpTopicsCard implements Function3 {
    final Context context;
    final MutableState pageState;

    HelpTopicsCard(Context context, MutableState state) {
        this.context = context;
        this.pageState = state;
    }

    /**
     * For key "widgets" this writes "help.widgets". handleBack later returns such pages to "help".
     */
    private static final Unit openHelpTopic(String key, MutableState state) {
        SettingsInformationPage.setPage(state, "help." + key);
        return Unit.INSTANCE;
    }

    public final void renderContent(ColumnScope $this$SettingsCard, Composer composer, int i) {
        Intrinsics.e($this$SettingsCard, "$this$SettingsCard");
        if ((i & 17) == 16 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.traceEventStart(-578849536, i, -1, "com.bellavo.app.feature.settings.SettingsInformationPage.<anonymous>.<anonymous> (SettingsInformationPage.kt:63)");
            }
            Map sources = BundleSources.getSources();
            Context topicContext = this.context;
            MutableState topicState = this.pageState;
            // Row order follows the map's entry order, so changing the map type in BundleSources
            // can reorder the list.
            for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                ImageVector icon = IconCatalog.instance.getBubble();
                // For key "updates" the title key is "settings.help.updates.title".
                // renderSettingsPage builds the same key for the topic page's own title.
                String strText = IosCopyKt.text(topicContext, "settings.help." + key + ".title");
                composer.R(30717467);
                // Both values are tested with a non-short-circuit |, so composer.Q runs for the
                // state and for the key on every iteration.
                boolean changed = composer.Q(topicState) | composer.Q(key);
                Object remembered = composer.h();
                if (changed || remembered == Composer.Companion.a()) {
                    // The lambda captures the key of this iteration. Because the key is part of
                    // the rebuild test, a reordered map does not reuse a handler built for another
                    // row.
                    remembered = (Function0) () -> openHelpTopic(key, topicState);
                    composer.D(remembered);
                }
                Function0 onClick = (Function0) remembered;
                composer.B();
                SettingsPresentationKt.settingsRow(icon, strText, null, false, false, false, null, onClick, composer, 6, 124);
            }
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
