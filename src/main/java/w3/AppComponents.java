/*
 * Draws a card around caller content. CardSurface resolves defaulted parameters, builds a shape
 * and shadow, and hands the card colour and border from AppColors to CardKt.a, together with a
 * lambda that runs content. A dirty bit mask built from changed and defaults decides whether the
 * drawing step runs. On either path it then registers, through the ScopeUpdateScope from
 * composer1.T(), a lambda that calls CardSurface again with the captured arguments.
 */
package w3;

import A.ColumnScope;

import I.f_2;
import I.g_2;

import S3.Unit;

import X.ComposerKt;
import X.Composer;
import X.RecomposeScopeImplKt;
import X.ScopeUpdateScope;

import e1.Dp;

import f0.ComposableLambdaKt;

import h4.Function2;
import h4.Function3;

import k0.Modifier;

import o0.ShadowKt;

import r0.Color;

import T.CardDefaults;
import T.CardKt;

import u.BorderStrokeKt;

public abstract class AppComponents {

	public static final void CardSurface(Modifier modifier, float cornerRadius, Function2 content, Composer composer, int changed, int defaults) {
		float radius;
		Modifier currentModifier;
		// dirty starts from the caller's flags and gains two bits per parameter: modifier at 0x6,
		// radius at 0x30 and content at 0x180.
		int dirty = changed;
		Composer composer1 = composer.z(-646428233);
		// Bit 1 of defaults marks the modifier as omitted, and its slot is filled with 6 without
		// consulting composer1. Otherwise, when the caller left the slot at zero, composer1.Q
		// picks 4 or 2.
		if((defaults & 1) != 0) {
			currentModifier = modifier;
			dirty |= 6;
		}
		else if((changed & 6) == 0) {
			currentModifier = modifier;
			dirty |= (composer1.Q(modifier) ? 4 : 2);
		}
		else {
			currentModifier = modifier;
		}
		radius = cornerRadius;
		if((defaults & 2) != 0) {
			dirty |= 0x30;
		}
		else if((changed & 0x30) == 0) {
			// A true result from changed(cornerRadius) sets 0x20; a false one sets 16.
			dirty |= (composer1.changed(cornerRadius) ? 0x20 : 16);
		}
		if((defaults & 4) != 0) {
			dirty |= 0x180;
		}
		else if((changed & 0x180) == 0) {
			dirty |= (composer1.n(content) ? 0x100 : 0x80);
		}
		// 0x93 tests bit 0 and the low bit of each slot. All three reported unchanged gives 2 | 16
		// | 0x80 = 0x92, a match; a modifier slot of 4 leaves 4 & 0x93 = 0 and forces drawing.
		// Defaulted slots (6, 0x30, 0x180) keep the low bit, so they still match.
		if((dirty & 0x93) == 0x92 && composer1.F()) {
			composer1.e();
		}
		else {
			// Defaults are substituted only on this drawing path; the lambda below passes the
			// original defaults, so a rerun substitutes them again.
			if((defaults & 1) != 0) {
				currentModifier = Modifier.Companion;
			}
			if((defaults & 2) != 0) {
				radius = Dp.k(14);
			}
			if(ComposerKt.J()) {
				ComposerKt.traceEventStart(-646428233, dirty, -1, "com.bellavo.app.core.designsystem.CardSurface (BellaVoComponents.kt:174)");
			}
			// The default 14dp radius uses the shared card shape.
			f_2 shape = Dp.m(radius, Dp.k(14)) ? SpacingTokens.instance.cardShape() : g_2.c(radius);
			// Both shadow colours are Color.Companion.a() at 0.04 alpha, drawn with the card's own
			// shape so the shadow and the card edges line up.
			Modifier shadowModifier = ShadowKt.b(currentModifier, Dp.k(3), shape, false, Color.k(Color.Companion.a(), 0.04f, 0.0f, 0.0f, 0.0f, 14, null), Color.k(Color.Companion.a(), 0.04f, 0.0f, 0.0f, 0.0f, 14, null), 4, null);
			CardDefaults cardDefaults = CardDefaults.INSTANCE;
			// getCardBorder below also receives 6 and hands 6 & 14 = 6 on to isDark.
			long cardColor = AppColors.INSTANCE.getCard(composer1, 6);
			int stable = CardDefaults.$stable;
			CardKt.a(shadowModifier, shape, cardDefaults.b(cardColor, 0L, 0L, 0L, composer1, stable << 12, 14), cardDefaults.c(Dp.k(0), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, composer1, stable << 18 | 6, 62), BorderStrokeKt.a(Dp.k(0.5f), AppColors.INSTANCE.getCardBorder(composer1, 6)), ComposableLambdaKt.e(-913489019, true, new Function3() {
				@Override
				public Object invoke(Object receiver, Object composerArg, Object changedArg) {
					this.invoke((ColumnScope) receiver, (Composer) composerArg, ((Number) changedArg).intValue());
					return Unit.INSTANCE;
				}

				public final void invoke(ColumnScope scope, Composer composer2, int changed2) {
					// 17 covers bit 0 and bit 4. Only when bit 4 is set, bit 0 is clear and
					// composer2.F() is true is content left uninvoked.
					if((changed2 & 17) == 16 && composer2.F()) {
						composer2.e();
					}
					else {
						if(ComposerKt.J()) {
							ComposerKt.traceEventStart(-913489019, changed2, -1, "com.bellavo.app.core.designsystem.CardSurface.<anonymous> (BellaVoComponents.kt:182)");
						}
						// content receives changed 0 and never sees scope.
						content.invoke(composer2, 0);
						if(ComposerKt.J()) {
							ComposerKt.Q();
						}
					}
				}
			}, composer1, 54), composer1, 0x30000, 0);
			if(ComposerKt.J()) {
				ComposerKt.Q();
			}
		}
		ScopeUpdateScope scopeUpdateScope = composer1.T();
		// T() can return null, and then no rerun lambda is registered.
		if(scopeUpdateScope != null) {
			Modifier finalModifier = currentModifier;
			float finalRadius = radius;
			scopeUpdateScope.updateScope((composerArg, changedArg) -> {
				// changed | 1 sets bit 0 before RecomposeScopeImplKt.a, and finalModifier and
				// finalRadius hold the values that were current when this call ended.
				AppComponents.CardSurface(finalModifier, finalRadius, content, (Composer) composerArg, RecomposeScopeImplKt.a(changed | 1), defaults);
				return Unit.INSTANCE;
			});
		}
	}
}
