package app.icons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.bellavo.app.R
import app.feed.CatalogueRepository
import app.startup.StartupState as LaunchState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Entry gate: starts the repository's startup and shows [LaunchScreen] until the startup state
 * is [LaunchState.Ready], then [content]. */
@Composable
fun BellaVoLaunchGate(repository: CatalogueRepository, content: @Composable () -> Unit) {
  val state by repository.startup.state.collectAsState()
  // Keyed on the repository, so startup starts (once: a started run is not run again) when the
  // gate first composes and again only if a different repository is passed.
  LaunchedEffect(repository) { repository.startup.start() }
  if (state == LaunchState.Ready) content()
  else
      LaunchScreen(
          failed = state is LaunchState.Failed,
          onRetry = { repository.startup.retry() },
      )
}

/**
 * The launch screen: the animated mark, a tagline, a status row (spinner and loading text, or
 * the failure text and a retry button when [failed]) and the wordmark at the bottom.
 */
@Composable
fun LaunchScreen(
    failed: Boolean = false,
    onRetry: () -> Unit = {},
) {
  // The clock only runs while nothing has failed; it reads -1 when stopped.
  val clock = rememberLaunchClock(!failed)
  val background = MaterialTheme.colorScheme.background
  // A dark background gets the light palette.
  val isDark = background.red + background.green + background.blue < 1.5f
  val primary = Color(if (isDark) 0xFFB7D7F0 else 0xFF0A3B6B)
  val accent = Color(0xFF79BCEA)
  val muted = Color(if (isDark) 0xFFA8B4C7 else 0xFF798591)

  BoxWithConstraints(
      modifier =
          Modifier.fillMaxSize().background(background).safeDrawingPadding().testTag("launch.screen")
  ) {
    val width = minOf(maxWidth, 500.dp)
    // The mark is limited to 42% of the width, with width capped at 500 dp, and to 24% of the
    // height. On a 400 x 800 dp screen that is min(168, 192) = 168 dp wide and 792 * 168 / 664 ≈
    // 200 dp tall.
    val markWidth = minOf(0.42f * width, maxHeight * 0.24f)
    val markHeight = 792f * markWidth / 664f
    // The mark, drawn in its own 664 x 792 coordinate space.
    Canvas(
        modifier =
            Modifier.offset(x = (maxWidth - markWidth) / 2, y = maxHeight * 0.35f - markHeight / 2)
                .size(markWidth, markHeight)
    ) {
      val seconds = clock.value
      // The second argument is true only while the clock reads -1.
      val pose = LaunchPose.at(seconds, seconds < 0f)
      withTransform({
        scale(size.width / 664f, size.height / 792f, Offset.Zero)
        // The translate runs in the scaled space, so the mark's coordinates from (321, 155) to
        // (985, 947) fill the canvas.
        translate(-321f, -155f)
      }) {
        drawPath(LaunchPaths.body, primary)
        drawPath(LaunchPaths.highlight, accent)
        // The interior clip turns with the tilt. The inner counter-rotation sets the liquid's
        // angle apart from the vessel's.
        rotate(pose.tilt, Offset(784f, 819f)) {
          clipPath(LaunchPaths.interior) {
            rotate(-pose.counterTilt, Offset(784f, 819f)) {
              pose.upperLevel?.let { drawPath(liquidPath(it, pose.upperFloor), accent) }
              pose.lowerLevel?.let { drawPath(liquidPath(it, 932f), accent) }
              pose.streamEnd?.let {
                drawLine(
                    accent,
                    Offset(784f, 818f),
                    Offset(784f, it),
                    strokeWidth = 3.6f,
                    cap = StrokeCap.Round,
                )
              }
            }
          }
          // This is drawn after the clipped liquid, so the outline sits on top of it and tilts
          // with it.
          drawPath(LaunchPaths.outline, primary)
        }
      }
    }
    Text(
        text = stringResource(R.string.launch_tagline),
        modifier =
            Modifier.offset(y = maxHeight * 0.54f - 12.dp).fillMaxWidth().padding(horizontal = 24.dp),
        color = primary.copy(alpha = 0.82f),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
    Row(
        modifier =
            Modifier.offset(y = maxHeight * 0.75f - 27.dp).fillMaxWidth().padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      if (!failed) {
        // Spinner: a faint track with a short arc, one turn every 1.1 s.
        Canvas(Modifier.size(22.dp)) {
          val seconds = clock.value
          val stroke = 2.3.dp.toPx()
          drawCircle(
              primary.copy(alpha = 0.13f),
              radius = (size.minDimension - stroke) / 2,
              style = Stroke(width = stroke),
          )
          // An angle of -90° is twelve o'clock, which is where a stopped clock rests. At 0.55 s
          // the arc starts at 90°, six o'clock.
          val start = if (seconds < 0f) -90f else seconds / 1.1f * 360f - 90f
          drawArc(
              color = primary,
              startAngle = start,
              sweepAngle = 94f,
              useCenter = false,
              topLeft = Offset(stroke / 2, stroke / 2),
              size = Size(size.width - stroke, size.height - stroke),
              style = Stroke(width = stroke, cap = StrokeCap.Round),
          )
        }
      }
      Text(
          text = stringResource(if (failed) R.string.launch_failed else R.string.launch_loading),
          color = muted,
          fontSize = 13.sp,
          textAlign = TextAlign.Center,
      )
      if (failed) {
        TextButton(onClick = onRetry) { Text(stringResource(R.string.launch_retry), color = primary) }
      }
    }
    val wordmarkWidth = width * 0.28f
    // At a 400 dp width this gives 112 dp wide and 189 * 112 / 807 ≈ 26 dp tall.
    val wordmarkHeight = 189f * wordmarkWidth / 807f
    // The wordmark, drawn in its own 807 x 189 coordinate space.
    Canvas(
        modifier =
            Modifier.offset(
                    x = (maxWidth - wordmarkWidth) / 2,
                    y = maxHeight * 0.94f - wordmarkHeight / 2,
                )
                .size(wordmarkWidth, wordmarkHeight)
                .semantics { contentDescription = "BellaVo" }
    ) {
      withTransform({
        scale(size.width / 807f, size.height / 189f, Offset.Zero)
        translate(-228f, -943f)
      }) {
        drawPath(LaunchPaths.wordmark, primary)
      }
    }
  }
}

/**
 * Seconds since the clock started, wrapping every 70.4 s. Reads -1 while [running] is false or
 * while animations are turned off; only ticks while the lifecycle is at least STARTED.
 */
@Composable
private fun rememberLaunchClock(running: Boolean): State<Float> {
  val clock = remember { mutableFloatStateOf(0f) }
  val lifecycleOwner = LocalLifecycleOwner.current
  LaunchedEffect(lifecycleOwner, running) {
    if (!running) {
      clock.floatValue = -1f
      return@LaunchedEffect
    }
    val motion = coroutineContext[MotionDurationScale]
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      // This is reset on every STARTED entry, so the first frame after a resume only records a
      // timestamp and time spent stopped is never added.
      var last: Long? = null
      while (isActive) {
        val scale = motion?.scaleFactor ?: 1f
        // A zero scale means animations are off. The clock is held at -1 and polled every 250 ms
        // instead of every frame.
        if (scale == 0f) {
          clock.floatValue = -1f
          last = null
          delay(250L)
          continue
        }
        withFrameNanos { now ->
          val previous = last
          if (previous != null) {
            // Clamping at 0 restarts from zero after a -1. Dividing by the scale slows time, so a
            // scale of 2 runs at half speed. 70.4 s is 64 spinner turns of 1.1 s, so the wrap
            // causes no jump.
            clock.floatValue =
                (clock.floatValue.coerceAtLeast(0f) + (now - previous) / 1e9f / scale) % 70.4f
          }
          last = now
        }
      }
    }
  }
  return clock
}

/** A fill from a slightly curved surface at [level] down to [bottom], in mark coordinates. */
private fun liquidPath(level: Float, bottom: Float): Path {
  val path = Path()
  path.moveTo(700f, level)
  // The surface's middle sits about a unit above its ends. The fill spans x 700 to 868 and relies
  // on the interior clip for its real edges.
  path.quadraticTo(742f, level - 2f, 784f, level - 1f)
  path.quadraticTo(826f, level, 868f, level)
  path.lineTo(868f, bottom)
  path.lineTo(700f, bottom)
  path.close()
  return path
}
