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
        .sortedWith(compareBy(nullsLast()) { it.date })

private fun DetailTimelineEntry.endsAt(zone: ZoneId): Instant? =
    instant ?: date?.plusDays(1)?.atStartOfDay(zone)?.toInstant()

/** Whether [id] names this entry: its milestone's id, or its deadline event's id as deep links carry it. */
fun DetailTimelineEntry.isChosen(id: String?): Boolean = id != null && (milestone.id == id || event?.id == id)

/** The milestone the detail counts down to: the chosen one when it is on the timeline, else the next to come. */
fun findCurrentEntry(timeline: List<DetailTimelineEntry>, chosenId: String?, now: Instant, zone: ZoneId): DetailTimelineEntry? =
    timeline.firstOrNull { it.isChosen(chosenId) }
        ?: timeline.firstOrNull { entry -> entry.endsAt(zone)?.isAfter(now) == true }

/** "12 d 03:04:05" to the milestone, or its passed/pending text. */
fun countdownText(entry: DetailTimelineEntry, now: Instant, zone: ZoneId, zh: Boolean): String {
    val end = entry.endsAt(zone) ?: return if (zh) "日期待定" else "Date pending"
    if (!end.isAfter(now)) return if (zh) "已截止" else "Passed"
    val seconds = Duration.between(now, end).seconds
    return if (zh) {
        String.format("%d 天 %02d:%02d:%02d", seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
    } else {
        String.format("%d d %02d:%02d:%02d", seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
    }
}

fun entryDateText(entry: DetailTimelineEntry, zone: ZoneId, zh: Boolean): String =
    entry.instant?.let { DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT).withZone(zone).format(it) }
        ?: entry.date?.toString() ?: if (zh) "日期待定" else "Date pending"

/** The current timeline entry: its milestone, date and countdown; a tap opens its reminder. */
@Composable
fun showScheduleItem(
    entry: DetailTimelineEntry,
    timeline: List<DetailTimelineEntry>,
    now: Instant,
    zone: ZoneId,
    zh: Boolean,
    onSelect: (DeadlineEventEntity) -> Unit,
) {
    val event = entry.event
    Column(
        Modifier.fillMaxWidth().testTag("detail.current")
            .then(if (event != null) Modifier.clickable { onSelect(event) } else Modifier)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(EditionHelpersKt.kindLabel(entry.milestone.kind, zh), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Text(entryDateText(entry, zone, zh), color = mutedTextColor(), fontSize = 13.sp)
        Text(countdownText(entry, now, zone, zh), modifier = Modifier.testTag("detail.countdownValue"), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        if (timeline.size > 1) {
            Text((if (zh) "共 " else "") + timeline.size + (if (zh) " 个节点" else " milestones"), color = mutedTextColor(), fontSize = 12.sp)
        }
    }
}

/** When the event falls, and whether it has a time at all (events whose source gives no time are kept undated). */
val DeadlineEventEntity.hasDate: Boolean get() = scheduleStatus != "sourceTimeUnavailable"
val DeadlineEventEntity.epochSecond: Long get() = deadlineEpochSeconds
val DeadlineEventEntity.isOpen: Boolean get() = isActive

/** The edition's share sheet: its summary as text, shared through the system chooser. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubmissionShareSheet(
    submission: SubmissionProjection,
    zone: ZoneId,
    zh: Boolean,
    preferences: AppPreferences,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val text = remember(submission, zone, zh) { shareSummary(submission, zone, zh) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(text, fontSize = 14.sp)
            Row {
                TextButton(onClick = {
                    context.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }) { Text(if (zh) "分享" else "Share") }
                TextButton(onClick = onDismiss) { Text(if (zh) "完成" else "Done") }
            }
        }
    }
}

fun shareSummary(submission: SubmissionProjection, zone: ZoneId, zh: Boolean): String {
    val conference = submission.projection.conference
    val lines = buildTimeline(submission.milestoneDates, zone).map {
        EditionHelpersKt.kindLabel(it.milestone.kind, zh) + ": " + entryDateText(it, zone, zh)
    }
    return (listOf("${conference.title} ${submission.edition.year}", conference.fullName) + lines).joinToString("\n")
}

/** The edition's header: full name, grades, dates and place, and its website. */
@Composable
fun EditionSummary(edition: app.edition.EditionProjection, zh: Boolean, uriHandler: androidx.compose.ui.platform.UriHandler) {
    val conference = edition.conference
    val instance = edition.details
    Column(
        Modifier.fillMaxWidth().testTag("detail.summary").padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("${conference.title} ${instance.year}", fontSize = 26.sp, fontWeight = FontWeight.Bold)
        conference.fullName?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 15.sp) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            conference.core?.takeIf { it.isNotBlank() }?.let { Text("CORE $it", color = AppColors.gradeColor(it), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
            conference.ccf?.takeIf { it.isNotBlank() }?.let { Text("CCF\u2013$it", color = AppColors.gradeColor(it), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
        }
        instance.dateText?.takeIf { it.isNotBlank() }?.let { Text(it, color = mutedTextColor(), fontSize = 14.sp) }
        instance.place?.takeIf { it.isNotBlank() }?.let { Text(it, color = mutedTextColor(), fontSize = 14.sp) }
        instance.link?.takeIf { it.startsWith("https://") || it.startsWith("http://") }?.let { link ->
            Text(
                if (zh) "网站" else "Website",
                Modifier.clickable { uriHandler.openUri(link) }.testTag("detail.website"),
                color = AppColors.accent,
                fontSize = 14.sp,
            )
        }
    }
}

/** Every milestone with its date and countdown; the deep link's milestone is highlighted. */
@Composable
fun MilestoneTimeline(
    timeline: List<DetailTimelineEntry>,
    highlight: String?,
    now: Instant,
    zone: ZoneId,
    zh: Boolean,
    onSelect: (DeadlineEventEntity) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(if (zh) "时间线" else "Timeline", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        timeline.forEach { entry ->
            val highlighted = entry.isChosen(highlight)
            Row(
                Modifier.fillMaxWidth().testTag("timeline.select." + entry.milestone.id)
                    .semantics { selected = highlighted }
                    .then(if (entry.event != null) Modifier.clickable { onSelect(entry.event) } else Modifier),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        EditionHelpersKt.kindLabel(entry.milestone.kind, zh),
                        color = if (highlighted) AppColors.accent else Color.Unspecified,
                        fontSize = 15.sp,
                        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.SemiBold,
                    )
                    Text(entryDateText(entry, zone, zh), color = mutedTextColor(), fontSize = 13.sp)
                }
                Text(countdownText(entry, now, zone, zh), fontSize = 13.sp)
            }
        }
    }
}
