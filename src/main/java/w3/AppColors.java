/*
 * Supplies the app's palette as long colour values from one shared instance. Theme-dependent
 * getters take the Composer and either call isDark and return one of two values, or read a slot of
 * MaterialTheme's colour object directly. The fixed getters and gradeColor return stored constants
 * without touching the Composer. Each Composer-taking method calls R on entry and B before
 * returning, and issues traceEventStart and Q only when ComposerKt.J() is true, so nested calls
 * such as isDark stay paired inside their caller's pair. urgency maps a timestamp through
 * WindowClassifier to one of four bucket colours.
 */
package w3;

import T.MaterialTheme;

import X.ComposerKt;
import X.Composer;

import java.util.Locale;

import r0.Color;
import r0.ColorKt;

import app.edition.WindowClassifier;

import S3.NoWhenBranchMatchedException;

public final class AppColors {

	/**
	 * Sole instance; the private constructor blocks any other, so every getter is reached through
	 * INSTANCE.
	 */
	public static final AppColors		INSTANCE			= new AppColors();
	/**
	 * Returned as is by getHeader, and by getDarkHeader only in light mode.
	 */
	private static final long			header				= ColorKt.d(4279908956L);
	private static final long			darkSurface			= ColorKt.d(4279182393L);
	private static final long			darkAccent			= ColorKt.d(4294506485L);
	private static final long			pairedLight			= ColorKt.d(4282135689L);
	/**
	 * Read only through getUrgencyOverdue; urgency has no bucket that returns it.
	 */
	private static final long			urgencyOverdue		= ColorKt.d(4293893927L);
	/**
	 * Grade colours are read only by gradeColor, whose mapping is offset by one: gradeA serves
	 * "A*", gradeB serves "A", gradeC "B" and gradeD "C".
	 */
	private static final long			gradeA				= ColorKt.d(4291399962L);
	private static final long			gradeB				= ColorKt.d(4289014314L);
	private static final long			gradeC				= ColorKt.d(4280171146L);
	private static final long			gradeD				= ColorKt.d(4282865001L);
	/**
	 * gradeColor's fallback for a null grade or any string outside A*, A, B and C.
	 */
	private static final long			pastDue				= ColorKt.d(4287931320L);
	/**
	 * Light-mode colours for the urgency buckets; in dark mode urgency returns inline literals
	 * instead, while the plain getters below return these constants whatever the theme.
	 */
	private static final long			urgencyWithinThreeDays	= ColorKt.d(4293020490L);
	private static final long			urgencyWithinSevenDays	= ColorKt.d(4293880832L);
	private static final long			urgencyWithinThirtyDays	= ColorKt.d(4290409751L);
	private static final long			urgencyLater		= ColorKt.d(4287137664L);

	private AppColors() { }

	// Dark mode is recognised by the theme's background colour.
	private final boolean isDark(Composer composer, int changed) {
		composer.R(-890840538);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-890840538, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-dark> (BellaVoTheme.kt:71)");
		}
		// Every theme-dependent getter goes through this one check, so they all switch together
		// when the theme's background slot changes.
		boolean dark = Color.m(MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).a(), ColorKt.d(4278653215L));
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return dark;
	}

	/**
	 * Reads straight from the MaterialTheme colour object, so unlike the isDark-based getters it
	 * follows whatever theme is installed above the caller.
	 */
	public final long getAccent(Composer composer, int changed) {
		composer.R(-1492214773);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-1492214773, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-Accent> (BellaVoTheme.kt:70)");
		}
		long color = MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).C();
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getCard(Composer composer, int changed) {
		composer.R(379258955);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(379258955, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-Card> (BellaVoTheme.kt:65)");
		}
		long color = MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).H();
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getCardBorder(Composer composer, int changed) {
		long color;
		float alpha;
		long base;
		composer.R(-1827457077);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-1827457077, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-CardBorder> (BellaVoTheme.kt:76)");
		}
		// changed & 14 keeps only bits 1 to 3 of the caller's flags for isDark; for example,
		// changed 7 passes 6.
		if(isDark(composer, changed & 14)) {
			base = Color.Companion.f();
			alpha = 0.09f;
		}
		else {
			base = Color.Companion.a();
			alpha = 0.06f;
		}
		// Dark mode uses Color.Companion.f() at 0.09 alpha and light mode uses Color.Companion.a()
		// at 0.06. Both alphas are 0.01 higher than in getControlBackground and getDivider.
		color = Color.k(base, alpha, 0.0f, 0.0f, 0.0f, 14, null);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	/**
	 * Yields the same two results as getDivider; the two methods differ only in their group key
	 * and trace label.
	 */
	public final long getControlBackground(Composer composer, int changed) {
		long color;
		float alpha;
		long base;
		composer.R(146966453);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(146966453, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-ControlBackground> (BellaVoTheme.kt:74)");
		}
		if(isDark(composer, changed & 14)) {
			base = Color.Companion.f();
			alpha = 0.08f;
		}
		else {
			base = Color.Companion.a();
			alpha = 0.05f;
		}
		color = Color.k(base, alpha, 0.0f, 0.0f, 0.0f, 14, null);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getDarkHeader(Composer composer, int changed) {
		composer.R(2084625259);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(2084625259, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-DarkHeader> (BellaVoTheme.kt:72)");
		}
		// Only this getter swaps header for a dark-mode literal; getHeader returns header
		// regardless of theme.
		long color = isDark(composer, changed & 14) ? ColorKt.d(4278850854L) : AppColors.header;
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getDetailStageAccent(Composer composer, int changed) {
		composer.R(2092391053);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(2092391053, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-DetailStageAccent> (BellaVoTheme.kt:81)");
		}
		// The ternary picks the literal first, so a single ColorKt.d call converts whichever
		// branch wins.
		long color = ColorKt.d(isDark(composer, changed & 14) ? 4287280357L : 4279713631L);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getDetailStageBackground(Composer composer, int changed) {
		composer.R(-1854249515);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-1854249515, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-DetailStageBackground> (BellaVoTheme.kt:80)");
		}
		long color = ColorKt.d(isDark(composer, changed & 14) ? 4279970622L : 4293850104L);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getDivider(Composer composer, int changed) {
		long color;
		float alpha;
		long base;
		composer.R(1924277713);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(1924277713, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-Divider> (BellaVoTheme.kt:77)");
		}
		if(isDark(composer, changed & 14)) {
			base = Color.Companion.f();
			alpha = 0.08f;
		}
		else {
			base = Color.Companion.a();
			alpha = 0.05f;
		}
		color = Color.k(base, alpha, 0.0f, 0.0f, 0.0f, 14, null);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	/**
	 * Needs no Composer and can be read outside composition, but it ignores the theme.
	 */
	public final long getHeader() {
		return AppColors.header;
	}

	public final long getSwitchTrack(Composer composer, int changed) {
		composer.R(-1751341043);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-1751341043, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-SwitchTrack> (BellaVoTheme.kt:75)");
		}
		long color = ColorKt.d(isDark(composer, changed & 14) ? 4281940291L : 4293256682L);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getTextPrimary(Composer composer, int changed) {
		composer.R(41069385);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(41069385, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-TextPrimary> (BellaVoTheme.kt:66)");
		}
		long color = MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).w();
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getTextQuaternary(Composer composer, int changed) {
		composer.R(1288149483);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(1288149483, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-TextQuaternary> (BellaVoTheme.kt:79)");
		}
		long color = ColorKt.d(isDark(composer, changed & 14) ? 4284312450L : 4290493371L);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getTextSecondary(Composer composer, int changed) {
		composer.R(363292397);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(363292397, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-TextSecondary> (BellaVoTheme.kt:67)");
		}
		long color = MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).x();
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getTextTertiary(Composer composer, int changed) {
		composer.R(-1847410005);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(-1847410005, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-TextTertiary> (BellaVoTheme.kt:68)");
		}
		long color = MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).A();
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getTimelineDivider(Composer composer, int changed) {
		composer.R(499060303);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(499060303, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.<get-TimelineDivider> (BellaVoTheme.kt:78)");
		}
		long color = ColorKt.d(isDark(composer, changed & 14) ? 4282799723L : 4291613918L);
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}

	public final long getUrgencyWithinThreeDays() {
		return AppColors.urgencyWithinThreeDays;
	}

	public final long getUrgencyLater() {
		return AppColors.urgencyLater;
	}

	public final long getUrgencyOverdue() {
		return AppColors.urgencyOverdue;
	}

	public final long gradeColor(String grade) {
		// Locale.ROOT keeps the uppercasing independent of the device language; for example, "a*"
		// becomes "A*".
		String s = grade == null ? null : grade.toUpperCase(Locale.ROOT);
		if(s != null) {
			// Matches whole strings only: "A*" returns gradeA, "A" gradeB, "B" gradeC and "C"
			// gradeD. Strings such as "B+" or "" match nothing and fall through to pastDue.
			switch(s) {
				case "A": {
					return AppColors.gradeB;
				}
				case "A*": {
					return AppColors.gradeA;
				}
				case "B": {
					return AppColors.gradeC;
				}
				case "C": {
					return AppColors.gradeD;
				}
			}
		}
		return AppColors.pastDue;
	}

	/**
	 * Calls isDark inside each bucket's own R/B pair, so every branch records its own group nested
	 * in the method's outer pair.
	 */
	public final long urgency(long timeMillis, Composer composer, int changed) {
		long color;
		composer.R(1369035205);
		if(ComposerKt.J()) {
			ComposerKt.traceEventStart(1369035205, changed, -1, "com.bellavo.app.core.designsystem.BellaVoColors.urgency (BellaVoTheme.kt:106)");
		}
		// WindowClassifier.windowOf alone decides the bucket; timeMillis is not examined anywhere
		// else here.
		switch(WindowClassifier.windowOf(timeMillis)) {
			case WithinThreeDays: {
				composer.R(744666099);
				// Here changed is shifted right three bits before the 14 mask, unlike the getters;
				// for example, changed 54 gives 54 >> 3 = 6, then 6 & 14 = 6.
				color = isDark(composer, changed >> 3 & 14) ? ColorKt.d(4294929259L) : AppColors.urgencyWithinThreeDays;
				composer.B();
				break;
			}
			case WithinSevenDays: {
				composer.R(744669715);
				color = isDark(composer, changed >> 3 & 14) ? ColorKt.d(4294286859L) : AppColors.urgencyWithinSevenDays;
				composer.B();
				break;
			}
			case WithinThirtyDays: {
				composer.R(744673364);
				color = isDark(composer, changed >> 3 & 14) ? ColorKt.d(4292387386L) : AppColors.urgencyWithinThirtyDays;
				composer.B();
				break;
			}
			case Later: {
				composer.R(744676693);
				color = isDark(composer, changed >> 3 & 14) ? ColorKt.d(4287469998L) : AppColors.urgencyLater;
				composer.B();
				break;
			}
			default: {
				// Any other bucket closes its R with B before throwing, so the pairing holds on
				// this path too; the outer B below is not reached.
				composer.R(744662222);
				composer.B();
				throw new NoWhenBranchMatchedException();
			}
		}
		if(ComposerKt.J()) {
			ComposerKt.Q();
		}
		composer.B();
		return color;
	}
}
