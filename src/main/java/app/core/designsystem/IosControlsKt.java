/*
 * Draws two Compose controls, a row of equal-width selectable tabs and a switch-style toggle whose
 * thumb slides. Each public function first packs per-parameter change flags into $dirty. It skips
 * the body when every parameter reports unchanged and the composer allows skipping; otherwise it
 * resolves defaults and builds its layout nodes directly through the composer and Updater. Neither
 * control stores the selection: callers pass selectedIndex or checked and must update them from
 * onSelect or onCheckedChange. Colors come from AppColors. At the end each function registers a
 * restart lambda that calls it again with the resolved arguments.
 */
package app.core.designsystem;

import androidx.compose.animation.core.AnimateAsStateKt;

import androidx.compose.foundation.BackgroundKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.foundation.selection.SelectableKt;
import androidx.compose.foundation.selection.ToggleableKt;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.ShadowKt;

import androidx.compose.ui.graphics.Color;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.semantics.Role;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static composable functions and their helpers, so it is declared abstract and never
 * instantiated.
 */
public abstract class IosControlsKt {
    /**
     * Lays out one weighted tab per entry of options inside a rounded container and highlights the
     * entry whose position equals selectedIndex. Bits of $default mark parameters that take
     * defaults: 8 for modifier, 16 for fontSize, 32 for height and 64 for compact. For example, a
     * $default of 120 uses all four defaults, giving a 14sp font, a 40dp height and compact set to
     * false.
     */
    public static final void segmentedControl(final List<String> options, final int selectedIndex, final Function1<? super Integer, Unit> onSelect, Modifier modifier, long fontSize, float height, boolean compact, Composer $composer, final int $changed, final int $default) {
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        Composer $composer2 = $composer.startRestartGroup(735991293);
        // Each parameter owns a three-bit slot starting at bit 1 + 3 × its position. In that slot,
        // 2 means unchanged, 4 means changed, and the full slot value (6, 48, 384, …) is used when
        // the parameter takes its default. Bit 0 is reserved for restarts.
        int $dirty = $changed;
        int $default2 = $default & 1;
        if ($default2 != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(options) ? 4 : 2;
        }
        int $default3 = $default & 2;
        if ($default3 != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(selectedIndex) ? 32 : 16;
        }
        int $default4 = $default & 4;
        if ($default4 != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changedInstance(onSelect) ? 256 : 128;
        }
        int $default5 = $default & 8;
        Modifier modifier2 = modifier;
        if ($default5 != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(modifier2) ? 2048 : 1024;
        }
        int $default6 = $default & 16;
        long fontSize2 = fontSize;
        if ($default6 != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer2.changed(fontSize2) ? 16384 : 8192;
        }
        int $default7 = $default & 32;
        float height2 = height;
        if ($default7 != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= $composer2.changed(height2) ? 131072 : 65536;
        }
        // Unlike the others, a defaulted compact is marked unchanged here and its slot is cleared
        // again below, because its default is derived from height.
        if (($changed & 1572864) == 0) {
            $dirty |= (($default & 64) == 0 && $composer2.changed(compact)) ? 1048576 : 524288;
        }
        // 599187 selects bit 0 plus the "unchanged" bit of each of the seven slots, and 599186 is
        // the same without bit 0. The body is skipped only when all seven slots report unchanged
        // or defaulted and this is not a restart. A single changed slot, such as selectedIndex
        // reporting 32, breaks the match.
        if (($dirty & 599187) != 599186 || !$composer2.getSkipping()) {
            $composer2.startDefaults();
            // Defaults are recomputed on a normal call or when the composer says they are invalid.
            // On a restart (bit 0 set) the values captured from the previous run are reused
            // instead, by skipping the defaults group.
            if (($changed & 1) == 0 || $composer2.getDefaultsInvalid()) {
                if ($default5 != 0) {
                    modifier2 = Modifier.Companion;
                }
                if ($default6 != 0) {
                    fontSize2 = TextUnitKt.getSp(14);
                }
                if ($default7 != 0) {
                    height2 = Dp.constructorImpl(40);
                }
                if (($default & 64) != 0) {
                    // Compact follows height: the default 40dp gives false, while a 34dp or 32dp
                    // height gives true. The mask -3670017 clears compact's slot (bits 19–21) so
                    // later code does not treat the derived value as a known-unchanged argument.
                    compact = Dp.compareToImpl(height2, Dp.constructorImpl(34)) <= 0;
                    $dirty &= -3670017;
                }
            } else {
                $composer2.skipToGroupEnd();
                if (($default & 64) != 0) {
                    $dirty &= -3670017;
                }
            }
            $composer2.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(735991293, $dirty, -1, "com.example.app.core.designsystem.IosSegmentedControl (IosControls.kt:41)");
            }
            // Compact mode uses pill ends (a 50 percent corner radius) for both shapes; otherwise
            // the container uses 12dp corners and the highlighted tab uses 8dp.
            RoundedCornerShape outerShape = compact ? RoundedCornerShapeKt.RoundedCornerShape(50) : RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(12));
            RoundedCornerShape thumbShape = compact ? RoundedCornerShapeKt.RoundedCornerShape(50) : RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(8));
            // The order of the chain matters. Clip comes before background so the fill follows
            // outerShape. Padding comes after background, so the 2dp or 4dp inset shows the
            // control background around the tabs. selectableGroup groups the tabs for
            // accessibility services.
            Modifier containerModifier = SelectableGroupKt.selectableGroup(PaddingKt.padding(BackgroundKt.background(ClipKt.clip(SizeKt.height(SizeKt.fillMaxWidth(modifier2, 0.0f, 1, null), height2), outerShape), AppColors.INSTANCE.getControlBackground($composer2, 6), null, 2, null), compact ? Dp.constructorImpl(2) : Dp.constructorImpl(4)));
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // Start arrangement is fine here because every child takes weight 1, so the children
            // fill the row in equal shares.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer2, 48);
            // Emits the row's layout node by hand. A node is created on first insertion and reused
            // afterwards. Updater.setImpl pushes the measure policy, locals and modifier only when
            // they differ from the remembered ones, and the composite key hash is reapplied only
            // on insertion or when it changes.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer2, containerModifier);
            ComposeUiNode.Companion layoutNodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = layoutNodeCompanion.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Composer rowUpdater = Updater.constructorImpl($composer2);
            Updater.setImpl(rowUpdater, rowMeasurePolicy, layoutNodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(rowUpdater, localMap, layoutNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = layoutNodeCompanion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), compositeKeyHash)) {
                rowUpdater.updateRememberedValue(compositeKeyHash);
                rowUpdater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updater.setImpl(rowUpdater, materializedModifier, layoutNodeCompanion.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The replace group lets the number of tabs change between compositions without
            // disturbing the slots that follow the loop.
            $composer2.startReplaceGroup(296784917);
            int index$iv = 0;
            for (Object item$iv : options) {
                int index$iv2 = index$iv + 1;
                // The index only becomes negative after integer overflow, which would need more
                // than Int.MAX_VALUE options.
                if (index$iv < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                final int index = index$iv;
                String option = (String) item$iv;
                // An out-of-range selectedIndex, for example -1, leaves every tab unhighlighted
                // rather than failing.
                final boolean selected2 = index == selectedIndex;
                Modifier modifier3 = Modifier.Companion;
                // With three options each tab gets a third of the width left inside the padding,
                // and each fills the full inner height.
                Modifier modifier4 = SizeKt.fillMaxHeight(RowScope.weight(rowScope, modifier3, 1.0f, false, 2, null), 0.0f, 1, null);
                if (selected2) {
                    // Only the highlighted tab gets the 2dp shadow. Otherwise modifier3 stays an
                    // empty Modifier and adds nothing when chained below.
                    modifier3 = ShadowKt.shadow(modifier3, Dp.constructorImpl(2), thumbShape, false, 0L, 0L, 28, null);
                }
                Modifier itemModifier = ClipKt.clip(modifier4.then(modifier3), thumbShape);
                $composer2.startReplaceGroup(296791990);
                // Unselected tabs are transparent so the container color shows through, and the
                // highlighted tab is painted in the card color as a thumb.
                long selectedItemColor = selected2 ? AppColors.INSTANCE.getCard($composer2, 6) : Color.Companion.getTransparent();
                $composer2.endReplaceGroup();
                Modifier itemModifier2 = BackgroundKt.background(itemModifier, selectedItemColor, null, 2, null);
                Role role = Role.box(Role.Companion.getTab());
                $composer2.startReplaceGroup(-1285134385);
                // 896 is the onSelect slot and 256 its "changed" value. The remembered click
                // lambda is rebuilt only when onSelect or this tab's index changes, so
                // recompositions that change neither keep the same lambda instance.
                boolean changed = (($dirty & 896) == 256) | $composer2.changed(index);
                Object onClickValue = $composer2.rememberedValue();
                if (changed || onClickValue == Composer.Companion.getEmpty()) {
                    onClickValue = (Function0) () -> selectOption(onSelect, index);
                    $composer2.updateRememberedValue(onClickValue);
                }
                Function0 onClick = (Function0) onClickValue;
                $composer2.endReplaceGroup();
                // The tab reports its selected state and the tab role. Clicking runs selectOption
                // with this tab's index; nothing here filters taps on the tab that is already
                // selected.
                Modifier itemModifier3 = SelectableKt.selectable(itemModifier2, selected2, false, role, onClick, 2, null);
                MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                int itemKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
                CompositionLocalMap itemLocalMap = $composer2.getCurrentCompositionLocalMap();
                Modifier itemMaterializedModifier = ComposedModifierKt.materializeModifier($composer2, itemModifier3);
                ComposeUiNode.Companion layoutNodeCompanion2 = ComposeUiNode.Companion;
                Function0<ComposeUiNode> constructor2 = layoutNodeCompanion2.getConstructor();
                if ($composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                $composer2.startReusableNode();
                if ($composer2.getInserting()) {
                    $composer2.createNode(constructor2);
                } else {
                    $composer2.useNode();
                }
                Composer itemUpdater = Updater.constructorImpl($composer2);
                Updater.setImpl(itemUpdater, boxMeasurePolicy, layoutNodeCompanion2.getSetMeasurePolicy());
                Updater.setImpl(itemUpdater, itemLocalMap, layoutNodeCompanion2.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash2 = layoutNodeCompanion2.getSetCompositeKeyHash();
                if (itemUpdater.getInserting() || !Intrinsics.areEqual(itemUpdater.rememberedValue(), itemKeyHash)) {
                    itemUpdater.updateRememberedValue(itemKeyHash);
                    itemUpdater.apply(itemKeyHash, setCompositeKeyHash2);
                }
                Updater.setImpl(itemUpdater, itemMaterializedModifier, layoutNodeCompanion2.getSetModifier());
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // Only an unselected tab in compact mode drops to medium weight. Only an
                // unselected tab in regular mode uses the secondary text color; compact tabs keep
                // the primary color whether selected or not.
                FontWeight fontWeight = (selected2 || !compact) ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getMedium();
                long textColor;
                if (!selected2 && !compact) {
                    $composer2.startReplaceGroup(1173614250);
                    textColor = AppColors.INSTANCE.getTextSecondary($composer2, 6);
                } else {
                    $composer2.startReplaceGroup(1173613224);
                    textColor = AppColors.INSTANCE.getTextPrimary($composer2, 6);
                }
                $composer2.endReplaceGroup();
                // Shifting $dirty right by 3 and masking with 7168 moves fontSize's change slot
                // (bits 13–15) into Text's fourth-parameter slot (bits 10–12). The 1 passed as
                // maxLines keeps each label on a single line.
                TextKt.Text(option, null, textColor, fontSize2, null, fontWeight, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, $composer2, ($dirty >> 3) & 7168, 3072, 122834);
                // Closes this tab's box node; the next endNode after the loop closes the row.
                $composer2.endNode();
                index$iv = index$iv2;
            }
            $composer2.endReplaceGroup();
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when this group can be recomposed on its own. The
        // lambda captures the already resolved modifier, fontSize, height and compact.
        ScopeUpdateScope scopeUpdate = $composer2.endRestartGroup();
        if (scopeUpdate != null) {
            Modifier modifier7 = modifier2;
            float height3 = height2;
            long fontSize3 = fontSize2;
            boolean compact2 = compact;
            scopeUpdate.updateScope((composer, i) -> {
                return restartSegmentedControl(options, selectedIndex, onSelect, modifier7, fontSize3, height3, compact2, $changed, $default, (Composer) composer, ((Integer) i).intValue());
            });
        }
    }

    /**
     * Adapts the index-taking callback to the no-argument click lambda that selectable expects.
     */
    private static final Unit selectOption(Function1<? super Integer, Unit> onSelect, int index) {
        onSelect.invoke(index);
        return Unit.INSTANCE;
    }

    // Recomposes the segmented control with its original arguments.
    private static final Unit restartSegmentedControl(List<String> options, int selectedIndex, Function1<? super Integer, Unit> onSelect, Modifier modifier, long fontSize, float height, boolean compact, int $changed, int $default, Composer $composer, int i) {
        // Setting bit 0 marks the call as a restart, so the defaults block is skipped and the
        // captured values are kept even though $default still carries the same bits.
        segmentedControl(options, selectedIndex, onSelect, modifier, fontSize, height, compact, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Draws a 64×28dp switch whose 37×24dp white thumb slides right when checked. Only modifier
     * (bit 4) and enabled (bit 8) have defaults, and enabled defaults to true. Because these
     * defaults are constants, no defaults group is needed.
     */
    public static final void toggle(final boolean checked, final Function1<? super Boolean, Unit> onCheckedChange, Modifier modifier, boolean enabled, Composer $composer, final int $changed, final int $default) {
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer $composer2 = $composer.startRestartGroup(-357267762);
        int $dirty = $changed;
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(checked) ? 4 : 2;
        }
        int $default2 = $default & 2;
        if ($default2 != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onCheckedChange) ? 32 : 16;
        }
        int $default3 = $default & 4;
        Modifier modifier2 = modifier;
        if ($default3 != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(modifier2) ? 256 : 128;
        }
        int $default4 = $default & 8;
        boolean enabled2 = enabled;
        if ($default4 != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(enabled2) ? 2048 : 1024;
        }
        // 1171 selects bit 0 and the "unchanged" bit of all four slots. The body is skipped only
        // when all four parameters match and the composer allows skipping.
        if (($dirty & 1171) == 1170 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if ($default3 != 0) {
                modifier2 = Modifier.Companion;
            }
            if ($default4 != 0) {
                enabled2 = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-357267762, $dirty, -1, "com.example.app.core.designsystem.IosToggle (IosControls.kt:29)");
            }
            // The thumb target is 23dp when checked and 0 when unchecked, animated under the label
            // "switch-thumb". The 23dp comes from the geometry: 2dp padding + 23dp offset + 37dp
            // thumb width = 62dp, which leaves the same 2dp margin against the 64dp track on the
            // right.
            State<Dp> thumbX2 = AnimateAsStateKt.animateDpAsState(checked ? Dp.constructorImpl(23) : Dp.constructorImpl(0), null, "switch-thumb", null, $composer2, 384, 10);
            float trackHeight = 28;
            Modifier modifier3 = SizeKt.height(modifier2, Dp.constructorImpl(trackHeight));
            float trackWidth = 64;
            // The whole track area is the touch target. toggleable calls onCheckedChange with the
            // inverse of checked, and the switch does not respond while enabled2 is false.
            Modifier toggleModifier = ToggleableKt.toggleable(SizeKt.width(modifier3, Dp.constructorImpl(trackWidth)), checked, enabled2, Role.box(Role.Companion.getSwitch()), onCheckedChange);
            Alignment.Companion alignment = Alignment.Companion;
            // The outer box centers its single child, the track, which has the same size as the
            // outer box.
            MeasurePolicy outerMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier($composer2, toggleModifier);
            ComposeUiNode.Companion layoutNodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = layoutNodeCompanion.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor);
            } else {
                $composer2.useNode();
            }
            Composer outerUpdater = Updater.constructorImpl($composer2);
            Updater.setImpl(outerUpdater, outerMeasurePolicy, layoutNodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(outerUpdater, localMap, layoutNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = layoutNodeCompanion.getSetCompositeKeyHash();
            if (outerUpdater.getInserting() || !Intrinsics.areEqual(outerUpdater.rememberedValue(), compositeKeyHash)) {
                outerUpdater.updateRememberedValue(compositeKeyHash);
                outerUpdater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            Updater.setImpl(outerUpdater, materializedModifier, layoutNodeCompanion.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // A 14dp corner radius is half the 28dp track height, which gives fully rounded ends.
            Modifier trackModifier = ClipKt.clip(SizeKt.size(modifierCompanion, Dp.constructorImpl(trackWidth), Dp.constructorImpl(trackHeight)), RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(14)));
            $composer2.startReplaceGroup(-88262326);
            AppColors colors = AppColors.INSTANCE;
            // The two color getters differ: the off-track color is read through the composer,
            // while the on-track color is not. The replace group keeps slot positions stable when
            // checked flips between the two branches.
            long trackColor = checked ? colors.getToggleOnTrack() : colors.getToggleOffTrack($composer2, 6);
            $composer2.endReplaceGroup();
            // A disabled switch keeps its track hue but drops to 0.45 alpha; the thumb stays
            // opaque white.
            Modifier trackModifier2 = BackgroundKt.background(trackModifier, Color.copy(trackColor, enabled2 ? 1.0f : 0.45f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null);
            // CenterStart pins the thumb to the left edge, so the animated offset alone moves it
            // across the track.
            MeasurePolicy trackMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenterStart(), false);
            int trackKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer2, 0);
            CompositionLocalMap trackLocalMap = $composer2.getCurrentCompositionLocalMap();
            Modifier trackMaterializedModifier = ComposedModifierKt.materializeModifier($composer2, trackModifier2);
            Function0<ComposeUiNode> constructor2 = layoutNodeCompanion.getConstructor();
            if ($composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(constructor2);
            } else {
                $composer2.useNode();
            }
            Composer trackUpdater = Updater.constructorImpl($composer2);
            Updater.setImpl(trackUpdater, trackMeasurePolicy, layoutNodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(trackUpdater, trackLocalMap, layoutNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash2 = layoutNodeCompanion.getSetCompositeKeyHash();
            if (trackUpdater.getInserting() || !Intrinsics.areEqual(trackUpdater.rememberedValue(), trackKeyHash)) {
                trackUpdater.updateRememberedValue(trackKeyHash);
                trackUpdater.apply(trackKeyHash, setCompositeKeyHash2);
            }
            Updater.setImpl(trackUpdater, trackMaterializedModifier, layoutNodeCompanion.getSetModifier());
            // The order is padding, then offset, then size. The thumb therefore starts 2dp inside
            // the track, and its 24dp height plus 2dp above and below equals the 28dp track.
            Modifier thumbModifier = SizeKt.size(OffsetKt.offset(PaddingKt.padding(modifierCompanion, Dp.constructorImpl(2)), thumbOffset(thumbX2), 0.0f, 2, null), Dp.constructorImpl(37), Dp.constructorImpl(24));
            float thumbElevation = Dp.constructorImpl(1);
            float thumbRadius = 12;
            // The shadow is applied before the white fill, and both use a 12dp radius, half of the
            // 24dp thumb height, so the thumb is a pill.
            BoxKt.Box(BackgroundKt.background(ShadowKt.shadow(thumbModifier, thumbElevation, RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(thumbRadius)), false, 0L, 0L, 28, null), Color.Companion.getWhite(), RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(thumbRadius))), $composer2, 0);
            // Closes the track node, then the outer toggleable box.
            $composer2.endNode();
            $composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The captured modifier7 and enabled3 hold the resolved defaults, so a restart sees the
        // same values this run used.
        ScopeUpdateScope scopeUpdate = $composer2.endRestartGroup();
        if (scopeUpdate != null) {
            Modifier modifier7 = modifier2;
            boolean enabled3 = enabled2;
            scopeUpdate.updateScope((composer, i) -> {
                return restartToggle(checked, onCheckedChange, modifier7, enabled3, $changed, $default, (Composer) composer, ((Integer) i).intValue());
            });
        }
    }

    /**
     * Reading the animated State during composition subscribes the toggle to it, so each animation
     * frame recomposes with the new offset in Dp.
     */
    private static final float thumbOffset(State<Dp> state) {
        return state.getValue().getValue();
    }

    // Recomposes the toggle with its original arguments.
    private static final Unit restartToggle(boolean checked, Function1<? super Boolean, Unit> onCheckedChange, Modifier modifier, boolean enabled, int $changed, int $default, Composer $composer, int i) {
        // Bit 0 marks the call as a restart. toggle recomputes its constant defaults whenever the
        // $default bits are set, so the result is the same.
        toggle(checked, onCheckedChange, modifier, enabled, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
