/*
 * Lays out five schedule markers inside a FlowRow scope, one row per marker, each with a BoxKt.a
 * element followed by a label. A marker key from astring is passed to
 * EditionScheduleScreenKt.parseColor for the element, and the loop index i3 picks the label from a
 * parallel list of five strings. Each row node is emitted by hand: a measure policy, the local
 * map, a key hash and a modifier are written through Updater before the children, and composer.N()
 * follows them. j casts its three arguments, runs content and returns Unit.
 */
package app.feature.browse;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.localization.IosCopyKt;

import app.theme.AppColors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class EditionScheduleLambda2 implements Function3 {
    public static final EditionScheduleLambda2 INSTANCE = new EditionScheduleLambda2();

    public final void content(FlowRowScope flowrowscope, Composer composer, int i) {
        Intrinsics.e(flowrowscope, "$this$FlowRow");
        // The body is bypassed only when (i & 17) equals 16 and composer.F() is true. For example,
        // i = 18 gives 18 & 17 = 16, while i = 17 gives 17 and always runs the body.
        if ((i & 17) != 16 || !composer.F()) {
            if (ComposerKt.J()) {
                ComposerKt.R(-1320858096, i, -1, "com.bellavo.app.feature.browse.ComposableSingletons$EditionScheduleScreenKt.lambda-2.<anonymous> (EditionScheduleScreen.kt:451)");
            }
            // Position k here must match position k in the label list below, because both are read
            // with the same counter i3. Reordering one array without the other mismatches colors
            // and labels.
            String[] astring = new String[]{"abstract", "fullPaper", "reviewsReleased", "rebuttal", "notification"};
            // i3 is the index of the current key. j holds the next value and is copied back only
            // at the end of the iteration.
            int i3 = 0;
            for (Object obj : CollectionsKt.p(astring)) {
                int j = i3 + 1;
                // i3 starts at 0 and only grows, so this branch would be reached only if the
                // counter wrapped past Integer.MAX_VALUE, which five entries cannot do.
                if (i3 < 0) {
                    CollectionsKt.w();
                }
                String s = (String) obj;
                Arrangement.HorizontalOrVertical arrangement = Arrangement.a.n(Dp.k(4));
                Alignment.Vertical verticalalignment = Alignment.a.i();
                Modifier.Companion modifierCompanion = Modifier.a_5;
                // The arrangement and vertical alignment built just above feed RowKt.b, and its
                // measure policy is the first value written into the row node below.
                MeasurePolicy measurePolicy = RowKt.b(arrangement, verticalalignment, composer, 54);
                // f is later compared with composer2.h() so that it is written into the node only
                // when it differs.
                int f = ComposablesKt.a(composer, 0);
                CompositionLocalMap localMap = composer.t();
                Modifier modifier = ComposedModifierKt.e(composer, modifierCompanion);
                ComposeUiNode.Companion layoutNodeCompanion = ComposeUiNode.a_5;
                Function0 nodeFactory = layoutNodeCompanion.a();
                if (composer.P() == null) {
                    ComposablesKt.c();
                }
                composer.E();
                // When composer.r() is true, the row is created through composer.C with the
                // factory from ComposeUiNode's companion; otherwise composer.v() is called
                // instead.
                if (composer.r()) {
                    composer.C(nodeFactory);
                } else {
                    composer.v();
                }
                // All node writes go through composer2 in a fixed order: measure policy, local
                // map, key hash, then modifier.
                Composer composer2 = Updater.a(composer);
                Updater.b(composer2, measurePolicy, layoutNodeCompanion.c());
                Updater.b(composer2, localMap, layoutNodeCompanion.e());
                Function2 compositeKeyHashSetter = layoutNodeCompanion.b();
                // The key hash is written when composer2.r() is true or when Intrinsics.a reports
                // false for h() and f. An unchanged value on a later pass is not written again.
                if (composer2.r() || !Intrinsics.a(composer2.h(), Integer.valueOf(f))) {
                    composer2.D(Integer.valueOf(f));
                    composer2.W(Integer.valueOf(f), compositeKeyHashSetter);
                }
                Updater.b(composer2, modifier, layoutNodeCompanion.d());
                RowScopeInstance rowScope = RowScopeInstance.a;
                // The element's modifier chains SizeKt.p with the value 6, then BackgroundKt.a
                // with the value parseColor derives from the marker key s, and
                // RoundedCornerShapeKt.f().
                BoxKt.a(BackgroundKt.a(SizeKt.p(modifierCompanion, Dp.k(6)), EditionScheduleScreenKt.parseColor(s), RoundedCornerShapeKt.f()), composer, 0);
                // The five-label list is rebuilt on every iteration, and get(i3) would throw if it
                // ever held fewer entries than astring. Four labels come from
                // IosCopyKt.composeText, and the fourth is the literal "Rebuttal". The label is
                // passed with AppColors' textSecondary value and TextUnitKt.f(10).
                TextKt.b((String) CollectionsKt.p(new String[]{IosCopyKt.composeText("schedule.marker.abstract", new Object[0], composer, 6), IosCopyKt.composeText("schedule.marker.fullPaper", new Object[0], composer, 6), IosCopyKt.composeText("schedule.marker.reviews", new Object[0], composer, 6), "Rebuttal", IosCopyKt.composeText("schedule.marker.decision", new Object[0], composer, 6)}).get(i3), null, AppColors.INSTANCE.getTextSecondary(composer, 6), TextUnitKt.f(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
                // Called once per iteration after the row's children, matching the composer.E()
                // call made before them.
                composer.N();
                i3 = j;
            }
            if (ComposerKt.J()) {
                ComposerKt.Q();
                return;
            }
            return;
        }
        composer.e();
    }

    @Override
    public Object j(Object obj, Object obj1, Object obj2) {
        content((FlowRowScope) obj, (Composer) obj1, ((Number) obj2).intValue());
        return Unit.a;
    }
}
