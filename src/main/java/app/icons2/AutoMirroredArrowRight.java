/*
 * Produces an ImageVector made of one outline, built lazily on the first call. The result is held
 * in a static field, and every later call hands back that same instance without building the path
 * again.
 */
package app.icons2;

import e1.Dp;

import i4.Intrinsics;

import org.jetbrains.annotations.NotNull;

import r0.Color;
import r0.SolidColor;
import r0.StrokeCap;
import r0.StrokeJoin;

import x0.ImageVector;
import x0.PathBuilder;
import x0.o_2;

public abstract class AutoMirroredArrowRight {

    /**
     * Null until the first call completes. After that the cached vector is returned directly.
     */
    private static ImageVector cachedIcon;

    public static final ImageVector getKeyboardArrowRight(@NotNull P.a_2 filled) {
        if (AutoMirroredArrowRight.cachedIcon != null) {
            Intrinsics.checkNotNull(AutoMirroredArrowRight.cachedIcon);
            return AutoMirroredArrowRight.cachedIcon;
        }
        ImageVector.Builder builder = new ImageVector.Builder("AutoMirrored.Filled.KeyboardArrowRight", Dp.k(24.0f), Dp.k(24.0f), 24.0f, 24.0f, 0L, 0, true, 96, null);
        int fillType = o_2.b();
        SolidColor solidColor = new SolidColor(Color.b.a(), null);
        int strokeCap = StrokeCap.a.a();
        int strokeJoin = StrokeJoin.a.a();
        PathBuilder pathBuilder = new PathBuilder();
        // The coordinate steps run in a fixed order and together trace a single outline. Changing
        // any number or the order of the calls changes the rendered shape.
        pathBuilder.i(8.59f, 16.59f);
        pathBuilder.g(13.17f, 12.0f);
        pathBuilder.g(8.59f, 7.41f);
        pathBuilder.g(10.0f, 6.0f);
        pathBuilder.h(6.0f, 6.0f);
        pathBuilder.h(-6.0f, 6.0f);
        pathBuilder.h(-1.41f, -1.41f);
        pathBuilder.a();
        // The path data is packed with fill, color and stroke settings into the vector. The vector
        // is stored in the cache field before the method returns it.
        ImageVector imageVectorD = ImageVector.Builder.b(builder, pathBuilder.d(), fillType, "", solidColor, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).d();
        cachedIcon = imageVectorD;
        Intrinsics.checkNotNull(imageVectorD);
        return imageVectorD;
    }
}
