/*
 * Builds the right-pointing arrow icon once and then serves it from a file-private cache; the
 * first read assembles and stores it, and later reads return it.
 */
@file:JvmName("AutoMirroredArrowRight")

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

val Icons.AutoMirrored.Filled.KeyboardArrowRight: ImageVector
    get() {
        cachedIcon?.let { return it }
        // With autoMirror set, this arrow points left in right-to-left layouts.
        val builder = ImageVector.Builder("AutoMirrored.Filled.KeyboardArrowRight", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = true)
        val fillType = DefaultFillType
        val solidColor = SolidColor(Color.Black)
        val strokeCap = StrokeCap.Butt
        val strokeJoin = StrokeJoin.Bevel
        val pathBuilder = PathBuilder()
        // The left arrow's outline mirrored about x = 12 (24 − 15.41 = 8.59): the inner tip sits
        // at (13.17, 12), the outer tip at (16, 12).
        pathBuilder.moveTo(8.59f, 16.59f)
        pathBuilder.lineTo(13.17f, 12.0f)
        pathBuilder.lineTo(8.59f, 7.41f)
        pathBuilder.lineTo(10.0f, 6.0f)
        pathBuilder.lineToRelative(6.0f, 6.0f)
        pathBuilder.lineToRelative(-6.0f, 6.0f)
        pathBuilder.lineToRelative(-1.41f, -1.41f)
        pathBuilder.close()
        val imageVector = builder.addPath(pathBuilder.nodes, fillType, "", solidColor, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f).build()
        cachedIcon = imageVector
        return imageVector
    }
