/*
 * Builds the settings screens' Compose UI from a small set of composables. settingsPage stacks a
 * settingsNavigationBar above a scrolling column that hosts the caller's content. settingsSection
 * puts a title over a settingsCard, and the card hands its body to settingsCardContent.
 * settingsToggle and settingsItem each draw a settingsBadge, a title and trailing controls, then a
 * settingsDivider whose default indent lines up with the title. Each public function takes a
 * Composer, a changed mask with three bits per parameter and, where parameters have defaults, a
 * defaults mask; after its body it registers a lambda that replays the call through a private
 * bridge.
 */
package app.settings2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.ShadowKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.feature.browse.EditionScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.core.designsystem.IconCatalog;
import app.core.designsystem.IosControlsKt;
import theme.ThemeColors;
import theme.ThemeComponents;

/**
 * Holds only static composable functions with their private bridges and no-op helpers; it declares
 * no fields, so there is no state shared between calls beyond what passes through the Composer.
 */
public abstract class SettingsPresentationKt {

    /**
     * Emits a column spaced by 8 dp with two children: the title text at 12 sp in
     * ThemeColors.secondaryText, then settingsCard with content. In changed, title owns bits 1–3
     * and content owns bits 4–6, and bit 0 sits apart from both slots.
     */
    public static final void settingsSection(String title, Function3 content, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Composer restarted = composer.z(-514710337);
        // When title's two slot bits in changed are zero, the result of Q(title) picks 4, the
        // upper bit of the pair, or 2, the lower bit, and the rest of changed is ORed back in.
        if ((changed & 6) == 0) {
            dirty = (restarted.Q(title) ? 4 : 2) | changed;
        }
        // The same choice for content, one slot higher, uses n(content): 32 for the upper bit and
        // 16 for the lower. A nonzero content slot in changed is kept as it is.
        int dirtyFlags = (changed & 0x30) == 0 ? dirty | (restarted.n(content) ? 32 : 16) : dirty;
        // 0x13 keeps bit 0 and the lower bit of each of the two slots; 18 is 0x12, so the test
        // passes only with both lower bits set and bit 0 clear. For example, dirtyFlags 0x12
        // passes, but 0x14 (title marked 4) fails, and the column is built again.
        if ((dirtyFlags & 0x13) == 18 && restarted.F()) {
            restarted.e();
        } else {
            // ComposerKt.R here and ComposerKt.Q at the end of the branch run only when J()
            // returns true, and each carries this function's key and dirty flags.
            if (ComposerKt.J()) {
                ComposerKt.R(-514710337, dirtyFlags, -1,
                        "com.bellavo.app.feature.settings.SettingsSection (SettingsPresentation.kt:30)");
            }
            // The 8 dp spacing given to Arrangement n() becomes the gap between the section title
            // and the card in ColumnKt.a's measure policy.
            Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.n(Dp.k(8));
            Modifier.Companion modifier = Modifier.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(spacing, Alignment.Companion.k(), restarted, 6);
            // Emit the layout node and apply its measure policy, locals, key hash and modifier
            int columnHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap columnLocals = restarted.t();
            Modifier columnMaterialized = ComposedModifierKt.e(restarted, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(columnFactory);
            } else {
                restarted.v();
            }
            Composer columnUpdater = Updater.a(restarted);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetHash = node.b();
            // The hash is written when r() is true or when h() differs from columnHash, so a pass
            // with an unchanged hash leaves it alone.
            if (columnUpdater.r() || !Intrinsics.areEqual(columnUpdater.h(), columnHash)) {
                columnUpdater.D(columnHash);
                columnUpdater.W(columnHash, columnSetHash);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            long fontSize = TextUnitKt.f(12);
            FontWeight weight = FontWeight.Companion.f();
            long color = ThemeColors.INSTANCE.secondaryText(restarted, 6);
            Modifier titleModifier = PaddingKt.m(modifier, Dp.k(4), 0.0F, 0.0F, 0.0F, 14, null);
            // dirtyFlags & 0xe forwards title's own slot as TextKt.b's slot 0, and 0x30c30 sets
            // both bits of slots 1, 3 and 5, the positions of the modifier, font size and weight
            // arguments.
            TextKt.b(title, titleModifier, color, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, restarted, dirtyFlags & 0xe | 0x30c30, 0, 131024);
            // content is settingsCard's first parameter, so dirtyFlags >> 3 & 0xe moves its slot
            // from bits 4–6 down to bits 1–3; content marked 32 arrives as 4, and content marked
            // 16 arrives as 2.
            settingsCard(content, restarted, dirtyFlags >> 3 & 0xe);
            // This N() pairs with the E() that opened the column, so any further child of the
            // section has to be emitted before this line.
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        // T() is read after either branch; when it returns a scope, the lambda passed to a() calls
        // settingsSectionBridge with the same title, content and the original changed.
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            scope.a((given0, given1) -> settingsSectionBridge(title, content, changed, (Composer) given0,
                    (Integer) given1));
        }
    }

    /**
     * Replays settingsSection with the captured arguments and ignores the int supplied by the
     * scope. Bit 0 is set in the original changed before RecomposeScopeImplKt.a sees it; while
     * that bit stays in dirty, the skip test's even target of 18 cannot match, so the body runs.
     */
    private static final Unit settingsSectionBridge(String title, Function3 content, int changed, Composer composer,
            int ignoredChanged) {
        settingsSection(title, content, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Emits a column holding one row (badge, title, IosControlsKt.toggle) and then a
     * settingsDivider. defaults has one bit per parameter in declaration order: 1 icon, 2 title, 4
     * checked, 8 subtitle, 0x10 enabled and 0x20 onCheckedChange. Only the subtitle and enabled
     * bits change a value, to "" and true.
     */
    public static final void settingsToggle(ImageVector icon, String title, boolean checked, String subtitle,
            boolean enabled, Function1 onCheckedChange, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer restarted = composer.z(-267931678);
        // A defaulted parameter gets both bits of its slot, 6 here and 0x30, 0x180 and so on
        // further down, so no comparison call is made for it.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restarted.Q(icon) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.Q(title) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.c(checked) ? 256 : 128;
        }
        // subtitleValue takes the argument in all three branches; the default "" is swapped in
        // only inside the body, so a skipped pass keeps whatever the caller passed.
        int subtitleDefault = defaults & 8;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0xc00;
            subtitleValue = subtitle;
        } else if ((changed & 0xc00) == 0) {
            subtitleValue = subtitle;
            dirty |= restarted.Q(subtitle) ? 2048 : 1024;
        } else {
            subtitleValue = subtitle;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.c(enabled) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restarted.n(onCheckedChange) ? 131072 : 65536;
        }
        // 0x12493 keeps bit 0 and the lower bit of all six slots; 74898 is 0x12492, every lower
        // bit set and bit 0 clear. For example, checked marked 256 (the upper bit of slot 2)
        // breaks the match, and the row is rebuilt.
        if ((0x12493 & dirty) == 74898 && restarted.F()) {
            restarted.e();
        } else {
            // The defaults are applied only after the skip decision: subtitle becomes the empty
            // string and enabled becomes true.
            if (subtitleDefault != 0) {
                subtitleValue = "";
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (ComposerKt.J()) {
                ComposerKt.R(-267931678, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsToggle (SettingsPresentation.kt:54)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.g();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(top, alignment.k(), restarted, 0);
            int columnHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap columnLocals = restarted.t();
            Modifier columnMaterialized = ComposedModifierKt.e(restarted, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(columnFactory);
            } else {
                restarted.v();
            }
            Composer columnUpdater = Updater.a(restarted);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetHash = node.b();
            if (columnUpdater.r() || !Intrinsics.areEqual(columnUpdater.h(), columnHash)) {
                columnUpdater.D(columnHash);
                columnUpdater.W(columnHash, columnSetHash);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The 16 given to PaddingKt.j, the badge's 28 and the row's 12 spacing add up to 56,
            // the indent settingsDivider uses when its default bit is set, so the divider starts
            // level with the title.
            Modifier rowModifier = PaddingKt.j(SizeKt.k(SizeKt.h(modifier, 0.0F, 1, null), Dp.k(48), 0.0F, 2, null),
                    Dp.k(16), Dp.k(8));
            Alignment.Vertical centerVertically = alignment.i();
            // The row's arrangement gets 12 dp, the same spacing settingsItem and
            // settingsNavigationBar use between their row children.
            MeasurePolicy rowPolicy = RowKt.b(arrangement.n(Dp.k(12)), centerVertically, restarted, 54);
            int rowHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.t();
            Modifier rowMaterialized = ComposedModifierKt.e(restarted, rowModifier);
            Function0 rowFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetHash = node.b();
            if (rowUpdater.r() || !Intrinsics.areEqual(rowUpdater.h(), rowHash)) {
                rowUpdater.D(rowHash);
                rowUpdater.W(rowHash, rowSetHash);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // icon is slot 0 both here and in settingsBadge, so dirty & 0xe passes its slot
            // unchanged.
            settingsBadge(icon, restarted, dirty & 0xe);
            long fontSize = TextUnitKt.f(15);
            long titleColor = ThemeColors.INSTANCE.primaryText(restarted, 6);
            Modifier titleModifier = RowScope.c(rowScope, modifier, 1.0F, false, 2, null);
            // shifted is used twice below: & 0xe gives title's slot (bits 4–6) for TextKt.b, and &
            // 0x1c00 gives enabled's slot (bits 13–15) for the toggle.
            int shifted = dirty >> 3;
            TextKt.b(title, titleModifier, titleColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, restarted, shifted & 0xe | 0xc00, 0, 131056);
            // The flags remap slots to the toggle's parameter order: dirty >> 6 & 0xe moves
            // checked (bits 7–9) to slot 0, dirty >> 12 & 0x70 moves onCheckedChange (bits 16–18)
            // to slot 1, and shifted & 0x1c00 moves enabled to slot 3. The toggle's test tag is
            // subtitleValue, which is "" when subtitle is defaulted.
            IosControlsKt.toggle(checked, onCheckedChange, TestTagKt.a(modifier, subtitleValue), enabled, restarted,
                    dirty >> 6 & 0xe | dirty >> 12 & 0x70 | shifted & 0x1c00, 0);
            // The first N() ends the row, so the divider becomes the column's second child, and
            // the second N() ends the column.
            restarted.N();
            // defaults 1 marks startIndent as defaulted, so the 0 passed here is replaced by 56
            // inside settingsDivider.
            settingsDivider(0, restarted, 0, 1);
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // The lambda captures subtitle and enabled as they stand after the branch, with
            // defaults applied or not. The unchanged defaults mask travels with them, so a replay
            // applies the same defaults again.
            String subtitleFinal = subtitleValue;
            boolean enabledFinal = enabled;
            scope.a((given0, given1) -> settingsToggleBridge(icon, title, checked, subtitleFinal, enabledFinal,
                    onCheckedChange, changed, defaults, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Re-enters settingsToggle with the original changed plus bit 0, passed through
     * RecomposeScopeImplKt.a, and the original defaults; the scope's own int is unused.
     */
    private static final Unit settingsToggleBridge(ImageVector icon, String title, boolean checked, String subtitle,
            boolean enabled, Function1 onCheckedChange, int changed, int defaults, Composer composer,
            int ignoredChanged) {
        settingsToggle(icon, title, checked, subtitle, enabled, onCheckedChange, composer,
                RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws icon at 17 dp, tinted with ThemeColors.accent, centred in a 28 dp box clipped to
     * corner 7 and filled with one of two color constants. It is the leading element of
     * settingsToggle and settingsItem rows.
     */
    public static final void settingsBadge(ImageVector icon, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Composer restarted = composer.z(310057410);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restarted.Q(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // icon is the only parameter, so (dirty & 3) == 2 means bit 0 is clear and the lower bit
        // of icon's slot is set.
        if ((dirty & 3) == 2 && restarted.F()) {
            restarted.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.R(310057410, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsBadge (SettingsPresentation.kt:37)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            // Dark badge on a dark theme background, light badge otherwise
            Modifier badgeModifier = BackgroundKt.b(
                    ClipKt.a(SizeKt.p(modifier, Dp.k(28)), RoundedCornerShapeKt.c(Dp.k(7))),
                    ColorKt.d(ColorKt.i(MaterialTheme.INSTANCE.a(restarted, MaterialTheme.b).a()) < 0.5F
                            ? 4280628810L : 4293850104L),
                    null, 2, null);
            // BoxKt.g with Alignment e() and false gives the box its measure policy; the icon is
            // its only child.
            MeasurePolicy boxPolicy = BoxKt.g(Alignment.Companion.e(), false);
            int boxHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap boxLocals = restarted.t();
            Modifier boxMaterialized = ComposedModifierKt.e(restarted, badgeModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 boxFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(boxFactory);
            } else {
                restarted.v();
            }
            Composer boxUpdater = Updater.a(restarted);
            Updater.b(boxUpdater, boxPolicy, node.c());
            Updater.b(boxUpdater, boxLocals, node.e());
            Function2 boxSetHash = node.b();
            if (boxUpdater.r() || !Intrinsics.areEqual(boxUpdater.h(), boxHash)) {
                boxUpdater.D(boxHash);
                boxUpdater.W(boxHash, boxSetHash);
            }
            Updater.b(boxUpdater, boxMaterialized, node.d());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // dirty & 0xe passes icon's slot, and 0x1b0 sets both bits of slots 1 and 2, the null
            // description and the 17 dp size modifier.
            IconKt.b(icon, null, SizeKt.p(modifier, Dp.k(17)), ThemeColors.INSTANCE.accent(restarted, 6), restarted,
                    dirty & 0xe | 0x1b0, 0);
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // The lambda replays settingsBadge with the same icon and the original changed through
            // settingsBadgeBridge.
            scope.a((given0, given1) -> settingsBadgeBridge(icon, changed, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Calls settingsBadge again with bit 0 set in the original changed before
     * RecomposeScopeImplKt.a; the int supplied by the scope is dropped.
     */
    private static final Unit settingsBadgeBridge(ImageVector icon, int changed, Composer composer,
            int ignoredChanged) {
        settingsBadge(icon, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Passes content into ThemeComponents.CardSurface, together with a full-width modifier and 14
     * dp. The card's body is a composable lambda under key 2142714159 that forwards to
     * settingsCardContent, and settingsSection reaches this function.
     */
    public static final void settingsCard(Function3 content, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(content, "content");
        Composer restarted = composer.z(110286271);
        int dirty;
        if ((changed & 6) == 0) {
            // content is a function value, so n(content), not Q, decides between 4 and 2 for its
            // slot.
            dirty = (restarted.n(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restarted.F()) {
            restarted.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.R(110286271, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsCard (SettingsPresentation.kt:27)");
            }
            ThemeComponents.CardSurface(SizeKt.h(Modifier.Companion, 0.0F, 1, null), Dp.k(14),
                    ComposableLambdaKt.e(2142714159, true, new Function2() {
                        @Override
                        public Object invoke(Object cardComposer, Object cardChanged) {
                            settingsCardContent(content, (Composer) cardComposer, ((Number) cardChanged).intValue());
                            return Unit.INSTANCE;
                        }
                    }, restarted, 54), restarted, 438, 0);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // The lambda replays settingsCard with the original content and changed through
            // settingsCardBridge.
            scope.a((given0, given1) -> settingsCardBridge(content, changed, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Body of the card: a column arranged from the top whose only child is the caller's content.
     * The key 2142714159 passed to ComposerKt.R matches the lambda key in settingsCard. It
     * registers no replay lambda of its own.
     */
    private static void settingsCardContent(Function3 content, Composer composer, int changed) {
        // changed comes from CardSurface, not from a caller of this file; (changed & 3) == 2 with
        // F() true takes e() instead of emitting the column.
        if ((changed & 3) == 2 && composer.F()) {
            composer.e();
        } else {
            if (ComposerKt.J()) {
                ComposerKt.R(2142714159, changed, -1,
                        "com.bellavo.app.feature.settings.SettingsCard.<anonymous> (SettingsPresentation.kt:28)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.INSTANCE.g(), Alignment.Companion.k(), composer, 0);
            int columnHash = ComposablesKt.a(composer, 0);
            CompositionLocalMap columnLocals = composer.t();
            Modifier columnMaterialized = ComposedModifierKt.e(composer, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if (composer.P() == null) {
                ComposablesKt.c();
            }
            composer.E();
            if (composer.r()) {
                composer.C(columnFactory);
            } else {
                composer.v();
            }
            Composer columnUpdater = Updater.a(composer);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetHash = node.b();
            if (columnUpdater.r() || !Intrinsics.areEqual(columnUpdater.h(), columnHash)) {
                columnUpdater.D(columnHash);
                columnUpdater.W(columnHash, columnSetHash);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            // content is a Function3 taking the ColumnScopeInstance receiver, the composer and a
            // changed value; the 6 sets both bits of slot 0, the receiver's slot.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, 6);
            composer.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
    }

    private static final Unit settingsCardBridge(Function3 content, int changed, Composer composer,
            int ignoredChanged) {
        // Replays settingsCard with bit 0 set in the original changed before
        // RecomposeScopeImplKt.a.
        settingsCard(content, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Emits one DividerKt line with a start padding of startIndent dp, a thickness taken from
     * Density L(1) and the ThemeColors.separator color. Bit 1 of defaults replaces startIndent
     * with 56; settingsToggle and settingsItem both call it with 0 and defaults 1.
     */
    public static final void settingsDivider(int startIndent, Composer composer, int changed, int defaults) {
        Composer restarted = composer.z(1405993705);
        int indentDefault = defaults & 1;
        int dirty;
        if (indentDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // j(startIndent) decides between 4 and 2 for the int parameter's slot, just as Q and n
            // do for objects and functions elsewhere.
            dirty = (restarted.j(startIndent) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && restarted.F()) {
            restarted.e();
        } else {
            // The default 56 is applied only after the skip decision. On a skipped pass
            // startIndent keeps the passed value, and the replay lambda carries the defaults mask
            // that restores it.
            if (indentDefault != 0) {
                startIndent = 56;
            }
            if (ComposerKt.J()) {
                ComposerKt.R(1405993705, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsDivider (SettingsPresentation.kt:36)");
            }
            DividerKt.a(PaddingKt.m(Modifier.Companion, Dp.k(startIndent), 0.0F, 0.0F, 0.0F, 14, null),
                    ((Density) restarted.m(CompositionLocalsKt.f())).L(1),
                    ThemeColors.INSTANCE.separator(restarted, 6), restarted, 0, 0);
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // indent copies startIndent after any default, because the lambda needs a value that
            // is not reassigned.
            int indent = startIndent;
            scope.a((given0, given1) -> settingsDividerBridge(indent, changed, defaults, (Composer) given0,
                    (Integer) given1));
        }
    }

    private static final Unit settingsDividerBridge(int startIndent, int changed, int defaults, Composer composer,
            int ignoredChanged) {
        // Replays settingsDivider with the same indent and defaults, setting bit 0 in the original
        // changed before RecomposeScopeImplKt.a.
        settingsDivider(startIndent, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Emits a column holding one row, then a divider indented 56. The row holds the badge, the
     * title and then, each only when asked for, a spinner, subtitle text and a chevron. defaults
     * bits 1 to 0x80 follow the eight parameters. The body supplies subtitle null, expanded false,
     * showChevron true, loading false, value "" and onClick null.
     */
    public static final void settingsItem(ImageVector icon, String title, String subtitle, boolean expanded,
            boolean showChevron, boolean loading, String value, Function0 onClick, Composer composer, int changed,
            int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(title, "title");
        Composer restarted = composer.z(-755431179);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restarted.Q(icon) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.Q(title) ? 32 : 16;
        }
        // subtitleDefault is kept as its own int because the body checks it again after the skip
        // decision.
        int subtitleDefault = 4 & defaults;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
            subtitleValue = subtitle;
        } else if ((changed & 0x180) == 0) {
            subtitleValue = subtitle;
            dirty |= restarted.Q(subtitle) ? 256 : 128;
        } else {
            subtitleValue = subtitle;
        }
        int expandedDefault = defaults & 8;
        if (expandedDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restarted.c(expanded) ? 2048 : 1024;
        }
        int showChevronDefault = defaults & 0x10;
        if (showChevronDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.c(showChevron) ? 16384 : 8192;
        }
        int loadingDefault = 0x20 & defaults;
        if (loadingDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= restarted.c(loading) ? 131072 : 65536;
        }
        int valueDefault = defaults & 0x40;
        String valueValue;
        // For value and onClick the variable is assigned before the slot test, so it holds the
        // argument whether or not a comparison is made.
        if (valueDefault != 0) {
            dirty |= 0x180000;
            valueValue = value;
        } else {
            valueValue = value;
            if ((changed & 0x180000) == 0) {
                dirty |= restarted.Q(value) ? 1048576 : 524288;
            }
        }
        int onClickDefault = 0x80 & defaults;
        Function0 onClickValue;
        if (onClickDefault != 0) {
            dirty |= 0xc00000;
            onClickValue = onClick;
        } else {
            onClickValue = onClick;
            if ((changed & 0xc00000) == 0) {
                dirty |= restarted.n(onClick) ? 8388608 : 4194304;
            }
        }
        // 0x492493 keeps bit 0 and the lower bit of all eight slots; 4793490 is 0x492492. For
        // example, loading marked 131072 (the upper bit of slot 5) breaks the match, and the item
        // is rebuilt.
        if ((dirty & 0x492493) == 4793490 && restarted.F()) {
            restarted.e();
        } else {
            // Defaults are applied here, after the skip decision. A null subtitle and a null
            // onClick each remove an element further down: the subtitle text, and both the click
            // handler and the chevron.
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            if (expandedDefault != 0) {
                expanded = false;
            }
            if (showChevronDefault != 0) {
                showChevron = true;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            if (valueDefault != 0) {
                valueValue = "";
            }
            if (onClickDefault != 0) {
                onClickValue = null;
            }
            if (ComposerKt.J()) {
                ComposerKt.R(-755431179, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsItem (SettingsPresentation.kt:42)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.g();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.a(top, alignment.k(), restarted, 0);
            int columnHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap columnLocals = restarted.t();
            Modifier columnMaterialized = ComposedModifierKt.e(restarted, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(columnFactory);
            } else {
                restarted.v();
            }
            Composer columnUpdater = Updater.a(restarted);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 columnSetHash = node.b();
            if (columnUpdater.r() || !Intrinsics.areEqual(columnUpdater.h(), columnHash)) {
                columnUpdater.D(columnHash);
                columnUpdater.W(columnHash, columnSetHash);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The row is only clickable when an action is given
            Modifier rowBase = SizeKt.k(TestTagKt.a(SizeKt.h(modifier, 0.0F, 1, null), valueValue)
                    .e(onClickValue != null ? ClickableKt.f(modifier, false, null, null, onClickValue, 7, null)
                            : modifier),
                    Dp.k(48), 0.0F, 2, null);
            float horizontalPadding = Dp.k(16);
            // spacing 12 is both the second argument to PaddingKt.j and the row arrangement's gap;
            // 16 + 28 (badge) + 12 = 56, which matches settingsDivider's default indent.
            float spacing = 12;
            Modifier rowModifier = PaddingKt.j(rowBase, horizontalPadding, Dp.k(spacing));
            Alignment.Vertical centerVertically = alignment.i();
            MeasurePolicy rowPolicy = RowKt.b(arrangement.n(Dp.k(spacing)), centerVertically, restarted, 54);
            int rowHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.t();
            Modifier rowMaterialized = ComposedModifierKt.e(restarted, rowModifier);
            Function0 rowFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetHash = node.b();
            if (rowUpdater.r() || !Intrinsics.areEqual(rowUpdater.h(), rowHash)) {
                rowUpdater.D(rowHash);
                rowUpdater.W(rowHash, rowSetHash);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // icon is slot 0 in both functions, so dirty & 0xe passes its slot straight through.
            settingsBadge(icon, restarted, dirty & 0xe);
            long fontSize = TextUnitKt.f(15);
            ThemeColors colors = ThemeColors.INSTANCE;
            long titleColor = colors.primaryText(restarted, 6);
            // dirty >> 3 & 0xe moves title's slot (bits 4–6) into slot 0, and 0xc00 sets both bits
            // of slot 3, the 15 sp font size.
            TextKt.b(title, RowScope.c(rowScope, modifier, 1.0F, false, 2, null), titleColor, fontSize, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restarted, dirty >> 3 & 0xe | 0xc00, 0,
                    131056);
            // Each optional element gets its own R(key) and B() pair, keyed 777924082, 777928151
            // and 777933376, and each pair is emitted even when its condition is false.
            restarted.R(777924082);
            // loading adds a 14 dp ProgressIndicatorKt indicator in mutedText with stroke 1.5
            // after the title; it hides nothing else, so the subtitle and chevron may still
            // follow.
            if (loading) {
                Modifier spinnerModifier = SizeKt.p(modifier, Dp.k(14));
                float strokeWidth = Dp.k((float) 1.5);
                ProgressIndicatorKt.a(spinnerModifier, colors.mutedText(restarted, 6), strokeWidth, 0L, 0, restarted,
                        390, 24);
            }
            restarted.B();
            restarted.R(777928151);
            // Only null omits the subtitle: an empty string still emits a Text. It uses 13 sp,
            // mutedText, a 164 dp argument to SizeKt.v and TextAlign b().
            if (subtitleValue != null) {
                long subtitleSize = TextUnitKt.f(13);
                long subtitleColor = colors.mutedText(restarted, 6);
                int textAlign = TextAlign.Companion.b();
                TextKt.b(subtitleValue, SizeKt.v(modifier, 0.0F, Dp.k(164), 1, null), subtitleColor, subtitleSize,
                        null, null, null, 0L, null, TextAlign.h(textAlign), 0L, 0, false, 2, 0, null, null, restarted,
                        0xe & dirty >> 6 | 0xc30, 3072, 122352);
            }
            restarted.B();
            restarted.R(777933376);
            // The chevron needs both showChevron and a non-null onClick, so with the defaults a
            // row without an action shows none. expanded picks chevronDown, and otherwise
            // chevronRight.
            if (showChevron && onClickValue != null) {
                IconCatalog icons = IconCatalog.instance;
                IconKt.b(expanded ? icons.chevronDown() : icons.chevronRight(), null, SizeKt.p(modifier, Dp.k(11)),
                        colors.secondaryText(restarted, 6), restarted, 432, 0);
            }
            restarted.B();
            // The first N() closes the row, the divider is then emitted into the column, and the
            // second N() closes the column.
            restarted.N();
            settingsDivider(0, restarted, 0, 1);
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // Each captured value is its post-branch state, defaults applied or the caller's own,
            // and the unchanged defaults mask lets the replay decide again.
            String subtitleFinal = subtitleValue;
            boolean expandedFinal = expanded;
            boolean showChevronFinal = showChevron;
            boolean loadingFinal = loading;
            String valueFinal = valueValue;
            Function0 onClickFinal = onClickValue;
            scope.a((given0, given1) -> settingsItemBridge(icon, title, subtitleFinal, expandedFinal,
                    showChevronFinal, loadingFinal, valueFinal, onClickFinal, changed, defaults, (Composer) given0,
                    (Integer) given1));
        }
    }

    /**
     * Replays settingsItem with all eight captured arguments, the original defaults and bit 0 set
     * in changed before RecomposeScopeImplKt.a.
     */
    private static final Unit settingsItemBridge(ImageVector icon, String title, String subtitle, boolean expanded,
            boolean showChevron, boolean loading, String value, Function0 onClick, int changed, int defaults,
            Composer composer, int ignoredChanged) {
        settingsItem(icon, title, subtitle, expanded, showChevron, loading, value, onClick, composer,
                RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Emits a full-width box 52 dp high holding one row: an optional back button, the title or a
     * weighted spacer, and an optional action button. With centerTitle, the title becomes a second
     * child of the box after the row. The body supplies subtitle null, a no-op onAction,
     * actionEnabled true, backLabel "", enabled true and centerTitle false.
     */
    public static final void settingsNavigationBar(String title, Function0 onBack, String subtitle, Function0 onAction,
            boolean actionEnabled, String backLabel, boolean enabled, boolean centerTitle, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Composer restarted = composer.z(159415809);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restarted.Q(title) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.n(onBack) ? 32 : 16;
        }
        int subtitleDefault = defaults & 4;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0x180;
            subtitleValue = subtitle;
        } else if ((changed & 0x180) == 0) {
            subtitleValue = subtitle;
            dirty |= restarted.Q(subtitle) ? 256 : 128;
        } else {
            subtitleValue = subtitle;
        }
        // onAction's default is not a constant: it comes from a stored lambda that the body reads
        // with h(), so actionValue first holds the argument.
        int actionDefault = defaults & 8;
        Function0 actionValue;
        if (actionDefault != 0) {
            dirty |= 0xc00;
            actionValue = onAction;
        } else if ((changed & 0xc00) == 0) {
            actionValue = onAction;
            dirty |= restarted.n(onAction) ? 2048 : 1024;
        } else {
            actionValue = onAction;
        }
        int actionEnabledDefault = defaults & 0x10;
        if (actionEnabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restarted.c(actionEnabled) ? 16384 : 8192;
        }
        int backLabelDefault = defaults & 0x20;
        String backLabelValue;
        if (backLabelDefault != 0) {
            dirty |= 0x30000;
            backLabelValue = backLabel;
        } else {
            backLabelValue = backLabel;
            if ((changed & 0x30000) == 0) {
                dirty |= restarted.Q(backLabel) ? 131072 : 65536;
            }
        }
        int enabledDefault = defaults & 0x40;
        if (enabledDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= restarted.c(enabled) ? 1048576 : 524288;
        }
        int centerTitleDefault = defaults & 0x80;
        if (centerTitleDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restarted.c(centerTitle) ? 8388608 : 4194304;
        }
        // This is the same eight-slot test as in settingsItem; for example, centerTitle marked
        // 8388608 (the upper bit of slot 7) fails it.
        if ((dirty & 0x492493) == 4793490 && restarted.F()) {
            restarted.e();
        } else {
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            // Inside group 800467761, h() is compared with Composer.Companion.a(). Only on a match
            // is a new no-op lambda made and given to D(); either way the object read or made
            // becomes actionValue.
            if (actionDefault != 0) {
                restarted.R(800467761);
                Object rememberedAction = restarted.h();
                if (rememberedAction == Composer.Companion.a()) {
                    rememberedAction = (Function0) () -> navigationBarDefaultAction();
                    restarted.D(rememberedAction);
                }
                actionValue = (Function0) rememberedAction;
                restarted.B();
            }
            if (actionEnabledDefault != 0) {
                actionEnabled = true;
            }
            if (backLabelDefault != 0) {
                backLabelValue = "";
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (centerTitleDefault != 0) {
                centerTitle = false;
            }
            if (ComposerKt.J()) {
                ComposerKt.R(159415809, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsNavigationBar (SettingsPresentation.kt:63)");
            }
            String backDescription;
            // backDescription is the Chinese string when EditionScreensKt.isChineseLocale returns
            // true and "Back" otherwise; it is used only for the back button's semantics.
            if (EditionScreensKt.isChineseLocale(restarted, 0)) {
                backDescription = "返回";
            } else {
                backDescription = "Back";
            }
            Modifier.Companion modifier = Modifier.Companion;
            // The bar box is full width and 52 dp high, and BoxKt.g with alignment o() gives it
            // its measure policy; the row below is its first child.
            Modifier barModifier = SizeKt.i(SizeKt.h(modifier, 0.0F, 1, null), Dp.k(52));
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy barPolicy = BoxKt.g(alignment.o(), false);
            int barHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap barLocals = restarted.t();
            Modifier barMaterialized = ComposedModifierKt.e(restarted, barModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 barFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(barFactory);
            } else {
                restarted.v();
            }
            Composer barUpdater = Updater.a(restarted);
            Updater.b(barUpdater, barPolicy, node.c());
            Updater.b(barUpdater, barLocals, node.e());
            Function2 barSetHash = node.b();
            if (barUpdater.r() || !Intrinsics.areEqual(barUpdater.h(), barHash)) {
                barUpdater.D(barHash);
                barUpdater.W(barHash, barSetHash);
            }
            Updater.b(barUpdater, barMaterialized, node.d());
            BoxScope boxScope = BoxScopeInstance.INSTANCE;
            Modifier fillModifier = SizeKt.f(modifier, 0.0F, 1, null);
            // horizontalPadding 16 is used twice: for the row's padding here and for the action
            // button's padding further down.
            float horizontalPadding = 16;
            Modifier rowModifier = PaddingKt.k(fillModifier, Dp.k(horizontalPadding), 0.0F, 2, null);
            Alignment.Vertical centerVertically = alignment.i();
            MeasurePolicy rowPolicy = RowKt.b(Arrangement.INSTANCE.n(Dp.k(12)), centerVertically, restarted, 54);
            int rowHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap rowLocals = restarted.t();
            Modifier rowMaterialized = ComposedModifierKt.e(restarted, rowModifier);
            Function0 rowFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(rowFactory);
            } else {
                restarted.v();
            }
            Composer rowUpdater = Updater.a(restarted);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 rowSetHash = node.b();
            if (rowUpdater.r() || !Intrinsics.areEqual(rowUpdater.h(), rowHash)) {
                rowUpdater.D(rowHash);
                rowUpdater.W(rowHash, rowSetHash);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            restarted.R(1177690230);
            // With enabled false no back button is emitted. settingsPage passes false, but its
            // defaults 224 include 0x40, so enabled is true there.
            if (enabled) {
                Modifier backTag = TestTagKt.a(modifier, "settings.back");
                restarted.R(1177691569);
                // In group 1177691569 the semantics lambda is rebuilt when Q(backDescription) is
                // true or h() returns Composer.Companion.a(); otherwise the lambda read back is
                // used.
                boolean descriptionChanged = restarted.Q(backDescription);
                Object rememberedSemantics = restarted.h();
                if (descriptionChanged || rememberedSemantics == Composer.Companion.a()) {
                    String description = backDescription;
                    rememberedSemantics = (Function1) receiver -> setBackContentDescription(description,
                            (SemanticsPropertyReceiver) receiver);
                    restarted.D(rememberedSemantics);
                }
                Function1 semantics = (Function1) rememberedSemantics;
                restarted.B();
                // The lambda given to SemanticsModifierKt.d calls setBackContentDescription with
                // the captured backDescription, on top of the "settings.back" test tag.
                Modifier describedModifier = SemanticsModifierKt.d(backTag, false, semantics, 1, null);
                // buttonSize 44 goes to both SizeKt.i and SizeKt.v for the back button.
                float buttonSize = 44;
                Modifier sizedModifier = SizeKt.v(SizeKt.i(describedModifier, Dp.k(buttonSize)), Dp.k(buttonSize),
                        0.0F, 2, null);
                float elevation = Dp.k(5);
                float cornerRadius = 24;
                RoundedCornerShape shadowShape = RoundedCornerShapeKt.c(Dp.k(cornerRadius));
                Color.Companion colorCompanion = Color.Companion;
                // The shadow gets elevation 5, a corner-24 shape and two Color.k copies of
                // colorCompanion.a() with 0.06 as their first value. The same corner radius then
                // goes to ClipKt.a.
                Modifier shapedModifier = ClipKt.a(ShadowKt.b(sizedModifier, elevation, shadowShape, false,
                        Color.k(colorCompanion.a(), 0.06F, 0.0F, 0.0F, 0.0F, 14, null),
                        Color.k(colorCompanion.a(), 0.06F, 0.0F, 0.0F, 0.0F, 14, null), 4, null),
                        RoundedCornerShapeKt.c(Dp.k(cornerRadius)));
                ThemeColors colors = ThemeColors.INSTANCE;
                // The buttonBackground fill is applied before the click handler, and onBack is
                // handed to ClickableKt.f.
                Modifier clickableModifier = ClickableKt.f(
                        BackgroundKt.b(shapedModifier, colors.buttonBackground(restarted, 6), null, 2, null), false,
                        null, null, onBack, 7, null);
                float labelPadding;
                // labelPadding is 0 for an empty backLabelValue and 14 otherwise; settingsPage's
                // defaulted "" therefore yields 0 and an icon-only button.
                if (backLabelValue.length() == 0) {
                    labelPadding = Dp.k(0);
                } else {
                    labelPadding = Dp.k(14);
                }
                Modifier backModifier = PaddingKt.k(clickableModifier, labelPadding, 0.0F, 2, null);
                MeasurePolicy backPolicy = BoxKt.g(alignment.e(), false);
                int backHash = ComposablesKt.a(restarted, 0);
                CompositionLocalMap backLocals = restarted.t();
                Modifier backMaterialized = ComposedModifierKt.e(restarted, backModifier);
                Function0 backFactory = node.a();
                if (restarted.P() == null) {
                    ComposablesKt.c();
                }
                restarted.E();
                if (restarted.r()) {
                    restarted.C(backFactory);
                } else {
                    restarted.v();
                }
                Composer backUpdater = Updater.a(restarted);
                Updater.b(backUpdater, backPolicy, node.c());
                Updater.b(backUpdater, backLocals, node.e());
                Function2 backSetHash = node.b();
                if (backUpdater.r() || !Intrinsics.areEqual(backUpdater.h(), backHash)) {
                    backUpdater.D(backHash);
                    backUpdater.W(backHash, backSetHash);
                }
                Updater.b(backUpdater, backMaterialized, node.d());
                // Without a label the back button shows only the icon
                if (backLabelValue.length() == 0) {
                    restarted.R(-2092724219);
                    // The icon comes from IconCatalog back() at 22 dp in primaryText; 438 sets
                    // both bits of slots 0 to 2.
                    IconKt.b(IconCatalog.instance.back(), null, SizeKt.p(modifier, Dp.k(22)),
                            colors.primaryText(restarted, 6), restarted, 438, 0);
                    restarted.B();
                } else {
                    restarted.R(-449836164);
                    long labelSize = TextUnitKt.f(16);
                    // The label is drawn at 16 sp in accent, and dirty >> 15 & 0xe moves
                    // backLabel's slot (bits 16–18) into slot 0.
                    TextKt.b(backLabelValue, null, colors.accent(restarted, 6), labelSize, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, restarted, dirty >> 15 & 0xe | 0xc00, 0, 131058);
                    restarted.B();
                }
                restarted.N();
            }
            // This B() closes group 1177690230 whether or not enabled produced a button.
            restarted.B();
            // A centered title is drawn over the row, which keeps a spacer in its place
            if (centerTitle) {
                restarted.R(1177711176);
                // The spacer receives the same 1.0F through RowScope.c that the uncentered title
                // gets in the other branch.
                SpacerKt.a(RowScope.c(rowScope, modifier, 1.0F, false, 2, null), restarted, 0);
                restarted.B();
            } else {
                restarted.R(-2145623742);
                long titleSize = TextUnitKt.f(17);
                FontWeight titleWeight = FontWeight.Companion.b();
                long titleColor = ThemeColors.INSTANCE.primaryText(restarted, 6);
                // The title is drawn at 17 sp with weight b() in primaryText. dirty & 0xe passes
                // title's slot, and 0x30c00 sets both bits of slots 3 and 5.
                TextKt.b(title, RowScope.c(rowScope, modifier, 1.0F, false, 2, null), titleColor, titleSize, null,
                        titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restarted,
                        dirty & 0xe | 0x30c00, 0, 131024);
                restarted.B();
            }
            restarted.R(1177716572);
            // The action button exists only for a non-null subtitle, which becomes its text while
            // actionValue handles the click, so a null subtitle drops the button even when
            // onAction is given.
            if (subtitleValue != null) {
                // The action shape is 44 dp high, given 68 through SizeKt.v and clipped to corner
                // 24, matching the back button's radius.
                Modifier actionShape = ClipKt.a(SizeKt.v(SizeKt.i(modifier, Dp.k(44)), Dp.k(68), 0.0F, 2, null),
                        RoundedCornerShapeKt.c(Dp.k(24)));
                ThemeColors colors = ThemeColors.INSTANCE;
                // actionEnabled is handed to ClickableKt.f along with actionValue, and below it
                // also picks the text color.
                Modifier actionModifier = PaddingKt.k(ClickableKt.f(
                        BackgroundKt.b(actionShape, colors.buttonBackground(restarted, 6), null, 2, null),
                        actionEnabled, null, null, actionValue, 6, null), Dp.k(horizontalPadding), 0.0F, 2, null);
                MeasurePolicy actionPolicy = BoxKt.g(alignment.e(), false);
                int actionHash = ComposablesKt.a(restarted, 0);
                CompositionLocalMap actionLocals = restarted.t();
                Modifier actionMaterialized = ComposedModifierKt.e(restarted, actionModifier);
                Function0 actionFactory = node.a();
                if (restarted.P() == null) {
                    ComposablesKt.c();
                }
                restarted.E();
                if (restarted.r()) {
                    restarted.C(actionFactory);
                } else {
                    restarted.v();
                }
                Composer actionUpdater = Updater.a(restarted);
                Updater.b(actionUpdater, actionPolicy, node.c());
                Updater.b(actionUpdater, actionLocals, node.e());
                Function2 actionSetHash = node.b();
                if (actionUpdater.r() || !Intrinsics.areEqual(actionUpdater.h(), actionHash)) {
                    actionUpdater.D(actionHash);
                    actionUpdater.W(actionHash, actionSetHash);
                }
                Updater.b(actionUpdater, actionMaterialized, node.d());
                long actionSize = TextUnitKt.f(17);
                FontWeight actionWeight = FontWeight.Companion.f();
                long actionColor;
                // Each color branch opens its own keyed group, and the shared B() after them
                // closes whichever one was opened.
                if (actionEnabled) {
                    restarted.R(-2092701710);
                    actionColor = colors.accent(restarted, 6);
                } else {
                    restarted.R(-2092700840);
                    actionColor = colors.secondaryText(restarted, 6);
                }
                restarted.B();
                // dirty >> 6 & 0xe moves subtitle's slot (bits 7–9) into slot 0; 0x30c00 fills
                // slots 3 and 5, the size and weight.
                TextKt.b(subtitleValue, null, actionColor, actionSize, null, actionWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, restarted, dirty >> 6 & 0xe | 0x30c00, 0, 131026);
                restarted.N();
            }
            restarted.B();
            // This N() ends the row, so a centred title that follows is a sibling of the row
            // inside the box.
            restarted.N();
            restarted.R(-1544880994);
            if (centerTitle) {
                long titleSize = TextUnitKt.f(17);
                FontWeight titleWeight = FontWeight.Companion.b();
                long titleColor = ThemeColors.INSTANCE.primaryText(restarted, 6);
                // With centerTitle, boxScope.c places the title with alignment e() across the
                // whole bar, independent of the back and action buttons in the row.
                TextKt.b(title, boxScope.c(modifier, alignment.e()), titleColor, titleSize, null, titleWeight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, restarted, dirty & 0xe | 0x30c00, 0, 131024);
            }
            restarted.B();
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            // The lambda captures the post-branch values, including a remembered onAction when it
            // was defaulted.
            String subtitleFinal = subtitleValue;
            Function0 actionFinal = actionValue;
            boolean actionEnabledFinal = actionEnabled;
            String backLabelFinal = backLabelValue;
            boolean enabledFinal = enabled;
            boolean centerTitleFinal = centerTitle;
            scope.a((given0, given1) -> settingsNavigationBarBridge(title, onBack, subtitleFinal, actionFinal,
                    actionEnabledFinal, backLabelFinal, enabledFinal, centerTitleFinal, changed, defaults,
                    (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Default onAction: it returns Unit and has no effect, so tapping an action given no handler
     * does nothing.
     */
    private static final Unit navigationBarDefaultAction() {
        return Unit.INSTANCE;
    }

    /**
     * Semantics block for the back button: it passes description to SemanticsPropertiesKt.b0 on
     * the receiver and returns Unit.
     */
    private static final Unit setBackContentDescription(String description,
            SemanticsPropertyReceiver $this$semantics) {
        Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        SemanticsPropertiesKt.b0($this$semantics, description);
        return Unit.INSTANCE;
    }

    /**
     * Replays settingsNavigationBar with every captured argument, the original defaults and bit 0
     * set in changed before RecomposeScopeImplKt.a.
     */
    private static final Unit settingsNavigationBarBridge(String title, Function0 onBack, String subtitle,
            Function0 onAction, boolean actionEnabled, String backLabel, boolean enabled, boolean centerTitle,
            int changed, int defaults, Composer composer, int ignoredChanged) {
        settingsNavigationBar(title, onBack, subtitle, onAction, actionEnabled, backLabel, enabled, centerTitle,
                composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Emits a full-size column filled with MaterialTheme's a() color and padded by padding,
     * holding a settingsNavigationBar and then a scrollable column for content. The body supplies
     * subtitle null, a remembered no-op trailing and showBack true. title, padding, onBack and
     * content are required.
     */
    public static final void settingsPage(String title, PaddingValues padding, Function0 onBack, String subtitle,
            Function0 trailing, boolean showBack, Function3 content, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(padding, "padding");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Intrinsics.checkNotNullParameter(content, "content");
        Composer restarted = composer.z(268345939);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restarted.Q(title) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restarted.Q(padding) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restarted.n(onBack) ? 256 : 128;
        }
        int subtitleDefault = defaults & 8;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0xc00;
            subtitleValue = subtitle;
        } else if ((changed & 0xc00) == 0) {
            subtitleValue = subtitle;
            dirty |= restarted.Q(subtitle) ? 2048 : 1024;
        } else {
            subtitleValue = subtitle;
        }
        int trailingDefault = defaults & 0x10;
        Function0 trailingValue;
        if (trailingDefault != 0) {
            dirty |= 0x6000;
            trailingValue = trailing;
        } else if ((changed & 0x6000) == 0) {
            trailingValue = trailing;
            dirty |= restarted.n(trailing) ? 16384 : 8192;
        } else {
            trailingValue = trailing;
        }
        int showBackDefault = defaults & 0x20;
        if (showBackDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restarted.c(showBack) ? 131072 : 65536;
        }
        if ((defaults & 0x40) != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= restarted.n(content) ? 1048576 : 524288;
        }
        // 0x92493 keeps bit 0 and the lower bit of seven slots; 599186 is 0x92492, so any one
        // argument marked with its upper bit fails the test.
        if ((0x92493 & dirty) == 599186 && restarted.F()) {
            restarted.e();
        } else {
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            // The default trailing lambda is read with h() inside group -2066503071 and made only
            // when h() returns Composer.Companion.a(), then given to D().
            if (trailingDefault != 0) {
                restarted.R(-2066503071);
                Object rememberedTrailing = restarted.h();
                if (rememberedTrailing == Composer.Companion.a()) {
                    rememberedTrailing = (Function0) () -> pageDefaultAction();
                    restarted.D(rememberedTrailing);
                }
                trailingValue = (Function0) rememberedTrailing;
                restarted.B();
            }
            if (showBackDefault != 0) {
                showBack = true;
            }
            if (ComposerKt.J()) {
                ComposerKt.R(268345939, dirty, -1,
                        "com.bellavo.app.feature.settings.SettingsPage (SettingsPresentation.kt:79)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            Modifier pageModifier = PaddingKt.h(BackgroundKt.b(SizeKt.f(modifier, 0.0F, 1, null),
                    MaterialTheme.INSTANCE.a(restarted, MaterialTheme.b).a(), null, 2, null), padding);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.g();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy pagePolicy = ColumnKt.a(top, alignment.k(), restarted, 0);
            int pageHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap pageLocals = restarted.t();
            Modifier pageMaterialized = ComposedModifierKt.e(restarted, pageModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 pageFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(pageFactory);
            } else {
                restarted.v();
            }
            Composer pageUpdater = Updater.a(restarted);
            Updater.b(pageUpdater, pagePolicy, node.c());
            Updater.b(pageUpdater, pageLocals, node.e());
            Function2 pageSetHash = node.b();
            if (pageUpdater.r() || !Intrinsics.areEqual(pageUpdater.h(), pageHash)) {
                pageUpdater.D(pageHash);
                pageUpdater.W(pageHash, pageSetHash);
            }
            Updater.b(pageUpdater, pageMaterialized, node.d());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // shifted feeds the bar's flags: dirty & 0xe keeps title in slot 0, and & 0x70, 0x380,
            // 0x1c00 and 0xe000 move onBack, subtitle, trailing and showBack down one slot.
            // padding's slot (bits 4–6) is dropped because the bar has no such parameter.
            int shifted = dirty >> 3;
            // Arguments map by position: subtitle becomes the action text, trailing the onAction,
            // and showBack the actionEnabled value. defaults 224 is 0x20 | 0x40 | 0x80, so the
            // null, false and false passed are replaced by "", true and false inside the bar.
            settingsNavigationBar(title, onBack, subtitleValue, trailingValue, showBack, null, false, false, restarted,
                    dirty & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00 | shifted & 0xe000, 224);
            // The content column is full width and scrolls with the state from ScrollKt.c(0, ...).
            // PaddingKt.j gets 20 and 16, and children are spaced 24 dp apart.
            Modifier scrollModifier = PaddingKt.j(ScrollKt.g(SizeKt.h(modifier, 0.0F, 1, null),
                    ScrollKt.c(0, restarted, 0, 1), false, null, false, 14, null), Dp.k(20), Dp.k(16));
            Arrangement.HorizontalOrVertical spacing = arrangement.n(Dp.k(24));
            // content's slot (bits 19–21) is shifted down 9 to bits 10–12 here and down 6 more at
            // the invoke, ending in slot 1. The 0x30 drops out in that second shift, since 0x30 >>
            // 6 is 0.
            int contentChanged = dirty >> 9 & 0x1c00 | 0x30;
            MeasurePolicy contentPolicy = ColumnKt.a(spacing, alignment.k(), restarted, 6);
            int contentHash = ComposablesKt.a(restarted, 0);
            CompositionLocalMap contentLocals = restarted.t();
            Modifier contentMaterialized = ComposedModifierKt.e(restarted, scrollModifier);
            Function0 contentFactory = node.a();
            if (restarted.P() == null) {
                ComposablesKt.c();
            }
            restarted.E();
            if (restarted.r()) {
                restarted.C(contentFactory);
            } else {
                restarted.v();
            }
            Composer contentUpdater = Updater.a(restarted);
            Updater.b(contentUpdater, contentPolicy, node.c());
            Updater.b(contentUpdater, contentLocals, node.e());
            Function2 contentSetHash = node.b();
            if (contentUpdater.r() || !Intrinsics.areEqual(contentUpdater.h(), contentHash)) {
                contentUpdater.D(contentHash);
                contentUpdater.W(contentHash, contentSetHash);
            }
            Updater.b(contentUpdater, contentMaterialized, node.d());
            // The 6 sets both bits of slot 0 for the ColumnScopeInstance receiver, and content's
            // own slot follows in slot 1.
            content.invoke(columnScope, restarted, contentChanged >> 6 & 0x70 | 6);
            // The first N() ends the scrolling column and the second ends the page column, so
            // nothing can be added below the content inside this page.
            restarted.N();
            restarted.N();
            if (ComposerKt.J()) {
                ComposerKt.Q();
            }
        }
        ScopeUpdateScope scope = restarted.T();
        if (scope != null) {
            String subtitleFinal = subtitleValue;
            Function0 trailingFinal = trailingValue;
            boolean showBackFinal = showBack;
            scope.a((given0, given1) -> settingsPageBridge(title, padding, onBack, subtitleFinal, trailingFinal,
                    showBackFinal, content, changed, defaults, (Composer) given0, (Integer) given1));
        }
    }

    /**
     * Default trailing action: it returns Unit and has no effect, matching
     * navigationBarDefaultAction.
     */
    private static final Unit pageDefaultAction() {
        return Unit.INSTANCE;
    }

    /**
     * Replays settingsPage with the captured arguments, the original defaults and bit 0 set in
     * changed before RecomposeScopeImplKt.a; the scope's int is ignored.
     */
    private static final Unit settingsPageBridge(String title, PaddingValues padding, Function0 onBack,
            String subtitle, Function0 trailing, boolean showBack, Function3 content, int changed, int defaults,
            Composer composer, int ignoredChanged) {
        settingsPage(title, padding, onBack, subtitle, trailing, showBack, content, composer,
                RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
