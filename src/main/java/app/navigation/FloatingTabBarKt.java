/*
 * Draws a navigation bar, tagged navigation.capsule, with one selectable item per MainTab entry
 * and a highlight that moves behind the selected item. FloatingTabBar keeps two remembered states,
 * a nullable anchor position and an animating flag. It passes both, with a State holding the
 * current callback, to an IndicatorDragHandler that is attached as the bar's pointer input. The
 * highlight's horizontal translation is computed in a graphics-layer block from the anchor when it
 * is set, or otherwise from an animated offset taken from the selected tab's ordinal. Tapping an
 * item clears the animating flag and reports the tab through onTabSelected, and the bar shows a
 * new selection only when the caller passes a new mainTab.
 */
package app.navigation;

import A.RowScope;

import C0.W_2;

import G0.MeasurePolicy;

import I.g_2;

import P.b_2;

import R.i_2;

import S3.Unit;

import T.a0_2;
import T.a1_2;

import T3.CollectionsKt;

import W0.A_2;

import X.ComposablesKt;
import X.Composer;
import X.ComposerKt;
import X.CompositionLocalMap;
import X.MutableState;
import X.RecomposeScopeImplKt;
import X.ScopeUpdateScope;
import X.SnapshotStateKt;
import X.State;
import X.Updater;

import a4.EnumEntries;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.platform.o0_2;

import app.core.designsystem.IconCatalog;

import e1.Dp;
import e1.w_2;

import h4.Function0;
import h4.Function1;
import h4.Function2;
import h4.Function3;

import i4.Intrinsics;

import java.util.List;

import k0.ComposedModifierKt;
import k0.Modifier;

import o0.e_2;
import o0.k_2;

import r0.p0_2;

import t.c_2;
import t.j_2;

import x0.ImageVector;

public abstract class FloatingTabBarKt {

  /**
   * changed and defaults are bitmasks in which each parameter owns a three-bit slot: mainTab uses
   * 2/4/6, onTabSelected 16/32/48 and modifier 128/256/384. A set bit 1, 2 or 4 in defaults forces
   * that parameter's slot to its full value.
   */
  public static final void FloatingTabBar(MainTab mainTab, Function1 onTabSelected, Modifier modifier, Composer composer, int changed, int defaults) {
    int dirty = changed;
    Intrinsics.e(mainTab, "selectedTab");
    Intrinsics.e(onTabSelected, "onTabSelected");
    Composer composer2 = composer.z(796617715);
    if ((defaults & 1) != 0) {
      dirty = changed | 6;
    } else if ((changed & 6) == 0) {
      // When the caller left the slot empty, 4 or 2 is recorded depending on composer2.Q(mainTab).
      // The next two blocks repeat this pattern with values shifted by three bits each.
      dirty = changed | (composer2.Q(mainTab) ? 4 : 2);
    }
    if ((defaults & 2) != 0) {
      dirty |= 48;
    } else if ((changed & 48) == 0) {
      dirty |= composer2.n(onTabSelected) ? 32 : 16;
    }
    Modifier modifier2 = modifier;
    if ((defaults & 4) != 0) {
      dirty |= 384;
    } else if ((changed & 384) == 0) {
      dirty |= composer2.Q(modifier2) ? 256 : 128;
    }
    // 147 is binary 10010011 and 146 is 10010010, so this holds only when every slot has its
    // middle bit and bit 0 is clear. If composer2.F() is also true, only composer2.e() runs and
    // nothing of the bar is emitted.
    if ((dirty & 147) == 146 && composer2.F()) {
      composer2.e();
    } else {
      if ((defaults & 4) != 0) {
        // The default modifier is substituted only in the emitting branch, and modifier3 below
        // captures whatever modifier2 holds afterwards.
        modifier2 = Modifier.a_5;
      }
      if (ComposerKt.J()) {
        ComposerKt.R(796617715, dirty, -1, "com.example.app.navigation.FloatingTabBar (FloatingTabBar.kt:38)");
      }
      final EnumEntries entries = MainTab.getEntries();
      // Icons are matched to tabs by position, so this order must follow MainTab's entry order.
      // The loop reads it with tabIcons.get(index), which throws IndexOutOfBoundsException if
      // there are more entries than these four icons.
      final List tabIcons = CollectionsKt.p(IconCatalog.instance.getSearch(), IconCatalog.instance.getHeart(), IconCatalog.instance.getCalendar(), i_2.a(b_2.a.a()));
      final boolean isRtl = composer2.m(o0_2.l()) == e1.t_2.Rtl;
      // The remembered drag handler and click lambdas read the callback through this State via
      // getIndicatorBlock. (dirty >> 3) & 14 moves onTabSelected's slot, for example 32, down to
      // the first slot, giving 4.
      final State onTabSelectedState = SnapshotStateKt.o(onTabSelected, composer2, (dirty >> 3) & 14);
      composer2.R(-2010429471);
      // The slot is read with h(). A new state is created and stored with D only when the slot
      // equals Composer.a.a(), so later passes reuse the same anchorX, which starts as null.
      Object anchorXValue = composer2.h();
      if (anchorXValue == Composer.a.a()) {
        anchorXValue = SnapshotStateKt.i(null, null, 2, null);
        composer2.D(anchorXValue);
      }
      final MutableState anchorX = (MutableState) anchorXValue;
      composer2.B();
      composer2.R(-2010427334);
      Object animatingValue = composer2.h();
      // animating starts false. Its value selects which spec is passed with the indicator's target
      // below, and each item's click resets it to false.
      if (animatingValue == Composer.a.a()) {
        animatingValue = SnapshotStateKt.i(Boolean.FALSE, null, 2, null);
        composer2.D(animatingValue);
      }
      final MutableState animating = (MutableState) animatingValue;
      composer2.B();
      // In right-to-left layouts the indicator position is mirrored.
      final State indicatorOffset = c_2.d(isRtl ? CollectionsKt.o(entries) - mainTab.ordinal() : mainTab.ordinal(), getAnimating(animating) ? j_2.h(0, 1, null) : j_2.l(160, 0, null, 6, null), 0.0f, "tabIndicator", null, composer2, 3072, 20);
      // colorScheme supplies the bar fill, the border, the highlight and the item tints, each
      // sometimes scaled by the factor given to p0_2.k.
      final T.q_2 colorScheme = a0_2.a.a(composer2, a0_2.b);
      A.c_2.a(TestTagKt.a(H.a_2.a(PaddingKt.i(u.g_2.f(androidx.compose.foundation.a_2.b(e_2.a(k_2.b(SizeKt.k(SizeKt.h(modifier2, 0.0f, 1, null), Dp.k(64), 0.0f, 2, null), Dp.k(10), g_2.f(), false, 0L, 0L, 28, null), g_2.f()), p0_2.k(colorScheme.H(), 0.97f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null), Dp.k(1), p0_2.k(colorScheme.B(), 0.35f, 0.0f, 0.0f, 0.0f, 14, null), g_2.f()), Dp.k(5))), "navigation.capsule"), null, false, f0.d_2.e(761810761, true, new Function3() {
        // Divides x by the item width and subtracts half an item. For example, x = 150 with
        // itemWidthPx = 100 gives 1.0, which is then passed to o4.g_2.l together with 0 and
        // CollectionsKt.o(tabEntries).
        private static final float fraction(float itemWidthPx, EnumEntries tabEntries, float x) {
          return o4.g_2.l((x / itemWidthPx) - 0.5f, 0.0f, CollectionsKt.o(tabEntries));
        }

        // The offset is in item units and is multiplied by itemWidthPx. For example, an offset of
        // 2.0 with 120 px items passes 240 to graphicsLayer.j. anchorX is read each time the block
        // runs, which is why it is not a key of the cached block.
        private static final Unit invoke$lambda$3(State indicatorOffset, float itemWidthPx, MutableState anchorX, androidx.compose.ui.graphics.c_2 graphicsLayer) {
          Intrinsics.e(graphicsLayer, "$this$graphicsLayer");
          // While dragging, the anchor position overrides the animated one.
          Float dragX = (Float) anchorX.getValue();
          graphicsLayer.j((dragX != null ? dragX.floatValue() : ((Number) indicatorOffset.getValue()).floatValue()) * itemWidthPx);
          return Unit.a;
        }

        // Clearing animating before calling back means the offset change caused by the new
        // selection uses the spec chosen for the false case.
        private static final Unit invoke$lambda$7$lambda$6(MainTab tab, MutableState animating, State onTabSelectedState) {
          animating.setValue(Boolean.FALSE);
          FloatingTabBarKt.getIndicatorBlock(onTabSelectedState).l(tab);
          return Unit.a;
        }

        // Builds a box that holds the highlight and, above it in emission order, a row with one
        // column per tab.
        public final void invoke(A.d_2 boxScope, Composer composer3, int changed2) {
          Intrinsics.e(boxScope, "$this$BoxWithConstraints");
          if ((changed2 & 6) == 0) {
            changed2 |= composer3.Q(boxScope) ? 4 : 2;
          }
          // Same skip test as the outer function, applied to the single boxScope slot: 19 is
          // binary 10011 and 18 is 10010.
          if ((changed2 & 19) == 18 && composer3.F()) {
            composer3.e();
          } else {
            if (ComposerKt.J()) {
              ComposerKt.R(761810761, changed2, -1, "com.example.app.navigation.FloatingTabBar.<anonymous> (FloatingTabBar.kt:53)");
            }
            e1.d_2 density = (e1.d_2) composer3.m(o0_2.f());
            // Each tab gets an equal share of boxScope.a(): 360 dp across four entries gives 90
            // dp.
            float itemWidth = Dp.k(boxScope.a() / entries.size());
            // The pixel width drives both the highlight translation and the drag handler's
            // arithmetic.
            final float itemWidthPx = density.n0(itemWidth);
            // The bar grows with the font scale.
            float barHeight = Dp.k(54 + o4.g_2.d(density.Y() - 1.0f, 0.0f) * 14);
            Modifier.a_2 companion = Modifier.a_5;
            // If o4.g_2.d returns 0.3, the height is 54 + 0.3 × 14 = 58.2 dp. A result of 0 leaves
            // it at 54 dp.
            Modifier barModifier = SizeKt.i(SizeKt.h(companion, 0.0f, 1, null), barHeight);
            Float key1 = itemWidthPx;
            Boolean key2 = isRtl;
            composer3.R(993964750);
            // The handler is rebuilt when the width, entries, callback state or direction changes.
            // anchorX and animating are not checked because they come from the remembered slots
            // above and stay the same objects.
            boolean invalid = composer3.i(itemWidthPx) | composer3.n(entries) | composer3.Q(onTabSelectedState) | composer3.c(isRtl);
            Object handlerValue = composer3.h();
            if (invalid || handlerValue == Composer.a.a()) {
              handlerValue = new IndicatorDragHandler(itemWidthPx, entries, anchorX, animating, isRtl, onTabSelectedState);
              composer3.D(handlerValue);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
            composer3.B();
            // key1 and key2 are also given to W_2.e, alongside the handler, with the width and the
            // direction.
            Modifier pointerModifier = W_2.e(barModifier, key1, key2, handler);
            k0.e_2.a_2 alignment = k0.e_2.a;
            MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.h_2.g(alignment.o(), false);
            int boxKeyHash = ComposablesKt.a(composer3, 0);
            CompositionLocalMap boxLocalMap = composer3.t();
            Modifier boxMaterialized = ComposedModifierKt.e(composer3, pointerModifier);
            I0.g_2.a_2 nodeCompanion = I0.g_2.a_5;
            Function0 boxConstructor = nodeCompanion.a();
            // Box node emission: after E(), composer3.r() selects between creating the node with
            // boxConstructor and calling v(). The measure policy, locals and modifier are then
            // written, and the key hash only when it differs. The box is closed by the last N()
            // after the loop.
            if (composer3.P() == null) {
              ComposablesKt.c();
            }
            composer3.E();
            if (composer3.r()) {
              composer3.C(boxConstructor);
            } else {
              composer3.v();
            }
            Composer boxUpdater = Updater.a(composer3);
            Updater.b(boxUpdater, boxMeasurePolicy, nodeCompanion.c());
            Updater.b(boxUpdater, boxLocalMap, nodeCompanion.e());
            Function2 boxSetHash = nodeCompanion.b();
            if (boxUpdater.r() || !Intrinsics.a(boxUpdater.h(), boxKeyHash)) {
              boxUpdater.D(boxKeyHash);
              boxUpdater.W(boxKeyHash, boxSetHash);
            }
            Updater.b(boxUpdater, boxMaterialized, nodeCompanion.d());
            // The highlight is one item wide and as tall as the bar. It is emitted before the row,
            // and its position comes only from the graphics-layer translation.
            Modifier indicatorModifier = SizeKt.d(SizeKt.t(androidx.compose.foundation.layout.j_2.a.c(companion, k0.a_2.a.c()), itemWidth), 0.0f, 1, null);
            composer3.R(-1804470282);
            // The layer block is rebuilt when the offset state or the pixel width changes.
            boolean invalidLayer = composer3.Q(indicatorOffset) | composer3.i(itemWidthPx);
            Object layerBlockValue = composer3.h();
            if (invalidLayer || layerBlockValue == Composer.a.a()) {
              layerBlockValue = (Function1) graphicsLayer -> invoke$lambda$3(indicatorOffset, itemWidthPx, anchorX, (androidx.compose.ui.graphics.c_2) graphicsLayer);
              composer3.D(layerBlockValue);
            }
            Function1 layerBlock = (Function1) layerBlockValue;
            composer3.B();
            // The highlight uses colorScheme.w() scaled by 0.075 in p0_2.k.
            androidx.compose.foundation.layout.h_2.a(androidx.compose.foundation.a_2.a(androidx.compose.ui.graphics.b_2.a(indicatorModifier, layerBlock), p0_2.k(colorScheme.w(), 0.075f, 0.0f, 0.0f, 0.0f, 14, null), g_2.f()), composer3, 0);
            Modifier rowModifier = SizeKt.f(companion, 0.0f, 1, null);
            // The row's node is built the same way as the box, and the first N() after the loop
            // closes it.
            MeasurePolicy rowMeasurePolicy = androidx.compose.foundation.layout.E_2.b(androidx.compose.foundation.layout.d_2.a.f(), alignment.l(), composer3, 0);
            int rowKeyHash = ComposablesKt.a(composer3, 0);
            CompositionLocalMap rowLocalMap = composer3.t();
            Modifier rowMaterialized = ComposedModifierKt.e(composer3, rowModifier);
            Function0 rowConstructor = nodeCompanion.a();
            if (composer3.P() == null) {
              ComposablesKt.c();
            }
            composer3.E();
            if (composer3.r()) {
              composer3.C(rowConstructor);
            } else {
              composer3.v();
            }
            Composer rowUpdater = Updater.a(composer3);
            Updater.b(rowUpdater, rowMeasurePolicy, nodeCompanion.c());
            Updater.b(rowUpdater, rowLocalMap, nodeCompanion.e());
            Function2 rowSetHash = nodeCompanion.b();
            if (rowUpdater.r() || !Intrinsics.a(rowUpdater.h(), rowKeyHash)) {
              rowUpdater.D(rowKeyHash);
              rowUpdater.W(rowKeyHash, rowSetHash);
            }
            Updater.b(rowUpdater, rowMaterialized, nodeCompanion.d());
            A.H_2 rowScope = A.H_2.a;
            composer3.R(270182588);
            // index tracks each entry's position so it can pick the matching icon from tabIcons.
            int index = 0;
            for (Object item : entries) {
              int nextIndex = index + 1;
              if (index < 0) {
                CollectionsKt.w();
              }
              final MainTab tab = (MainTab) item;
              // Enum constants are compared by identity. Only the entry equal to mainTab is
              // selected, and it gets the tint C() and the weight b().
              boolean selected = tab == mainTab;
              String label = MainTabLabels.localizedLabel(tab, composer3, 0);
              long tint = selected ? colorScheme.C() : colorScheme.w();
              Modifier.a_2 itemCompanion = Modifier.a_5;
              Modifier itemModifier = e_2.a(SizeKt.d(RowScope.c(rowScope, itemCompanion, 1.0f, false, 2, null), 0.0f, 1, null), g_2.f());
              P0.h_2 role = P0.h_2.j(P0.h_2.b.h());
              composer3.R(-1745952164);
              // The click lambda is rebuilt when the callback state or the tab changes. animating
              // needs no key because its state object stays the same.
              boolean invalidClick = composer3.Q(onTabSelectedState) | composer3.Q(tab);
              Object onClickValue = composer3.h();
              if (invalidClick || onClickValue == Composer.a.a()) {
                onClickValue = (Function0) () -> invoke$lambda$7$lambda$6(tab, animating, onTabSelectedState);
                composer3.D(onClickValue);
              }
              Function0 onClick = (Function0) onClickValue;
              composer3.B();
              // Each item is tagged with its constant's name, for example navigation.Following.
              Modifier tabModifier = TestTagKt.a(androidx.compose.foundation.selection.a_2.d(itemModifier, selected, false, role, onClick, 2, null), "navigation." + tab.name());
              k0.e_2.b_2 horizontalAlignment = k0.e_2.a.g();
              MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.k_2.a(androidx.compose.foundation.layout.d_2.a.b(), horizontalAlignment, composer3, 54);
              int columnKeyHash = ComposablesKt.a(composer3, 0);
              CompositionLocalMap columnLocalMap = composer3.t();
              Modifier columnMaterialized = ComposedModifierKt.e(composer3, tabModifier);
              I0.g_2.a_2 columnNodeCompanion = I0.g_2.a_5;
              Function0 columnConstructor = columnNodeCompanion.a();
              if (composer3.P() == null) {
                ComposablesKt.c();
              }
              composer3.E();
              if (composer3.r()) {
                composer3.C(columnConstructor);
              } else {
                composer3.v();
              }
              Composer columnUpdater = Updater.a(composer3);
              Updater.b(columnUpdater, columnMeasurePolicy, columnNodeCompanion.c());
              Updater.b(columnUpdater, columnLocalMap, columnNodeCompanion.e());
              Function2 columnSetHash = columnNodeCompanion.b();
              if (columnUpdater.r() || !Intrinsics.a(columnUpdater.h(), columnKeyHash)) {
                columnUpdater.D(columnKeyHash);
                columnUpdater.W(columnKeyHash, columnSetHash);
              }
              Updater.b(columnUpdater, columnMaterialized, columnNodeCompanion.d());
              A.g_2 columnScope = A.g_2.a;
              ImageVector icon;
              // The selected Following tab swaps its list icon for the filled heart. Other tabs
              // always use their positional icon.
              if (selected && tab == MainTab.Following) {
                icon = IconCatalog.instance.getHeartFilled();
              } else {
                icon = (ImageVector) tabIcons.get(index);
              }
              // The icon and the label share the same tint, so selection recolours both.
              T.W_2.b(icon, null, SizeKt.p(itemCompanion, Dp.k(25)), tint, composer3, 432, 0);
              long fontSize = w_2.f(12);
              A_2.a_2 fontWeights = A_2.p;
              a1_2.b(label, null, tint, fontSize, null, selected ? fontWeights.b() : fontWeights.d(), null, 0L, null, null, 0L, d1.t_2.a.b(), false, 1, 0, null, null, composer3, 3072, 3120, 120786);
              // Closes the column node that was opened for this tab.
              composer3.N();
              index = nextIndex;
            }
            composer3.B();
            composer3.N();
            composer3.N();
            if (ComposerKt.J()) {
              ComposerKt.Q();
            }
          }
        }

        @Override
        public Object j(Object boxScope, Object composer3, Object changed2) {
          // Unboxes the generic arguments and forwards them to invoke.
          invoke((A.d_2) boxScope, (Composer) composer3, ((Number) changed2).intValue());
          return Unit.a;
        }
      }, composer2, 54), composer2, 3072, 6);
      if (ComposerKt.J()) {
        ComposerKt.Q();
      }
    }
    // T() may return null, and in that case no restart lambda is registered.
    ScopeUpdateScope scopeUpdate = composer2.T();
    if (scopeUpdate != null) {
      Modifier modifier3 = modifier2;
      // Recomposes with the same arguments when this scope is invalidated.
      scopeUpdate.a((Function2) (restartComposer, restartChanged) -> FloatingTabBar$lambda$1(mainTab, onTabSelected, modifier3, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
    }
  }

  /**
   * Returns the function held in the state, which is the latest onTabSelected passed in.
   */
  private static final Function1 getIndicatorBlock(State state) {
    return (Function1) state.getValue();
  }

  private static final Float getAnchorX(MutableState state) {
    return (Float) state.getValue();
  }

  private static final void setAnchorX(MutableState state, Float value) {
    state.setValue(value);
  }

  /**
   * Unboxes the stored Boolean, and getAnimating's result picks the indicator's animation spec.
   */
  private static final boolean getAnimating(MutableState state) {
    return ((Boolean) state.getValue()).booleanValue();
  }

  private static final void setAnimating(MutableState state, boolean value) {
    state.setValue(Boolean.valueOf(value));
  }

  /**
   * Restarts with the original arguments. changed | 1 sets bit 0 before RecomposeScopeImplKt.a,
   * and defaults is passed through unchanged.
   */
  private static final Unit FloatingTabBar$lambda$1(MainTab mainTab, Function1 onTabSelected, Modifier modifier, int changed, int defaults, Composer composer, int changed2) {
    FloatingTabBar(mainTab, onTabSelected, modifier, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
    return Unit.a;
  }

  /**
   * These public wrappers let other classes in the package read the callback and read or write
   * anchorX and animating without the private accessors.
   */
  public static final Function1 access$getIndicatorBlock(State state) {
    return getIndicatorBlock(state);
  }

  public static final Float access$getAnchorX(MutableState state) {
    return getAnchorX(state);
  }

  public static final void access$setAnchorX(MutableState state, Float value) {
    setAnchorX(state, value);
  }

  public static final void access$setAnimating(MutableState state, boolean value) {
    setAnimating(state, value);
  }
}
