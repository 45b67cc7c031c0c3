package app.icons

/**
 * The launch mark's paths under the names the launch screen draws them by: the mark of
 * [IconPaths], in the same coordinate space.
 */
internal object LaunchPaths {
  val body get() = IconPaths.outline
  val highlight get() = IconPaths.innerContour
  /** The hour-glass ring. */
  val outline get() = IconPaths.secondaryContour
  /** The inside of the hour-glass, the liquid's clip. */
  val interior get() = IconPaths.detail
  val wordmark get() = IconPaths.lowerLetters
}

/**
 * One frame of the hour-glass in the launch mark, in the mark's coordinates. The glass turns by
 * [tilt] degrees about its neck (784, 819); the liquid turns back by [counterTilt] against it. The
 * upper fill runs from [upperLevel] down to [upperFloor], the lower fill from [lowerLevel] down to
 * the glass's bottom; a null level is an empty bulb. [streamEnd] is where the stream falling from
 * the neck ends, or null when nothing pours.
 */
internal class LaunchPose(
    val tilt: Float,
    val counterTilt: Float,
    val upperLevel: Float?,
    val upperFloor: Float,
    val lowerLevel: Float?,
    val streamEnd: Float?,
) {
  companion object {
    // The bulbs: the upper runs from y 729 to the neck at 819, the lower from 819 to 910.
    private const val NECK = 819f
    private const val FULL_LOWER = 866f
    // A full upper bulb holds the same amount, seen after the turn: 910 - 866 below the top.
    private const val FULL_UPPER_TOP = 729f
    private const val FULL_UPPER_BOTTOM = 773f
    private const val EMPTY_LOWER = 910f

    // One cycle is 4.4 s, four turns of the spinner, so the clock's wrap at 70.4 s falls on a
    // cycle's start: 0.3 s for the turned-over liquid to settle onto the neck, 3.0 s of pouring,
    // 1.1 s to turn the glass over.
    private const val CYCLE = 4.4f
    private const val SETTLE = 0.3f
    private const val POUR = 3.0f

    /** The resting pose: upright, run out, nothing pouring. */
    private val resting = LaunchPose(0f, 0f, null, NECK, FULL_LOWER, null)

    /** The pose [seconds] into the clock; the resting pose when the clock is [stopped]. */
    fun at(seconds: Float, stopped: Boolean): LaunchPose {
      if (stopped) return resting
      val t = seconds % CYCLE
      return when {
        t < SETTLE -> {
          // The liquid slides from the top of the upper bulb down onto the neck.
          val slide = (NECK - FULL_UPPER_BOTTOM) * ease(t / SETTLE)
          LaunchPose(0f, 0f, FULL_UPPER_TOP + slide, FULL_UPPER_BOTTOM + slide, null, null)
        }
        t < SETTLE + POUR -> {
          val poured = (t - SETTLE) / POUR
          // The upper surface sinks to the neck while the lower one rises from the bottom; the
          // stream falls from the neck onto the lower surface.
          val upperTop = FULL_UPPER_TOP + (NECK - FULL_UPPER_BOTTOM)
          val lower = EMPTY_LOWER - (EMPTY_LOWER - FULL_LOWER) * poured
          LaunchPose(0f, 0f, upperTop + (NECK - upperTop) * poured, NECK, lower, lower)
        }
        else -> {
          // The glass turns over. Up to the half turn the liquid keeps its surface level (the
          // counter-turn matches the tilt); after it the liquid swings round with the glass.
          val turn = ease((t - SETTLE - POUR) / (CYCLE - SETTLE - POUR))
          val tilt = 180f * turn
          val counterTilt = if (tilt <= 90f) tilt else 180f - tilt
          LaunchPose(tilt, counterTilt, null, NECK, FULL_LOWER, null)
        }
      }
    }

    /** Eases in and out over 0..1. */
    private fun ease(x: Float): Float = x * x * (3f - 2f * x)
  }
}
