/*
 * Builds the left-pointing arrow icon once and then serves it from a file-private cache. The first
 * read of the property assembles the vector and stores it in cachedIcon; every later read returns
 * that stored instance.
 */
@file:JvmName("AutoMirroredArrowLeft")

package app.icons2

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

private var cachedIcon: ImageVector? = null

val Icons.AutoMirrored.Filled.KeyboardArrowLeft: ImageVector
    get() {
        cachedIcon?.let { return it }
        // The 24-unit viewport is drawn at 24 dp, so one path unit is one dp; autoMirror flips the
        // arrow in right-to-left layouts.
        val builder = ImageVector.Builder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true)
        val fillType = DefaultFillType
        val solidColor = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
        // A filled chevron: the inner edge meets at the tip (10.83, 12), the outer edge at (8,
        // 12), and the 1.41-unit diagonal steps close its arms.
        pathBuilder.moveTo(15.41f, 16.59f)
        pathBuilder.lineTo(10.83f, 12.0f)
        pathBuilder.lineToRelative(4.58f, -4.59f)
        pathBuilder.lineTo(14.0f, 6.0f)
        pathBuilder.lineToRelative(-6.0f, 6.0f)
        pathBuilder.lineToRelative(6.0f, 6.0f)
        pathBuilder.lineToRelative(1.41f, -1.41f)
        pathBuilder.close()
        val imageVector = builder.addPath(pathBuilder.nodes, fillType, "", solidColor, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f).build()
        cachedIcon = imageVector
        return imageVector
    }
