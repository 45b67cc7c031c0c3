/*
 * Renders a live preview of a home-screen widget inside Compose. A snapshot is built from the
 * settings and kept until one of them changes. A produced state then turns it into RemoteViews at
 * a size that fits the available width. The box shows those views once ready, a short fallback
 * text if rendering failed, or a spinner while work is pending.
 */
package app.settings2

import android.content.Context
import android.widget.RemoteViews
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.core.designsystem.BellaVoColors
import app.widget.WidgetSize
import com.bellavo.app.feature.widget.BellaVoWidget2
import com.bellavo.app.feature.widget.buildSnapshot
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CancellationException

@Composable
fun NativeWidgetPreview(
    template: WidgetSize,
    lightTheme: Boolean,
    isChinese: Boolean,
    zone: ZoneId,
    isDark: Boolean,
    gradeMode: String,
    selectedSubmissionId: String = "",
) {
    val context = LocalContext.current
    // Remembered without keys, so every rebuilt snapshot uses the same instant; only leaving
    // composition resets it.
    val now = remember { Instant.now() }
    // Keys cover every snapshot input except now. The template counts only through isSummary, so
    // templates that share that flag reuse one snapshot. An empty selectedSubmissionId is passed
    // on as null.
    val snapshot = remember(template.isSummary, isChinese, zone, isDark, lightTheme, gradeMode, selectedSubmissionId) {
        buildSnapshot(template.isSummary, isChinese, zone, if (isDark) "dark" else "light", lightTheme, now)
            .copy(
                gradeMode = gradeMode,
                selectedSubmissionId = selectedSubmissionId.ifEmpty { null },
            )
    }

    BoxWithConstraints(contentAlignment = Alignment.Center) {
        // Only the width is clamped to the container; the height always comes from the template.
        // For example, a 320dp-wide template in a 300dp container previews at 300dp wide.
        val previewSize = DpSize(maxWidth.coerceAtMost(template.width.dp), template.height.dp)
        val renderedState = produceState<Result<RemoteViews?>?>(initialValue = null, context, template, snapshot, previewSize) {
            // Clearing the value when any key changes shows the spinner, not stale views, while
            // the new ones render.
            value = null
            // Cancellation propagates; any other failure shows the fallback text.
            value = try {
                Result.success(BellaVoWidget2.updateGlanceWidget(context, template, snapshot, previewSize))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        val rendered = renderedState.value
        // This is null while loading, and also after a success that returned no views. In that
        // second case isFailure is false, so the spinner stays.
        val views = rendered?.getOrNull()
        Box(
            Modifier
                .size(previewSize)
                .testTag("widgets.preview.${template.name}"),
            contentAlignment = Alignment.Center,
        ) {
            if (views != null) {
                AndroidView(
                    factory = { viewContext ->
                        val previewContext = viewContext.applicationContext.createConfigurationContext(viewContext.resources.configuration)
                        PreviewWidgetView(previewContext)
                    },
                    modifier = Modifier.size(previewSize),
                    update = { preview -> preview.apply(views) },
                )
            } else if (rendered?.isFailure == true) {
                Text(
                    text = if (isChinese) "小组件预览暂不可用" else "Widget preview unavailable",
                    color = BellaVoColors.textSecondary,
                    fontSize = 12.sp,
                )
            } else {
                CircularProgressIndicator(Modifier.size(22.dp), color = BellaVoColors.accent, strokeWidth = 2.dp)
            }
        }
    }
}
