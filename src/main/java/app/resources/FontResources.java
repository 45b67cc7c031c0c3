package app.resources;

import com.bellavo.app.R;

/**
 * The font resources of the app's tabular-number family (AppTypography.numeric). res/font holds
 * DejaVu Sans (Book and Bold, copies of the machine's fonts; its licence text is in the
 * fonts' name table), whose digits all share one advance width. DejaVu has no medium weight, so
 * MEDIUM uses the book face.
 */
public final class FontResources {
    public static final int REGULAR = R.font.numeric_regular;
    public static final int MEDIUM = R.font.numeric_regular;
    public static final int SEMI_BOLD = R.font.numeric_semibold;

    private FontResources() {
    }
}
