package app.feature.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.conferences.ConferenceInstanceEntity
import app.core.designsystem.AppColors
import app.data.remote.MilestoneDto
import app.edition.deadlineDate
import app.edition.deadlineInstant
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay

val WarmBackground: Color
    @Composable get() = MaterialTheme.colorScheme.background

val MutedInk: Color
    @Composable get() = AppColors.muted

val ContentAccent: Color
    @Composable get() = AppColors.accent

@Composable
fun isChinese(): Boolean =
    LocalConfiguration.current.locales.get(0).language == "zh"

/** Current time, refreshed every [tickMillis] while the lifecycle is at least STARTED. */
@Composable
fun liveNow(tickMillis: Long = 1000L): Instant {
    var now by remember { mutableStateOf(Instant.now()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner, tickMillis) {
        // Ticking stops below STARTED and resumes on return, so a stale value shows only until the
        // first tick.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                now = Instant.now()
                delay(tickMillis)
            }
        }
    }
    return now
}

@Composable
private fun BrowseIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // A 44dp touch target around a 20dp icon.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = ContentAccent,
        )
    }
}

/**
 * An instance counts as current when it is active, its year has not passed and its date range
 * (if any) is missing, reversed or has not ended before today.
 */
fun isInstanceCurrent(
    instance: ConferenceInstanceEntity,
    now: Instant,
    zone: ZoneId,
    dateRange: Pair<LocalDate, LocalDate>?,
): Boolean {
    if (!instance.isActive) return false
    val today = now.atZone(zone).toLocalDate()
    if (instance.year < today.year) return false
    // A reversed range is treated as unknown and keeps the instance current. The year check above
    // still applies.
    return dateRange == null ||
        dateRange.second < dateRange.first ||
        !dateRange.second.isBefore(today)
}

/** Whole days left until the milestone, never negative; null when it has no time or date. */
fun daysRemaining(f: MilestoneDto?, now: Instant, zone: ZoneId): Long? {
    // Instant deadlines win over date-only ones. DAYS.between on instants counts whole 24-hour
    // spans, so 23 hours left gives 0 and 47 hours gives 1.
    f?.deadlineInstant()?.let { instant ->
        return ChronoUnit.DAYS.between(now, instant).coerceAtLeast(0L)
    }
    // Date-only deadlines count calendar days in the given zone, so a deadline tomorrow gives 1
    // whatever the hour.
    f?.deadlineDate()?.let { date ->
        return ChronoUnit.DAYS.between(now.atZone(zone).toLocalDate(), date).coerceAtLeast(0L)
    }
    return null
}

fun isPast(f: MilestoneDto, now: Instant, zone: ZoneId): Boolean {
    val instant = f.deadlineInstant()
    return if (instant != null) {
        // A deadline exactly equal to now already counts as past.
        !instant.isAfter(now)
    } else {
        // A date-only deadline is past only from the following day, and a milestone with neither
        // instant nor date is never past.
        f.deadlineDate()?.isBefore(now.atZone(zone).toLocalDate()) ?: false
    }
}

fun formatMilestoneTime(f: MilestoneDto, zone: ZoneId, chinese: Boolean): String {
    f.deadlineInstant()?.let { instant ->
        return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").withZone(zone).format(instant)
    }
    // Turns the ISO form 2024-05-01 into 2024/05/01 to match the timed format.
    f.deadlineDate()?.let { date ->
        return date.toString().replace('-', '/')
    }
    return if (chinese) "\u65e5\u671f\u5f85\u5b9a" else "Date pending"
}
