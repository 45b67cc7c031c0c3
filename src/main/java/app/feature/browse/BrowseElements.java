/*
 * Two building blocks for the browse screen: a tappable filter pill whose label text shrinks to
 * fit its box, and a container that lays its children out in a row when they fit and in a column
 * otherwise. Both follow one sequence. They fold per-argument change bits into a dirty mask, skip
 * the body when the mask and composer.F() allow, resolve defaulted arguments, and emit content.
 * Last, they register a lambda with the scope from composer.T() so the same call can be run again.
 * The public on*Restart and onFilterPillSemantics methods are entry points for those lambdas and
 * forward to private helpers.
 */
package app.feature.browse;

import G0.E_2;
import G0.F_2;
import G0.G_2;
import G0.U_2;

import I.g_2;

import P0.q_2;
import P0.x_2;
import P0.z_2;

import S3.K_2;

import T.a1_2;

import W0.A_2;

import X.H1_2;
import X.N0_2;
import X.Z0_2;
import X.o_2;
import X.y_2;

import androidx.compose.foundation.layout.B_2;
import androidx.compose.foundation.layout.H_2;
import androidx.compose.ui.platform.o0_2;

import d1.j_2;

import e1.h_2;
import e1.v_2;
import e1.w_2;

import h4.p_2;

import i4.t_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import k0.k_2;
import k0.l_2;

import r0.p0_2;

import app.core.designsystem.AppColors;

public abstract class BrowseElements {
   /**
    * Reached from the lambda registered at the end of IosFilterPill; every argument is forwarded
    * unchanged to restartIosFilterPill.
    */
   public static K_2 onFilterPillRestart(String label, boolean selected, h4.a_2 onClick, l_2 modifier, long fontSize, int changed, int defaults, X.l_2 composer, int force) {
      return restartIosFilterPill(label, selected, onClick, modifier, fontSize, changed, defaults, composer, force);
   }

   /**
    * Invoked by the cached semantics block built in IosFilterPill, with selected as it was
    * captured when that block was created.
    */
   public static K_2 onFilterPillSemantics(boolean selected, z_2 receiver) {
      return filterPillSemantics(selected, receiver);
   }

   public static K_2 onInlineOrStackRestart(float inlineSpacing, float stackSpacing, l_2 modifier, p_2 content, int changed, int defaults, X.l_2 composer, int force) {
      return restartIosInlineOrStack(inlineSpacing, stackSpacing, modifier, content, changed, defaults, composer, force);
   }

   /**
    * changed carries three bits per parameter in argument order, starting at bit 1: label 6,
    * selected 48, onClick 384, modifier 3072, fontSize 24576. defaults has one bit per parameter
    * (1, 2, 4, 8, 16). A set default bit fills the whole group. Otherwise an empty group gets its
    * higher or lower value from the matching composer check.
    */
   public static final void IosFilterPill(String label, boolean selected, h4.a_2 onClick, l_2 modifier, long fontSize, X.l_2 parentComposer, int changed, int defaults) {
      int dirty = changed;
      t_2.e(label, "label");
      t_2.e(onClick, "onClick");
      X.l_2 composer = parentComposer.z(626712805);
      // label has no substitute value, so defaults bit 1 only marks its group as 6 and the label
      // is still used as passed.
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.Q(label) ? 4 : 2) | changed;
      }

      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.c(selected) ? 32 : 16;
      }

      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.n(onClick) ? 256 : 128;
      }

      // modifierDefault and fontSizeDefault are kept because the default values are substituted
      // later, inside the non-skipping branch only.
      int modifierDefault = defaults & 8;
      l_2 pillModifier;
      if (modifierDefault != 0) {
         dirty |= 3072;
         pillModifier = modifier;
      } else if ((changed & 3072) == 0) {
         pillModifier = modifier;
         dirty |= composer.Q(modifier) ? 2048 : 1024;
      } else {
         pillModifier = modifier;
      }

      int fontSizeDefault = defaults & 16;
      if (fontSizeDefault != 0) {
         dirty |= 24576;
      } else if ((changed & 24576) == 0) {
         dirty |= composer.k(fontSize) ? 16384 : 8192;
      }

      // 9363 is 1 + 2 + 16 + 128 + 1024 + 8192, bit 0 plus the lower bit of each of the five
      // groups; 9362 drops bit 0. The body is skipped through composer.e() only when every lower
      // bit is set, bit 0 is clear and composer.F() returns true.
      if ((dirty & 9363) == 9362 && composer.F()) {
         composer.e();
      } else {
         // Defaults are resolved after the skip test, so a skipped call leaves modifier and
         // fontSize as passed; the default size w_2.f(12) is also the value later compared against
         // to choose maxLines and weight.
         if (modifierDefault != 0) {
            pillModifier = l_2.a_5;
         }

         if (fontSizeDefault != 0) {
            fontSize = w_2.f(12);
         }

         if (o_2.J()) {
            o_2.R(626712805, dirty, -1, "com.example.app.feature.browse.IosFilterPill (IosBrowseElements.kt:140)");
         }

         l_2 sizedModifier = H_2.k(pillModifier, h_2.k(44), 0.0F, 2, null);
         long background;
         // Each branch opens composer.R with its own key and the shared composer.B() follows, so
         // exactly one R/B pair runs whichever value selected has.
         if (selected) {
            composer.R(1650977950);
            background = AppColors.INSTANCE.getAccent(composer, 6);
         } else {
            composer.R(1650978825);
            background = AppColors.INSTANCE.getControlBackground(composer, 6);
         }

         composer.B();
         l_2 backgroundModifier = androidx.compose.foundation.a_2.a(sizedModifier, background, g_2.f());
         long textSize = fontSize;
         l_2 clickableModifier = B_2.k(androidx.compose.foundation.c_2.f(backgroundModifier, false, null, null, onClick, 7, null), h_2.k(4), 0.0F, 2, null);
         composer.R(1650981992);
         // selectedChanged is 1 only when the selected group of dirty equals 32. The block in
         // composer.h() is rebuilt then, or when the slot equals X.l_2.a.a(), and is stored back
         // with composer.D.
         int selectedChanged = (dirty & 112) == 32 ? 1 : 0;
         Object semanticsBlock = composer.h();
         if (selectedChanged != 0 || semanticsBlock == X.l_2.a.a()) {
            semanticsBlock = (h4.l_2) receiver -> onFilterPillSemantics(selected, (z_2) receiver);
            composer.D(semanticsBlock);
         }

         h4.l_2 semantics = (h4.l_2) semanticsBlock;
         composer.B();
         // The label is drawn inside this box content so the fitting code can divide
         // $this$BoxWithConstraints.a() by its width estimate.
         A.c_2.a(q_2.d(clickableModifier, false, semantics, 1, null), k0.e_2.a.e(), false, f0.d_2.e(-1848311877, true, new h4.q_2() {
            public final void boxContent(A.d_2 $this$BoxWithConstraints, X.l_2 boxComposer, int boxChanged) {
               t_2.e($this$BoxWithConstraints, "$this$BoxWithConstraints");
               // Same scheme for the box scope: the group is 6, and the body is skipped only when
               // (boxChanged & 19) == 18, that is bits 1 and 4 set with bit 0 clear.
               if ((boxChanged & 6) == 0) {
                  boxChanged |= boxComposer.Q($this$BoxWithConstraints) ? 4 : 2;
               }

               if ((boxChanged & 19) == 18 && boxComposer.F()) {
                  boxComposer.e();
               } else {
                  if (o_2.J()) {
                     o_2.R(-1848311877, boxChanged, -1, "com.example.app.feature.browse.IosFilterPill.<anonymous> (IosBrowseElements.kt:142)");
                  }

                  // Rough text width: characters above Latin-1 count as a full em, the rest as 0.58 em
                  CharSequence text = label;
                  double ems = 0.0;
                  for (int index = 0; index < text.length(); index++) {
                     ems += text.charAt(index) > '\u00ff' ? 1.0 : 0.58;
                  }

                  // The em count is multiplied by v_2.h(textSize) and by Y() of the value from
                  // composer.m(o0_2.f()), for example 2.9 × 12 × 2 = 69.6. The next line then
                  // divides a() by this: with 52, the ratio 52 / 69.6 ≈ 0.747 is held at 0.75,
                  // giving size 9. A label that fits gives a ratio above 1, which is held at 1.
                  float estimatedWidth = (float) ems * v_2.h(textSize) * ((e1.d_2) boxComposer.m(o0_2.f())).Y();
                  // Shrink the font down to 75% when the estimate exceeds the available width
                  long fittedSize = w_2.e(v_2.h(textSize) * o4.g_2.l($this$BoxWithConstraints.a() / o4.g_2.d(estimatedWidth, 1.0F), 0.75F, 1.0F));
                  // maxLines and weight both depend on whether textSize equals the default
                  // w_2.f(12): the default gets one line and A_2.p.f(), any other size two lines
                  // and A_2.p.e(). The test uses textSize, not fittedSize, so shrinking never
                  // changes the line count.
                  int maxLines = v_2.e(textSize, w_2.f(12)) ? 1 : 2;
                  A_2 weight = v_2.e(textSize, w_2.f(12)) ? A_2.p.f() : A_2.p.e();
                  boxComposer.R(-1452750768);
                  // Selected pills use p0_2.b.f() whatever the theme; unselected ones read the
                  // AppColors text color, inside their own R/B pair.
                  long textColor = selected ? p0_2.b.f() : AppColors.INSTANCE.getTextPrimary(boxComposer, 6);
                  boxComposer.B();
                  int alignment = j_2.b.a();
                  // Only label, textColor, fittedSize, weight, the alignment from j_2.b.a() and
                  // maxLines are passed as values; the other positions carry null, 0 or false.
                  a1_2.b(label, null, textColor, fittedSize, null, weight, null, 0L, null, j_2.h(alignment), 0L, 0, false, maxLines, 0, null, null,
                        boxComposer, 0, 0, 122322);
                  if (o_2.J()) {
                     o_2.Q();
                  }
               }
            }

            @Override
            public Object j(Object scope, Object innerComposer, Object innerChanged) {
               // Adapter from the generic three-argument j to boxContent: it unboxes innerChanged
               // from Number and returns K_2.a.
               boxContent((A.d_2) scope, (X.l_2) innerComposer, ((Number) innerChanged).intValue());
               return K_2.a;
            }
         }, composer, 54), composer, 3120, 4);
         if (o_2.J()) {
            o_2.Q();
         }

         fontSize = textSize;
      }

      // The lambda captures pillModifier and fontSize after defaults were resolved, but passes the
      // original changed and defaults, so a re-run applies the same default bits again.
      Z0_2 scope = composer.T();
      if (scope != null) {
         l_2 restartModifier = pillModifier;
         long restartFontSize = fontSize;
         scope.a((nextComposer, force) -> onFilterPillRestart(label, selected, onClick, restartModifier, restartFontSize, changed, defaults, (X.l_2) nextComposer, (Integer) force));
      }
   }

   /**
    * Applies P0.h_2.b.a() through x_2.n0 and selected through x_2.o0 on the semantics receiver,
    * returning K_2.a as the block result.
    */
   private static final K_2 filterPillSemantics(boolean selected, z_2 $this$semantics) {
      t_2.e($this$semantics, "$this$semantics");
      x_2.n0($this$semantics, P0.h_2.b.a());
      x_2.o0($this$semantics, selected);
      return K_2.a;
   }

   /**
    * Re-enters IosFilterPill with bit 0 of changed set before N0_2.a is applied; force is not
    * read.
    */
   private static final K_2 restartIosFilterPill(String label, boolean selected, h4.a_2 onClick, l_2 modifier, long fontSize, int changed, int defaults, X.l_2 composer, int force) {
      IosFilterPill(label, selected, onClick, modifier, fontSize, composer, N0_2.a(changed | 1), defaults);
      return K_2.a;
   }

   /**
    * Same bit layout as IosFilterPill over four groups: inlineSpacing 6, stackSpacing 48, modifier
    * 384, content 3072, with defaults bits 1, 2, 4 and 8. Only modifier receives a substituted
    * default, l_2.a_5.
    */
   public static final void IosInlineOrStack(float inlineSpacing, float stackSpacing, l_2 modifier, p_2 content, X.l_2 parentComposer, int changed, int defaults) {
      t_2.e(content, "content");
      X.l_2 composer = parentComposer.z(1911405727);
      int dirty;
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = (composer.i(inlineSpacing) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.i(stackSpacing) ? 32 : 16;
      }

      int modifierDefault = defaults & 4;
      if (modifierDefault != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.Q(modifier) ? 256 : 128;
      }

      if ((defaults & 8) != 0) {
         dirty |= 3072;
      } else if ((changed & 3072) == 0) {
         dirty |= composer.n(content) ? 2048 : 1024;
      }

      // 1171 is 1 + 2 + 16 + 128 + 1024 and 1170 drops bit 0: the pill's skip rule applied to four
      // groups.
      if ((dirty & 1171) == 1170 && composer.F()) {
         composer.e();
      } else {
         if (modifierDefault != 0) {
            modifier = l_2.a_5;
         }

         if (o_2.J()) {
            o_2.R(1911405727, dirty, -1, "com.example.app.feature.browse.IosInlineOrStack (IosBrowseElements.kt:93)");
         }

         composer.R(1559061217);
         // The policy captures inlineSpacing and stackSpacing, so it is rebuilt when their groups
         // read 4 or 32 respectively, or when the slot holds X.l_2.a.a(). Changes to modifier or
         // content reuse the cached instance.
         int spacingChanged = ((dirty & 14) == 4 ? 1 : 0) | ((dirty & 112) != 32 ? 0 : 1);
         Object policy = composer.h();
         if (spacingChanged != 0 || policy == X.l_2.a.a()) {
            // Places the children in one row when they fit the max width, otherwise stacks them vertically
            policy = new F_2() {
               public static K_2 onPlaceChildren(List placeables, boolean inline, int height, int spacing, G0.H_2 scope, float stackGap, U_2.a_2 placementScope) {
                  return placeChildren(placeables, inline, height, spacing, scope, stackGap, placementScope);
               }

               // Inline, offset moves along x by T0() plus spacing, and each child is centred by
               // (height - E0()) / 2. For T0() values 40, 60 and 50 with spacing 8, the x offsets
               // are 0, 48 and 116. Stacked, children sit at x 0 and offset moves along y by E0()
               // plus scope.N0(stackGap).
               private static final K_2 placeChildren(List placeables, boolean inline, int height, int spacing, G0.H_2 scope, float stackGap,
                     U_2.a_2 $this$layout) {
                  t_2.e($this$layout, "$this$layout");
                  Iterator iterator = placeables.iterator();
                  int offset = 0;
                  while (iterator.hasNext()) {
                     U_2 placeable = (U_2) iterator.next();
                     int advance;
                     if (inline) {
                        U_2.a_2.l($this$layout, placeable, offset, (height - placeable.E0()) / 2, 0.0F, 4, null);
                        advance = placeable.T0() + spacing;
                     } else {
                        U_2.a_2.l($this$layout, placeable, 0, offset, 0.0F, 4, null);
                        advance = placeable.E0() + scope.N0(stackGap);
                     }

                     offset += advance;
                  }

                  return K_2.a;
               }

               @Override
               public final G_2 g(G0.H_2 $this$Layout, List measurables, long constraints) {
                  t_2.e($this$Layout, "$this$Layout");
                  t_2.e(measurables, "measurables");
                  List placeables = new ArrayList<>(T3.t_2.x(measurables, 10));
                  Iterator iterator = measurables.iterator();
                  while (iterator.hasNext()) {
                     placeables.add(((E_2) iterator.next()).w(e1.c_2.b(0, e1.b_2.l(constraints), 0, e1.b_2.k(constraints), 5, null)));
                  }

                  int spacing = $this$Layout.N0(inlineSpacing);
                  Iterator widthIterator = placeables.iterator();
                  int height = 0;
                  int totalWidth = 0;
                  while (widthIterator.hasNext()) {
                     totalWidth += ((U_2) widthIterator.next()).T0();
                  }

                  // width is the sum of T0() plus one spacing per gap. With 40, 60, 50 and spacing
                  // 8 that is 150 + 2 × 8 = 166, which goes inline when e1.b_2.l(constraints) is
                  // at least 166 and stacks otherwise. An empty list sums to 0.
                  int width = totalWidth + o4.g_2.e(placeables.size() - 1, 0) * spacing;
                  boolean inline;
                  if (width <= e1.b_2.l(constraints)) {
                     inline = true;
                  } else {
                     inline = false;
                  }

                  Integer maxHeight = null;
                  // When stacking, width becomes the largest T0() instead of the sum, 60 in the
                  // example, or 0 for an empty list.
                  if (!inline) {
                     Iterator widestIterator = placeables.iterator();
                     Integer widest;
                     if (!widestIterator.hasNext()) {
                        widest = null;
                     } else {
                        widest = ((U_2) widestIterator.next()).T0();
                        while (widestIterator.hasNext()) {
                           Integer next = ((U_2) widestIterator.next()).T0();
                           if (widest.compareTo(next) < 0) {
                              widest = next;
                           }
                        }
                     }

                     if (widest != null) {
                        width = widest;
                     } else {
                        width = 0;
                     }
                  }

                  // The computed width and height go through e1.c_2.g and e1.c_2.f with the
                  // constraints, and placement centres against layoutHeight rather than the
                  // tallest child.
                  int layoutWidth = e1.c_2.g(constraints, width);
                  if (inline) {
                     Iterator tallestIterator = placeables.iterator();
                     if (tallestIterator.hasNext()) {
                        maxHeight = ((U_2) tallestIterator.next()).E0();
                        while (tallestIterator.hasNext()) {
                           Integer next = ((U_2) tallestIterator.next()).E0();
                           if (maxHeight.compareTo(next) < 0) {
                              maxHeight = next;
                           }
                        }
                     }

                     // maxHeight stays null for an empty list, leaving height at 0.
                     if (maxHeight != null) {
                        height = maxHeight;
                     }
                  } else {
                     Iterator heightIterator = placeables.iterator();
                     int totalHeight = 0;
                     while (heightIterator.hasNext()) {
                        totalHeight += ((U_2) heightIterator.next()).E0();
                     }

                     // Stacked height is the sum of E0() plus one N0(stackSpacing) per gap; three
                     // children with E0() of 20 and a gap of 4 give 60 + 8 = 68.
                     height = totalHeight + $this$Layout.N0(stackSpacing) * o4.g_2.e(placeables.size() - 1, 0);
                  }

                  int layoutHeight = e1.c_2.f(constraints, height);
                  boolean placeInline = inline;
                  return G0.H_2.c1($this$Layout, layoutWidth, layoutHeight, null,
                        placementScope -> onPlaceChildren(placeables, placeInline, layoutHeight, spacing, $this$Layout, stackSpacing, (U_2.a_2) placementScope), 4, null);
               }
            };
            composer.D(policy);
         }

         F_2 measurePolicy = (F_2) policy;
         composer.B();
         // The node is emitted in a fixed order. Hash, locals and materialized modifier are
         // gathered first, then composer.E() runs. composer.C(factory) follows when composer.r()
         // is true, and composer.v() otherwise. The updater then writes policy, locals, hash and
         // modifier, content runs, and composer.N() ends the sequence.
         int compositeKeyHash = X.h_2.a(composer, 0);
         y_2 locals = composer.t();
         l_2 materializedModifier = k_2.e(composer, modifier);
         I0.g_2.a_2 uiNode = I0.g_2.a_5;
         h4.a_2 factory = uiNode.a();
         // Moves content's group (bits 9 to 11) down to the position content expects. With content
         // at 2048: dirty >> 9 & 14 is 4, << 6 is 256, | 6 is 262, and the later >> 6 & 14 yields
         // 4; with 1024 it yields 2. The modifier bits shifted in by dirty >> 3 land above 896 and
         // are masked out.
         int contentChanged = (dirty >> 9 & 14 | dirty >> 3 & 112) << 6 & 896 | 6;
         if (composer.P() == null) {
            X.h_2.c();
         }

         composer.E();
         if (composer.r()) {
            composer.C(factory);
         } else {
            composer.v();
         }

         X.l_2 updater = H1_2.a(composer);
         H1_2.b(updater, measurePolicy, uiNode.c());
         H1_2.b(updater, locals, uiNode.e());
         p_2 setCompositeKeyHash = uiNode.b();
         // The hash is written only when updater.r() is true or the value from updater.h() differs
         // from compositeKeyHash.
         if (updater.r() || !t_2.a(updater.h(), compositeKeyHash)) {
            updater.D(compositeKeyHash);
            updater.W(compositeKeyHash, setCompositeKeyHash);
         }

         H1_2.b(updater, materializedModifier, uiNode.d());
         content.k(composer, contentChanged >> 6 & 14);
         composer.N();
         if (o_2.J()) {
            o_2.Q();
         }
      }

      // The lambda captures modifier after the default was substituted, together with the original
      // changed and defaults.
      l_2 restartModifier = modifier;
      Z0_2 scope = composer.T();
      if (scope != null) {
         scope.a((nextComposer, force) -> onInlineOrStackRestart(inlineSpacing, stackSpacing, restartModifier, content, changed, defaults, (X.l_2) nextComposer, (Integer) force));
      }
   }

   /**
    * Re-enters IosInlineOrStack with bit 0 of changed set before N0_2.a is applied; force is not
    * read.
    */
   private static final K_2 restartIosInlineOrStack(float inlineSpacing, float stackSpacing, l_2 modifier, p_2 content, int changed, int defaults, X.l_2 composer, int force) {
      IosInlineOrStack(inlineSpacing, stackSpacing, modifier, content, composer, N0_2.a(changed | 1), defaults);
      return K_2.a;
   }
}
