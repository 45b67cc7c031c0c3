package app.feature.browse

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.DeadlineEventEntity
import app.core.designsystem.AppColors
import app.data.remote.MilestoneDto
import app.edition.EditionHelpersKt
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import domain.SubmissionProjection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// Helpers of the edition detail (SubmissionDetailScreen.2.kt), under the names it calls them by
// (imported there by alias where browse's own fragments use the same name).

/** The current instant, ticking every second while the detail is shown. */
@Composable
fun detailLiveNow(tickMillis: Long = 1000L): Instant {
    var now by remember { mutableStateOf(Instant.now()) }
    LaunchedEffect(tickMillis) {
        while (true) {
            delay(tickMillis)
            now = Instant.now()
        }
    }
    return now
}

@Composable
fun screenBackground(): Color = AppColors.background

@Composable
fun mutedTextColor(): Color = AppColors.textSecondary

/** The padding with its bottom dropped: the list pads its own bottom. */
@Composable
fun withoutBottomPadding(padding: PaddingValues): PaddingValues {
    val direction = LocalLayoutDirection.current
    return PaddingValues(
        start = padding.calculateStartPadding(direction),
        top = padding.calculateTopPadding(),
        end = padding.calculateEndPadding(direction),
    )
}

/** Runs a repository change of the detail (follow, reminders) in the screen's scope. */
@Composable
fun rememberFollowAction(repository: CatalogueRepository): (SubmissionProjection?, suspend () -> Unit) -> Unit {
    val scope = rememberCoroutineScope()
    return remember(repository, scope) { { _, block -> scope.launch { block() } } }
}

/** One milestone on the detail's timeline, with when it falls in the shown zone. */
data class DetailTimelineEntry(val milestone: MilestoneDto, val instant: Instant?, val date: LocalDate?, val event: DeadlineEventEntity?)

/** The milestones by when they fall, each with its deadline event; undated ones last, in their given order. */
fun buildTimeline(milestones: List<MilestoneDto>, zone: ZoneId, events: List<DeadlineEventEntity> = emptyList()): List<DetailTimelineEntry> =
    milestones.map { m -> DetailTimelineEntry(m, m.parsedInstant, m.parsedInstant?.atZone(zone)?.toLocalDate() ?: m.parsedDate, events.firstOrNull { it.milestoneId == m.id }) }
        .sortedWith(compareBy<DetailTimelineEntry, LocalDate?>(nullsLast()) { it.date }.thenBy(nullsLast()) { it.instant })

private fun DetailTimelineEntry.endsAt(zone: ZoneId): Instant? =
    instant ?: date?.plusDays(1)?.atStartOfDay(zone)?.toInstant()

/** Whether [id] names this entry: its milestone's id, or its deadline event's id as deep links carry it. */
fun DetailTimelineEntry.isChosen(id: String?): Boolean = id != null && (milestone.id == id || event?.id == id)

/** The milestone the detail counts down to: the chosen one when it is on the timeline, else the next to come. */
fun findCurrentEntry(timeline: List<DetailTimelineEntry>, chosenId: String?, now: Instant, zone: ZoneId): DetailTimelineEntry? =
    timeline.firstOrNull { it.isChosen(chosenId) }
        ?: timeline.firstOrNull { entry -> entry.endsAt(zone)?.isAfter(now) == true }

fun entryDateText(entry: DetailTimelineEntry, zone: ZoneId, zh: Boolean): String =
    entry.instant?.let { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withZone(zone).format(it) }
        ?: entry.date?.toString() ?: if (zh) "日期待定" else "Date pending"

/** When the event falls, and whether it has a time at all (events whose source gives no time are kept undated). */
val DeadlineEventEntity.hasDate: Boolean get() = scheduleStatus != "sourceTimeUnavailable"
val DeadlineEventEntity.epochSecond: Long get() = deadlineEpochSeconds
val DeadlineEventEntity.isOpen: Boolean get() = isActive

/** Lets the detail's pieces call a colour or an icon the way their design system did (`AppColors.accent()`). */
internal operator fun Color.invoke(): Color = this
internal operator fun androidx.compose.ui.graphics.vector.ImageVector.invoke(): androidx.compose.ui.graphics.vector.ImageVector = this

/** A place as the feed writes it; the app has no translations of place names. */
internal fun localizeDisplayText(text: String, locale: java.util.Locale): String = text
