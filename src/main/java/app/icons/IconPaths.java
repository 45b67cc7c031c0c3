/*
 * Builds a fixed set of Jetpack Compose vector shapes once, in the static initializer, and exposes
 * them as shared Path objects through static fields and matching getters on a single instance.
 * Each shape is traced with absolute moveTo, lineTo and cubicTo calls in one coordinate space,
 * roughly x 244 to 1021 and y 178 to 1117. The lettering path lies below y 958 and the other
 * shapes lie above y 924. Several paths hold more than one closed subpath, where a later subpath
 * lies inside an earlier one. Nothing here scales or translates the coordinates.
 */
package app.icons;

import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Path;

/**
 * Vorgefertigte Pfade, aus denen sich eine Abbildung zusammensetzt.
 */
public final class IconPaths {

    /** Singleton-Instanz. */
    public static final IconPaths instance = new IconPaths();

    public static final int iconSize = 8;

    /**
     * Holds two closed subpaths: an outer contour from (423.3, 180.5) and a second one from
     * (722.0, 346.0) lying inside it. The fill type is left at the Path default, so how the inner
     * subpath renders depends on that rule and on its winding direction.
     */
    public static final Path outline;
    /**
     * Returns the same mutable Path object on every call, so a reset or transform made through one
     * caller is seen by every other user of this getter and of the static field.
     */
    public final Path getOutline() { return outline; }
    /**
     * A single closed subpath whose first curves nearly repeat the outline's left edge, ending at
     * (348.0, 453.8) where the outline ends at (348.0, 453.9).
     */
    public static final Path innerContour;
    public final Path getInnerContour() { return innerContour; }
    /**
     * Two closed subpaths; the second has the same coordinates as detail.
     */
    public final static Path secondaryContour;
    public final Path getSecondaryContour() { return secondaryContour; }
    /**
     * Same points as the inner subpath of secondaryContour, held as its own Path object.
     */
    public final static Path detail;
    public final Path getDetail() { return detail; }
    /**
     * Fourteen closed subpaths in one Path, all below y 958.
     */
    public static final Path lowerLetters;
    public final Path getLowerLetters() { return lowerLetters; }

    /**
     * Being private, it stops code outside the class from constructing one, so instance is the
     * only object handed out.
     */
    private IconPaths() {
    }

    static {
        // äußere Kontur
        Path outlinePath = AndroidPath_androidKt.Path();
        // Each cubicTo takes two control points and then the end point. The first curve here ends
        // at (351.6, 230.3), and the next one pulls down to (346.0, 347.0).
        outlinePath.moveTo(423.3f, 180.5f);
        outlinePath.cubicTo(392.4f, 186.1f, 362.7f, 206.7f, 351.6f, 230.3f);
        outlinePath.cubicTo(345.7f, 242.9f, 345.9f, 238.9f, 346.0f, 347.0f);
        outlinePath.cubicTo(346.0f, 443.5f, 346.1f, 446.9f, 348.0f, 453.9f);
        outlinePath.cubicTo(351.8f, 467.4f, 360.3f, 481.3f, 370.3f, 490.1f);
        // A short step to (374.3, 493.7), then an almost vertical edge of about 196 units down to
        // (374.6, 689.6).
        outlinePath.lineTo(374.3f, 493.7f);
        outlinePath.lineTo(374.6f, 689.6f);
        outlinePath.cubicTo(374.9f, 882.2f, 374.9f, 885.6f, 376.9f, 891.9f);
        outlinePath.cubicTo(381.5f, 906.8f, 392.9f, 917.1f, 409.5f, 921.6f);
        outlinePath.cubicTo(416.9f, 923.6f, 556.2f, 923.6f, 563.7f, 921.6f);
        outlinePath.cubicTo(579.0f, 917.5f, 590.3f, 907.0f, 594.4f, 893.1f);
        outlinePath.cubicTo(595.8f, 888.3f, 596.0f, 877.7f, 596.0f, 806.9f);
        outlinePath.cubicTo(596.0f, 762.5f, 596.4f, 726.0f, 596.9f, 725.8f);
        // From here through the lineTo to (655.2, 664.0), the coordinates match innerContour
        // exactly.
        outlinePath.cubicTo(597.3f, 725.6f, 608.9f, 715.0f, 622.6f, 702.3f);
        outlinePath.cubicTo(646.3f, 680.2f, 653.0f, 672.6f, 654.6f, 666.6f);
        outlinePath.lineTo(655.2f, 664.0f);
        // A horizontal edge of 41 units from x 655.2 to 696.2 at y 664.0. After it, the large
        // right-hand curves sweep out to x 966.0 and back up to y 180.5.
        outlinePath.lineTo(696.2f, 664.0f);
        outlinePath.cubicTo(718.7f, 664.0f, 742.6f, 663.5f, 749.3f, 662.9f);
        outlinePath.cubicTo(849.7f, 654.1f, 936.4f, 575.8f, 956.4f, 475.8f);
        outlinePath.cubicTo(966.0f, 428.1f, 960.2f, 377.5f, 939.9f, 330.2f);
        outlinePath.cubicTo(904.1f, 246.8f, 836.0f, 192.3f, 752.6f, 180.5f);
        // Ends exactly on the start point, so close adds no visible segment.
        outlinePath.cubicTo(738.4f, 178.5f, 434.5f, 178.5f, 423.3f, 180.5f);
        outlinePath.close();
        // The second subpath lies fully inside the first: its points span x 459.2 to 794.6 and y
        // 344.3 to 514.2.
        outlinePath.moveTo(722.0f, 346.0f);
        outlinePath.cubicTo(748.2f, 350.2f, 772.4f, 367.8f, 783.8f, 391.0f);
        outlinePath.cubicTo(790.4f, 404.3f, 792.0f, 410.7f, 792.7f, 425.0f);
        outlinePath.cubicTo(794.6f, 464.6f, 771.4f, 498.3f, 734.0f, 510.6f);
        // Three straight segments carry the bottom edge left in two steps of about 35 units, from
        // x 725.5 to 655.4.
        outlinePath.lineTo(725.5f, 513.4f);
        outlinePath.lineTo(690.5f, 513.8f);
        outlinePath.lineTo(655.4f, 514.2f);
        outlinePath.lineTo(650.7f, 504.8f);
        outlinePath.cubicTo(643.2f, 489.9f, 638.4f, 484.9f, 610.5f, 463.2f);
        outlinePath.cubicTo(596.8f, 452.5f, 569.3f, 431.1f, 549.5f, 415.6f);
        outlinePath.cubicTo(529.7f, 400.0f, 502.0f, 378.4f, 488.0f, 367.5f);
        outlinePath.cubicTo(474.0f, 356.6f, 461.8f, 347.1f, 461.0f, 346.4f);
        outlinePath.cubicTo(459.2f, 344.6f, 711.1f, 344.3f, 722.0f, 346.0f);
        outlinePath.close();
        outline = outlinePath;

        // innere Kontur
        Path innerPath = AndroidPath_androidKt.Path();
        innerPath.moveTo(346.0f, 351.1f);
        innerPath.cubicTo(346.0f, 443.8f, 346.1f, 446.7f, 348.0f, 453.8f);
        innerPath.cubicTo(352.1f, 468.5f, 362.3f, 484.1f, 373.2f, 492.6f);
        innerPath.cubicTo(376.1f, 494.8f, 398.3f, 511.0f, 422.5f, 528.5f);
        innerPath.cubicTo(446.7f, 546.0f, 479.6f, 569.8f, 495.5f, 581.4f);
        innerPath.cubicTo(511.5f, 593.1f, 535.1f, 610.3f, 548.1f, 619.8f);
        innerPath.cubicTo(575.4f, 639.6f, 582.8f, 646.8f, 589.0f, 659.4f);
        innerPath.cubicTo(595.0f, 671.4f, 596.0f, 677.8f, 596.0f, 703.8f);
        innerPath.cubicTo(596.0f, 716.1f, 596.4f, 726.0f, 596.9f, 725.8f);
        innerPath.cubicTo(597.3f, 725.6f, 608.9f, 715.0f, 622.6f, 702.3f);
        innerPath.cubicTo(646.3f, 680.2f, 653.0f, 672.6f, 654.6f, 666.6f);
        innerPath.lineTo(655.2f, 664.0f);
        // These four segments run right to x 742.5 and back to x 655.9 while y only drops from
        // 663.8 to 663.0. They enclose a sliver less than one unit tall.
        innerPath.lineTo(698.9f, 663.8f);
        innerPath.lineTo(742.5f, 663.5f);
        innerPath.lineTo(699.2f, 663.3f);
        innerPath.lineTo(655.9f, 663.0f);
        innerPath.lineTo(656.6f, 660.8f);
        // A nearly vertical curve rising about 142 units, from y 660.8 to 519.2, along x 656 to
        // 657.
        innerPath.cubicTo(657.6f, 657.4f, 657.3f, 524.1f, 656.2f, 519.2f);
        innerPath.lineTo(655.2f, 515.0f);
        // The same out-and-back pattern, reaching x 714.5 at y about 514.
        innerPath.lineTo(684.9f, 514.8f);
        innerPath.lineTo(714.5f, 514.5f);
        innerPath.lineTo(684.8f, 514.0f);
        innerPath.lineTo(655.1f, 513.5f);
        innerPath.lineTo(650.6f, 504.5f);
        innerPath.cubicTo(642.6f, 488.7f, 639.6f, 485.9f, 592.4f, 449.1f);
        innerPath.cubicTo(568.8f, 430.6f, 532.1f, 402.0f, 510.9f, 385.4f);
        innerPath.cubicTo(489.8f, 368.9f, 463.5f, 348.4f, 452.5f, 340.0f);
        innerPath.cubicTo(441.5f, 331.5f, 429.3f, 322.1f, 425.4f, 319.1f);
        innerPath.cubicTo(421.4f, 316.0f, 413.8f, 310.1f, 408.4f, 305.9f);
        // The curves end at (348.1, 258.3). A short step to (346.0, 255.7) and a vertical edge of
        // 95.4 units then lead back down to the start (346.0, 351.1), so close draws nothing
        // extra.
        innerPath.cubicTo(366.8f, 274.0f, 349.8f, 260.6f, 348.1f, 258.3f);
        innerPath.lineTo(346.0f, 255.7f);
        innerPath.lineTo(346.0f, 351.1f);
        innerPath.close();
        innerContour = innerPath;

        // zweite Kontur mit Aussparung
        Path secondaryPath = AndroidPath_androidKt.Path();
        // The outer subpath is traced from its top-left corner and spans x 710.9 to 857.9 and y
        // 715.9 to 920.4.
        secondaryPath.moveTo(721.2f, 719.0f);
        secondaryPath.cubicTo(713.8f, 722.4f, 711.6f, 730.7f, 714.1f, 745.9f);
        secondaryPath.cubicTo(716.8f, 762.7f, 724.3f, 773.5f, 746.5f, 792.7f);
        secondaryPath.cubicTo(773.0f, 815.5f, 773.1f, 821.0f, 747.5f, 842.2f);
        secondaryPath.cubicTo(730.8f, 856.0f, 724.4f, 862.8f, 719.8f, 871.6f);
        secondaryPath.cubicTo(710.9f, 888.5f, 710.9f, 905.6f, 719.7f, 914.2f);
        secondaryPath.cubicTo(726.1f, 920.4f, 724.4f, 920.3f, 784.0f, 920.2f);
        secondaryPath.cubicTo(844.1f, 920.2f, 844.1f, 920.2f, 849.4f, 913.9f);
        secondaryPath.cubicTo(857.9f, 903.9f, 856.7f, 883.4f, 846.7f, 868.4f);
        secondaryPath.cubicTo(842.3f, 861.7f, 832.7f, 851.7f, 825.5f, 846.2f);
        secondaryPath.cubicTo(816.5f, 839.3f, 806.0f, 829.0f, 803.9f, 824.8f);
        secondaryPath.cubicTo(798.6f, 814.4f, 802.6f, 808.0f, 826.8f, 788.1f);
        secondaryPath.cubicTo(847.0f, 771.7f, 855.6f, 755.2f, 854.8f, 734.8f);
        secondaryPath.cubicTo(854.5f, 725.0f, 852.9f, 721.8f, 846.9f, 718.8f);
        secondaryPath.cubicTo(841.4f, 715.9f, 727.5f, 716.1f, 721.2f, 719.0f);
        secondaryPath.close();
        // This inner subpath is stored again, point for point, as detail. Drawing both paths
        // therefore puts detail exactly over this region.
        secondaryPath.moveTo(840.8f, 730.6f);
        secondaryPath.cubicTo(845.9f, 734.1f, 842.3f, 753.4f, 834.7f, 763.7f);
        secondaryPath.cubicTo(830.3f, 769.7f, 825.3f, 774.4f, 811.9f, 785.3f);
        secondaryPath.cubicTo(795.0f, 799.0f, 790.7f, 805.5f, 790.6f, 817.5f);
        secondaryPath.cubicTo(790.5f, 829.7f, 795.4f, 836.9f, 813.7f, 851.9f);
        secondaryPath.cubicTo(819.8f, 856.9f, 827.4f, 863.8f, 830.5f, 867.3f);
        secondaryPath.cubicTo(845.8f, 884.1f, 848.0f, 904.5f, 834.9f, 908.0f);
        secondaryPath.cubicTo(828.8f, 909.7f, 733.2f, 908.9f, 730.3f, 907.2f);
        secondaryPath.cubicTo(720.8f, 901.8f, 724.9f, 881.1f, 738.3f, 866.4f);
        secondaryPath.cubicTo(741.2f, 863.2f, 748.8f, 856.4f, 755.2f, 851.3f);
        secondaryPath.cubicTo(773.9f, 836.3f, 777.5f, 831.0f, 777.5f, 818.0f);
        secondaryPath.cubicTo(777.5f, 804.6f, 773.6f, 799.0f, 753.0f, 782.5f);
        secondaryPath.cubicTo(736.5f, 769.2f, 730.6f, 761.6f, 726.6f, 748.1f);
        secondaryPath.cubicTo(724.2f, 739.9f, 724.5f, 734.4f, 727.5f, 731.5f);
        secondaryPath.lineTo(729.9f, 729.0f);
        // The top edge runs 54.3 units from x 729.9 to 784.2 at y 729.0.
        secondaryPath.lineTo(784.2f, 729.0f);
        secondaryPath.cubicTo(831.8f, 729.0f, 838.8f, 729.2f, 840.8f, 730.6f);
        secondaryPath.close();
        secondaryContour = secondaryPath;

        // Schriftzug unten
        Path lowerPath = AndroidPath_androidKt.Path();
        // First of 14 closed subpaths. Most shapes come as an outer contour followed by an inner
        // one inside it. The shapes starting at (699.0, 991.7) and (838.1, 993.4) have no inner
        // subpath.
        lowerPath.moveTo(245.7f, 960.2f);
        // The left edge runs down x 244 from y 960.2 to 1080.5, then a lineTo crosses 12.5 units
        // to x 257.0.
        lowerPath.cubicTo(244.1f, 961.4f, 244.0f, 966.0f, 244.2f, 1021.0f);
        lowerPath.lineTo(244.5f, 1080.5f);
        lowerPath.lineTo(257.0f, 1080.8f);
        lowerPath.cubicTo(267.9f, 1081.0f, 269.6f, 1080.8f, 270.7f, 1079.3f);
        lowerPath.cubicTo(271.6f, 1078.1f, 272.0f, 1072.9f, 272.0f, 1061.4f);
        // A straight step at x 272.0 up to y 1045.2, then right to x 293.8, where the rounded
        // right part begins.
        lowerPath.lineTo(272.0f, 1045.2f);
        lowerPath.lineTo(293.8f, 1044.8f);
        lowerPath.cubicTo(317.6f, 1044.3f, 320.8f, 1043.6f, 330.5f, 1037.5f);
        lowerPath.cubicTo(343.4f, 1029.3f, 349.8f, 1015.5f, 348.8f, 998.1f);
        lowerPath.cubicTo(347.7f, 979.2f, 334.7f, 964.6f, 315.1f, 960.4f);
        lowerPath.cubicTo(306.1f, 958.5f, 248.2f, 958.4f, 245.7f, 960.2f);
        lowerPath.close();

        // The inner subpath for the shape above, bounded by x 271.5 to 322.5 and y 987.0 to
        // 1018.0.
        lowerPath.moveTo(313.0f, 988.8f);
        lowerPath.cubicTo(319.8f, 992.5f, 322.5f, 1003.0f, 318.4f, 1010.1f);
        lowerPath.cubicTo(314.6f, 1016.7f, 310.0f, 1018.0f, 289.8f, 1018.0f);
        lowerPath.lineTo(272.1f, 1018.0f);
        lowerPath.lineTo(271.8f, 1002.5f);
        lowerPath.lineTo(271.5f, 987.0f);
        lowerPath.lineTo(290.5f, 987.0f);
        lowerPath.cubicTo(307.1f, 987.0f, 310.0f, 987.2f, 313.0f, 988.8f);
        lowerPath.close();

        // Shapes are not stored left to right: this one starts at x 721 and the next pair at x
        // 916, before the shape at x 349. The order of subpaths within a Path does not change the
        // filled area under either fill rule.
        lowerPath.moveTo(723.0f, 961.0f);
        lowerPath.cubicTo(721.0f, 963.0f, 721.0f, 964.3f, 721.0f, 1020.1f);
        lowerPath.cubicTo(721.0f, 1057.5f, 721.4f, 1077.8f, 722.0f, 1079.1f);
        lowerPath.cubicTo(723.0f, 1080.9f, 724.4f, 1081.0f, 750.8f, 1081.0f);
        lowerPath.cubicTo(782.1f, 1081.0f, 786.6f, 1080.3f, 799.0f, 1074.2f);
        lowerPath.cubicTo(809.0f, 1069.3f, 820.4f, 1058.1f, 824.8f, 1048.9f);
        lowerPath.cubicTo(829.7f, 1038.7f, 831.3f, 1030.3f, 830.7f, 1018.0f);
        lowerPath.cubicTo(829.5f, 991.6f, 816.7f, 973.1f, 793.0f, 963.7f);
        lowerPath.cubicTo(782.8f, 959.7f, 776.4f, 959.0f, 749.8f, 959.0f);
        lowerPath.cubicTo(726.3f, 959.0f, 724.9f, 959.1f, 723.0f, 961.0f);
        lowerPath.close();

        lowerPath.moveTo(784.8f, 990.5f);
        lowerPath.cubicTo(797.1f, 996.7f, 802.4f, 1005.6f, 802.5f, 1020.0f);
        lowerPath.cubicTo(802.5f, 1028.8f, 802.2f, 1030.1f, 799.2f, 1036.2f);
        lowerPath.cubicTo(792.5f, 1049.9f, 784.1f, 1054.0f, 763.0f, 1054.0f);
        lowerPath.lineTo(749.0f, 1054.0f);
        lowerPath.lineTo(749.0f, 1020.5f);
        // The left side at x 749.0 falls in two steps of 33.5 units from y 1054.0 to 987.0. It
        // then runs right to (777.7, 987.0) and diagonally back to the start.
        lowerPath.lineTo(749.0f, 987.0f);
        lowerPath.lineTo(763.4f, 987.0f);
        lowerPath.lineTo(777.7f, 987.0f);
        lowerPath.lineTo(784.8f, 990.5f);
        lowerPath.close();

        lowerPath.moveTo(966.0f, 990.1f);
        lowerPath.cubicTo(933.8f, 994.9f, 916.7f, 1028.7f, 931.4f, 1058.6f);
        lowerPath.cubicTo(945.0f, 1085.9f, 984.8f, 1092.4f, 1007.5f, 1070.9f);
        lowerPath.cubicTo(1014.9f, 1063.9f, 1014.8f, 1062.4f, 1006.3f, 1056.7f);
        lowerPath.cubicTo(996.7f, 1050.3f, 996.1f, 1050.2f, 990.4f, 1055.0f);
        lowerPath.cubicTo(981.7f, 1062.2f, 971.2f, 1063.6f, 962.5f, 1058.7f);
        lowerPath.cubicTo(958.4f, 1056.3f, 953.6f, 1050.9f, 952.5f, 1047.2f);
        // A short step to y 1045.0, then a horizontal edge of 31.3 units to x 983.2.
        lowerPath.lineTo(951.9f, 1045.0f);
        lowerPath.lineTo(983.2f, 1045.0f);
        lowerPath.cubicTo(1020.7f, 1045.0f, 1018.6f, 1045.6f, 1018.3f, 1034.5f);
        lowerPath.cubicTo(1017.8f, 1005.8f, 994.3f, 985.8f, 966.0f, 990.1f);
        lowerPath.close();

        lowerPath.moveTo(981.8f, 1012.5f);
        lowerPath.cubicTo(987.4f, 1014.9f, 993.0f, 1021.1f, 993.0f, 1025.0f);
        // This curve and the next trace the flat bottom of the inner subpath at y 1026.0.
        lowerPath.cubicTo(993.0f, 1025.6f, 986.3f, 1026.0f, 973.0f, 1026.0f);
        lowerPath.cubicTo(951.7f, 1026.0f, 951.9f, 1026.0f, 954.5f, 1021.0f);
        lowerPath.cubicTo(958.7f, 1012.8f, 972.3f, 1008.6f, 981.8f, 1012.5f);
        lowerPath.close();

        lowerPath.moveTo(381.5f, 991.4f);
        lowerPath.cubicTo(365.8f, 996.4f, 353.3f, 1010.0f, 349.9f, 1026.0f);
        lowerPath.cubicTo(347.8f, 1035.7f, 349.1f, 1048.7f, 352.9f, 1056.4f);
        lowerPath.cubicTo(365.7f, 1082.5f, 397.6f, 1092.0f, 418.7f, 1076.0f);
        // At (423.9, 1072.1) the contour turns down to y 1080.5 before running along the bottom
        // edge.
        lowerPath.lineTo(423.9f, 1072.1f);
        lowerPath.lineTo(424.2f, 1076.3f);
        lowerPath.lineTo(424.5f, 1080.5f);
        lowerPath.lineTo(435.4f, 1080.8f);
        lowerPath.cubicTo(442.5f, 1081.0f, 446.7f, 1080.7f, 447.6f, 1079.9f);
        // A single curve with control points at x 449.4 and 449.7 makes an almost straight right
        // edge from y 1079.9 up to 993.9.
        lowerPath.cubicTo(449.4f, 1078.5f, 449.7f, 997.2f, 448.0f, 993.9f);
        lowerPath.cubicTo(447.0f, 992.2f, 445.8f, 992.0f, 436.7f, 992.0f);
        lowerPath.cubicTo(425.3f, 992.0f, 424.0f, 992.6f, 424.0f, 997.7f);
        lowerPath.lineTo(424.0f, 1000.9f);
        lowerPath.lineTo(418.3f, 997.0f);
        lowerPath.cubicTo(415.2f, 994.8f, 410.4f, 992.3f, 407.6f, 991.5f);
        lowerPath.cubicTo(401.6f, 989.7f, 387.1f, 989.6f, 381.5f, 991.4f);
        lowerPath.close();

        lowerPath.moveTo(408.6f, 1014.5f);
        lowerPath.cubicTo(424.2f, 1020.9f, 428.2f, 1043.0f, 415.7f, 1053.6f);
        lowerPath.cubicTo(398.1f, 1068.4f, 372.3f, 1055.5f, 375.4f, 1033.4f);
        lowerPath.cubicTo(377.5f, 1017.6f, 393.6f, 1008.4f, 408.6f, 1014.5f);
        lowerPath.close();

        lowerPath.moveTo(498.0f, 991.6f);
        lowerPath.cubicTo(493.4f, 993.2f, 487.5f, 997.1f, 485.3f, 999.8f);
        lowerPath.cubicTo(484.2f, 1001.2f, 484.0f, 1001.0f, 484.0f, 998.9f);
        lowerPath.cubicTo(484.0f, 993.1f, 481.9f, 992.0f, 470.6f, 992.0f);
        lowerPath.cubicTo(464.0f, 992.0f, 460.0f, 992.4f, 459.2f, 993.2f);
        // A near-vertical edge from y 993.2 down to 1114.8. The next curve reaches y 1117.2, the
        // lowest point in any of these paths.
        lowerPath.cubicTo(457.5f, 994.9f, 457.5f, 1113.1f, 459.2f, 1114.8f);
        lowerPath.cubicTo(460.0f, 1115.6f, 464.0f, 1116.0f, 470.5f, 1116.0f);
        lowerPath.cubicTo(484.7f, 1116.0f, 484.0f, 1117.2f, 484.0f, 1092.6f);
        // A straight edge at x 484.0 up from y 1092.6 to 1072.8, then a step right to x 487.1.
        lowerPath.lineTo(484.0f, 1072.8f);
        lowerPath.lineTo(487.1f, 1075.5f);
        lowerPath.cubicTo(498.5f, 1085.0f, 516.5f, 1086.3f, 532.0f, 1078.8f);
        lowerPath.cubicTo(565.6f, 1062.4f, 565.3f, 1010.3f, 531.5f, 994.0f);
        lowerPath.cubicTo(525.0f, 990.8f, 523.7f, 990.5f, 513.5f, 990.3f);
        lowerPath.cubicTo(505.3f, 990.1f, 501.3f, 990.4f, 498.0f, 991.6f);
        lowerPath.close();

        lowerPath.moveTo(516.8f, 1014.5f);
        lowerPath.cubicTo(536.5f, 1022.8f, 534.9f, 1053.3f, 514.4f, 1059.0f);
        lowerPath.cubicTo(491.4f, 1065.5f, 474.2f, 1039.3f, 489.6f, 1021.1f);
        lowerPath.cubicTo(495.5f, 1014.0f, 508.2f, 1011.0f, 516.8f, 1014.5f);
        lowerPath.close();

        lowerPath.moveTo(592.8f, 991.9f);
        lowerPath.cubicTo(568.6f, 999.8f, 555.2f, 1026.3f, 562.9f, 1050.9f);
        lowerPath.cubicTo(573.2f, 1084.0f, 616.5f, 1094.8f, 643.3f, 1071.0f);
        lowerPath.cubicTo(650.4f, 1064.6f, 650.4f, 1063.1f, 643.8f, 1058.2f);
        lowerPath.cubicTo(633.4f, 1050.6f, 630.3f, 1050.1f, 625.1f, 1055.5f);
        lowerPath.cubicTo(614.4f, 1066.6f, 593.6f, 1062.2f, 588.0f, 1047.6f);
        // A step to (587.0, 1045.0), then a horizontal edge of 30.8 units to x 617.8.
        lowerPath.lineTo(587.0f, 1045.0f);
        lowerPath.lineTo(617.8f, 1045.0f);
        lowerPath.cubicTo(642.9f, 1045.0f, 649.0f, 1044.7f, 650.6f, 1043.6f);
        lowerPath.cubicTo(652.3f, 1042.3f, 652.5f, 1041.0f, 652.4f, 1032.8f);
        lowerPath.cubicTo(652.2f, 1014.0f, 642.5f, 999.3f, 626.0f, 992.8f);
        lowerPath.cubicTo(618.1f, 989.7f, 600.8f, 989.2f, 592.8f, 991.9f);
        lowerPath.close();

        lowerPath.moveTo(616.8f, 1012.5f);
        lowerPath.cubicTo(622.4f, 1014.9f, 628.0f, 1021.1f, 628.0f, 1025.0f);
        lowerPath.cubicTo(628.0f, 1025.6f, 621.2f, 1026.0f, 607.5f, 1026.0f);
        // The flat bottom of the inner subpath at y 1026.0 runs back from x 607.5 to 587.0, then
        // steps up to y 1023.2.
        lowerPath.lineTo(587.0f, 1026.0f);
        lowerPath.lineTo(588.1f, 1023.2f);
        lowerPath.cubicTo(591.8f, 1013.5f, 606.1f, 1008.1f, 616.8f, 1012.5f);
        lowerPath.close();

        lowerPath.moveTo(699.0f, 991.7f);
        lowerPath.cubicTo(696.3f, 992.7f, 692.5f, 995.4f, 689.3f, 998.6f);
        // A diagonal step to (684.0, 1003.9), then straight up 4.8 units to y 999.1.
        lowerPath.lineTo(684.0f, 1003.9f);
        lowerPath.lineTo(684.0f, 999.1f);
        lowerPath.cubicTo(684.0f, 996.5f, 683.5f, 993.9f, 682.8f, 993.2f);
        lowerPath.cubicTo(681.0f, 991.4f, 661.6f, 991.6f, 660.1f, 993.4f);
        lowerPath.cubicTo(659.3f, 994.3f, 659.1f, 1006.8f, 659.2f, 1037.6f);
        lowerPath.lineTo(659.5f, 1080.5f);
        lowerPath.lineTo(670.9f, 1080.8f);
        lowerPath.cubicTo(678.4f, 1081.0f, 682.7f, 1080.7f, 683.6f, 1079.9f);
        lowerPath.cubicTo(684.7f, 1079.0f, 685.0f, 1074.3f, 685.0f, 1056.5f);
        lowerPath.cubicTo(685.0f, 1032.1f, 685.7f, 1028.0f, 690.8f, 1022.7f);
        lowerPath.cubicTo(694.9f, 1018.3f, 698.7f, 1016.8f, 707.0f, 1016.1f);
        // A near-horizontal step to x 714.5 at y 1015.5, then an edge up to y 1004.1.
        lowerPath.lineTo(714.5f, 1015.5f);
        lowerPath.lineTo(714.8f, 1004.1f);
        lowerPath.cubicTo(715.0f, 996.6f, 714.7f, 992.3f, 713.9f, 991.4f);
        lowerPath.cubicTo(712.4f, 989.5f, 704.7f, 989.7f, 699.0f, 991.7f);
        lowerPath.close();

        // A single subpath: the inner curve from (895.0, 1020.8) round to (862.0, 1020.5) belongs
        // to the same contour, not to a separate inner subpath.
        lowerPath.moveTo(838.1f, 993.4f);
        lowerPath.cubicTo(837.2f, 994.5f, 837.0f, 1002.9f, 837.2f, 1024.7f);
        lowerPath.lineTo(837.5f, 1054.5f);
        lowerPath.lineTo(840.6f, 1061.0f);
        lowerPath.cubicTo(850.4f, 1081.7f, 876.0f, 1089.7f, 898.6f, 1079.1f);
        lowerPath.cubicTo(909.5f, 1074.0f, 916.3f, 1065.6f, 919.5f, 1053.3f);
        lowerPath.cubicTo(921.3f, 1046.4f, 921.7f, 997.2f, 920.0f, 993.9f);
        lowerPath.cubicTo(918.6f, 991.3f, 899.1f, 991.0f, 896.6f, 993.6f);
        lowerPath.cubicTo(895.2f, 994.9f, 895.0f, 998.8f, 895.0f, 1020.8f);
        lowerPath.cubicTo(895.0f, 1044.6f, 894.9f, 1046.7f, 892.9f, 1050.6f);
        lowerPath.cubicTo(887.2f, 1062.4f, 870.1f, 1062.6f, 864.3f, 1051.0f);
        lowerPath.cubicTo(862.1f, 1046.7f, 862.0f, 1045.6f, 862.0f, 1020.5f);
        lowerPath.cubicTo(862.0f, 1001.5f, 861.7f, 994.1f, 860.8f, 993.2f);
        lowerPath.cubicTo(859.0f, 991.4f, 839.6f, 991.6f, 838.1f, 993.4f);
        lowerPath.close();
        lowerLetters = lowerPath;

        // Aussparung der zweiten Kontur als eigener Pfad
        Path detailPath = AndroidPath_androidKt.Path();
        // Repeats the inner subpath of secondaryContour as a separate Path object. Editing the
        // coordinates in one place leaves the other copy unchanged.
        detailPath.moveTo(840.8f, 730.6f);
        detailPath.cubicTo(845.9f, 734.1f, 842.3f, 753.4f, 834.7f, 763.7f);
        detailPath.cubicTo(830.3f, 769.7f, 825.3f, 774.4f, 811.9f, 785.3f);
        detailPath.cubicTo(795.0f, 799.0f, 790.7f, 805.5f, 790.6f, 817.5f);
        detailPath.cubicTo(790.5f, 829.7f, 795.4f, 836.9f, 813.7f, 851.9f);
        detailPath.cubicTo(819.8f, 856.9f, 827.4f, 863.8f, 830.5f, 867.3f);
        detailPath.cubicTo(845.8f, 884.1f, 848.0f, 904.5f, 834.9f, 908.0f);
        detailPath.cubicTo(828.8f, 909.7f, 733.2f, 908.9f, 730.3f, 907.2f);
        detailPath.cubicTo(720.8f, 901.8f, 724.9f, 881.1f, 738.3f, 866.4f);
        detailPath.cubicTo(741.2f, 863.2f, 748.8f, 856.4f, 755.2f, 851.3f);
        detailPath.cubicTo(773.9f, 836.3f, 777.5f, 831.0f, 777.5f, 818.0f);
        detailPath.cubicTo(777.5f, 804.6f, 773.6f, 799.0f, 753.0f, 782.5f);
        detailPath.cubicTo(736.5f, 769.2f, 730.6f, 761.6f, 726.6f, 748.1f);
        detailPath.cubicTo(724.2f, 739.9f, 724.5f, 734.4f, 727.5f, 731.5f);
        detailPath.lineTo(729.9f, 729.0f);
        detailPath.lineTo(784.2f, 729.0f);
        detailPath.cubicTo(831.8f, 729.0f, 838.8f, 729.2f, 840.8f, 730.6f);
        detailPath.close();
        // Assigned last; all five path fields are set when this block ends.
        detail = detailPath; }

}
