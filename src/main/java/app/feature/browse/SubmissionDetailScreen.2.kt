package app.feature.browse

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.edition.EditionProjection
import domain.SubmissionProjection
import domain.toSubmissionProjections
import app.data.remote.MilestoneDto
import app.conferences.DeadlineEventEntity
import app.localization.composeText as t
import java.time.ZoneId
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import reminder.editor.ReminderEditorSheet as DeadlineReminderSheet
import app.feature.browse.detailLiveNow as rememberLiveNow
import domain.describe
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditionDetailScreen(
    title: String,
    uid: String,
    repository: CatalogueRepository,
    contentPadding: PaddingValues,
    highlight: String? = null,
    onBack: () -> Unit
) {
    val topicBundle by repository.observeConference(title).collectAsState(null)
    val preferences by repository.observePreferences().collectAsState(null)
    val chineseUi = isChineseLocale()
    val now = rememberLiveNow()
    val scope = rememberCoroutineScope()
    val zoneId = preferences?.displayTimeZone?.toZoneId() ?: ZoneId.systemDefault()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val locale = LocalConfiguration.current.locales[0]
    val followAction = rememberFollowAction(repository)
    // Keyed on uid, so navigating to another uid resets the selection back to it.
    var topicId by rememberSaveable(uid) { mutableStateOf(uid) }
    // Recomputed when the bundle updates or when a previous edition is picked, since that
    // reassigns topicId.
    val movedInstance = remember(topicBundle, topicId) {
        topicBundle?.let { bundle ->
            bundle.instances.firstOrNull { it.instance.uid == topicId }?.let {
                EditionProjection(
                    bundle.conference,
                    it
                )
            }
        }
    }
    BackHandler(onBack = onBack)
    // This placeholder shows both before the first bundle arrives (the initial value is null) and
    // when no instance matches topicId. The early return skips all state below.
    if (movedInstance == null) {
        Column(
            Modifier
                .fillMaxSize()
                .background(screenBackground())
                .padding(contentPadding)
                .padding(20.dp)
        ) {
            IconButton(onClick = onBack) {
                Icon(IconCatalog.backButton, contentDescription = null)
            }
            Text(if (chineseUi) "本届信息待补充" else "Edition information pending")
        }
        return
    }
    // Starts at highlight when given, otherwise at topicId. It is keyed on uid and highlight only,
    // so a later change of topicId does not reset it.
    var trackKey by rememberSaveable(uid, highlight) { mutableStateOf(highlight ?: topicId) }
    val submission = remember(movedInstance, trackKey) { SubmissionProjection(movedInstance, trackKey) }
    val allSubmissions = remember(topicBundle) {
        topicBundle?.let { toSubmissionProjections(listOf(it)) } ?: emptyList()
    }
    // Malformed or mismatched JSON yields an empty list, so the history row shows "0" instead of
    // failing. ignoreUnknownKeys lets extra fields through.
    val milestones = remember(submission.record.milestonesJson) {
        runCatching {
            Json { ignoreUnknownKeys = true }
                .decodeFromString<List<MilestoneDto>>(submission.record.milestonesJson)
        }.getOrDefault(emptyList())
    }
    // The flow is remembered per id so recomposition does not create a new flow and resubscribe.
    val seenMarkerFlow = remember(submission.id) { repository.observeSubmissionDraft(submission.id) }
    val seenMarker by seenMarkerFlow.collectAsState(null)
    val timeline = remember(submission.milestoneDates, zoneId) {
        buildTimeline(submission.milestoneDates, zoneId, submission.deadlineEvents)
    }
    // Not remembered: now ticks, so the current entry is re-evaluated on every recomposition.
    val currentEntry = findCurrentEntry(timeline, highlight ?: seenMarker, now, zoneId)
    val listState = rememberLazyListState()
    val isCopied = remember { mutableStateOf(false) }
    val exporting = remember { mutableStateOf(false) }
    var selectedDeadline by remember { mutableStateOf<DeadlineEventEntity?>(null) }
    // Resets to collapsed whenever submission.id changes.
    var historyExpanded by rememberSaveable(submission.id) { mutableStateOf(false) }
    var showPastEditions by rememberSaveable { mutableStateOf(false) }
    var showChanges by remember { mutableStateOf(false) }
    var showShareSheet by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // With both optional rows present the index is 1 + 1 + 1 = 3; with neither it is 1. Either way
    // it lands on the history row. The effect reruns when the shown edition's uid changes, and it
    // uses the currentEntry captured at launch.
    LaunchedEffect(movedInstance.label, highlight) {
        if (highlight != null) {
            historyExpanded = true
            // Index after the header, the optional changes row and the optional current entry.
            listState.animateScrollToItem(
                (if (submission.changes.isNotEmpty()) 1 else 0) + 1 + (if (currentEntry != null) 1 else 0)
            )
        }
    }
    // The title fades in over the first 180 px of scroll, e.g. offset 90 gives 0.5. Once the first
    // item is scrolled past it stays fully opaque.
    val headerAlpha = if (listState.firstVisibleItemIndex > 0) {
        1f
    } else {
        (listState.firstVisibleItemScrollOffset / 180f).coerceIn(0f, 1f)
    }
    // Only older, non-archived editions, newest year first. Ties on year are ordered by id so the
    // list keys stay in a stable order.
    val previousEditions = allSubmissions
        .filter { it.edition.year < submission.edition.year && !it.isArchived }
        .sortedWith(compareByDescending<SubmissionProjection> { it.edition.year }.thenBy { it.id })

    // Reads isFollowed at click time, so each tap flips the current value.
    fun toggleFollow() {
        followAction(submission) { repository.setInstanceFollowed(movedInstance.conference.title, submission.id, !submission.isFollowed) }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(screenBackground())
            .padding(withoutBottomPadding(contentPadding)),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            Modifier
                .widthIn(max = 860.dp)
                .fillMaxSize()
        ) {
            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .testTag("detail.list"),
                state = listState,
                contentPadding = PaddingValues(bottom = 24.dp + contentPadding.calculateBottomPadding())
            ) {
                item(key = "header") {
                    // Reserves room under the header bar, which is drawn over the list in the same
                    // Box.
                    Column {
                    Spacer(Modifier.height(64.dp))
                    EditionSummary(movedInstance, chineseUi, uriHandler, repository.settings.collectAsState(null).value)
                    }
                }
                if (submission.changes.isNotEmpty()) {
                    item(key = "changes") {
                        relayDetailInfoRow(
                            IconCatalog.checkmark,
                            if (chineseUi) "节点时间更新" else "Milestone changes",
                            submission.changes.size.toString(),
                            { showChanges = true }
                        )
                    }
                }
                currentEntry?.let { entry ->
                    item(key = "current") {
                        showScheduleItem(entry, timeline, now, zoneId, chineseUi) { deadline ->
                            selectedDeadline = deadline
                        }
                    }
                }
                item(key = "history") {
                    relayDetailInfoRow(
                        IconCatalog.plus,
                        title,
                        previousEditions.size.toString(),
                        { historyExpanded = !historyExpanded }
                    )
                }
                if (historyExpanded) {
                    items(previousEditions, key = { it.id }) { previous ->
                        relayDetailInfoRow(
                            IconCatalog.backButton,
                            title + " " + previous.edition.year,
                            previous.id,
                            {
                                // Switching topicId swaps movedInstance to the chosen edition. The
                                // list is scrolled back to the top to show it.
                                topicId = previous.id
                                scope.launch { listState.animateScrollToItem(0) }
                            }
                        )
                    }
                }
                item(key = "milestones") {
                    MilestoneTimeline(timeline, highlight, now, zoneId, chineseUi) { deadline -> selectedDeadline = deadline }
                }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.headerBackground)
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp, bottom = 10.dp)
            ) {
                Text(
                    title + " " + submission.edition.year,
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 96.dp)
                        .graphicsLayer { alpha = headerAlpha },
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    renderDetailIconButton(
                        IconCatalog.backButton,
                        t("detail.backButton"),
                        Color.White,
                        onClick = onBack
                    )
                    Spacer(Modifier.weight(1f))
                    renderDetailIconButton(
                        if (submission.isFollowed) IconCatalog.checkmark else IconCatalog.plus,
                        t("action.follow"),
                        if (submission.isFollowed) AppColors.accent else Color.White,
                        24.dp,
                        ::toggleFollow
                    )
                    Spacer(Modifier.width(4.dp))
                    renderDetailIconButton(
                        IconCatalog.squareArrowUp,
                        t("detail.shareButton"),
                        Color.White,
                        onClick = { showShareSheet = true }
                    )
                }
            }
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
    if (showShareSheet) {
        // Falls back to default preferences until the stored ones have loaded.
        SubmissionShareSheet(
            submission,
            zoneId,
            chineseUi,
            preferences ?: AppPreferences(),
            { showShareSheet = false }
        )
    }
    if (showChanges) {
        ModalBottomSheet(
            onDismissRequest = { showChanges = false },
            containerColor = screenBackground()
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 24.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        if (chineseUi) "节点时间更新" else "Milestone changes",
                        Modifier.weight(1f),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                    TextButton(onClick = { showChanges = false }) {
                        Text(t("action.close"))
                    }
                }
                Text(
                    if (chineseUi) {
                        "以下为 App 在本机取得的变更记录，不是官网发布时间。"
                    } else {
                        "Times show when this device observed a change, not when the source published it."
                    },
                    color = mutedTextColor(),
                    fontSize = 12.sp
                )
                LazyColumn(
                    Modifier.padding(top = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(submission.changes) { change ->
                        Text(change.describe(zoneId, chineseUi, locale))
                    }
                }
            }
        }
    }
    selectedDeadline?.let { selected ->
        val deadline = movedInstance.data.events.firstOrNull { it.id == selected.id } ?: selected
        // && binds tighter than ||, so this keeps dated events strictly after now plus undated
        // events that are open. The selected deadline is appended even if it is past. distinctBy
        // keeps the first copy, so an event already in the list wins over the appended one.
        val upcoming = submission.deadlineEvents
            .filter { it.hasDate && it.epochSecond > now.epochSecond || !it.hasDate && it.isOpen }
            .plus(deadline)
            .distinctBy { it.id }
            .sortedBy { it.epochSecond }
        DeadlineReminderSheet(
            upcoming,
            deadline.id,
            { selectedDeadline = null },
            { offsets -> followAction(null) { repository.updateAllEventReminders(offsets) } },
            preferences ?: AppPreferences(),
            title + " " + submission.edition.year
        )
    }
}

/**
 * Draws the dashed timeline connector and the node marker of a reminder row.
 * When another node follows, the connector runs to the bottom edge and a row divider is drawn.
 */
private fun DrawScope.drawReminderBadge(
    hasNext: Boolean,
    lineColor: Color,
    hasPrevious: Boolean,
    isActive: Boolean,
    activeColor: Color,
    inactiveColor: Color
) {
    // With a following node, the bottom 12dp is kept for the row divider, so the node is centred
    // in the rest. For a 72dp row that puts the centre at 30dp instead of 36dp.
    val bottomInset = if (hasNext) 12.dp.toPx() else 0f
    val centerY = (size.height - bottomInset) / 2
    val centerX = 12.dp.toPx()
    // The connector reaches the top edge only when a previous node exists and the bottom edge only
    // when a next one does. A lone node gets a zero-length line.
    drawLine(
        color = lineColor,
        start = Offset(centerX, if (hasPrevious) 0f else centerY),
        end = Offset(centerX, if (hasNext) size.height else centerY),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(3.dp.toPx(), 4.dp.toPx()))
    )
    drawCircle(
        color = if (isActive) activeColor else inactiveColor,
        radius = 6.dp.toPx(),
        center = Offset(centerX, centerY)
    )
    // The ring's outer edge is 5.25dp plus half the 1.5dp stroke, which is 6dp. That matches the
    // fill, so inactive nodes show an activeColor outline.
    drawCircle(
        color = activeColor,
        radius = 5.25.dp.toPx(),
        center = Offset(centerX, centerY),
        style = Stroke(width = 1.5.dp.toPx())
    )

    if (hasNext) {
        // The divider sits 6dp above the bottom, inside the reserved inset. It spans from 48dp to
        // 12dp short of the right edge.
        drawLine(
            color = lineColor,
            start = Offset(48.dp.toPx(), size.height - 6.dp.toPx()),
            end = Offset(size.width - 12.dp.toPx(), size.height - 6.dp.toPx()),
            strokeWidth = 0.5.dp.toPx()
        )
    }
}

private fun SemanticsPropertyReceiver.nodeSelectedSemantics(isSelected: Boolean) {
    selected = isSelected
}

private fun SemanticsPropertyReceiver.reminderToggleSemantics(event: DeadlineEventEntity, useChinese: Boolean) {
    // The description names what a tap will do: turn off when isDownloadable(event) holds, turn on
    // otherwise.
    contentDescription = if (isDownloadable(event)) {
        if (useChinese) "\u5173\u95ed\u672c\u8282\u70b9\u63d0\u9192" else "Turn off node reminder"
    } else {
        if (useChinese) "\u5f00\u542f\u672c\u8282\u70b9\u63d0\u9192" else "Turn on node reminder"
    }
}

private fun SemanticsPropertyReceiver.editRuleSemantics(useChinese: Boolean) {
    contentDescription = if (useChinese) "\u7f16\u8f91\u63d0\u9192\u89c4\u5219" else "Edit reminder rule"
}

@Composable
private fun renderDetailIconButton(icon: ImageVector, contentDescription: String, tint: Color, iconSize: Dp = 20.dp, onClick: () -> Unit) {
    // The description sits on the 44dp touch box. The inner icon passes null so it is not
    // announced twice.
    Box(modifier = Modifier.size(44.dp).clickable(onClick = onClick).semantics { this.contentDescription = contentDescription }, contentAlignment = Alignment.Center) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/**
 * A label alone is shown as a single line; with a value the label becomes a small caption above it.
 * Clickable rows get a trailing chevron.
 */
@Composable
private fun relayDetailInfoRow(requestName: ImageVector, label: String, value: String?, requestUrl: (() -> Unit)? = null) {
    // heightIn comes before padding, so the 56dp minimum includes the 16dp padding.
    Row(modifier = Modifier.fillMaxWidth().then(if (requestUrl != null) Modifier.clickable(onClick = requestUrl) else Modifier).heightIn(min = 56.dp).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = if (value == null) Alignment.CenterVertically else Alignment.Top) {
        // The 2dp nudge lines the icon up with the caption when content is top-aligned.
        Icon(imageVector = requestName, contentDescription = null, modifier = Modifier.padding(top = if (value == null) 0.dp else 2.dp).size(22.dp), tint = AppColors.textSecondary)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
            Text(text = label, color = if (value == null) AppColors.textPrimary else AppColors.textSecondary, fontSize = if (value == null) 15.sp else 12.sp, fontWeight = if (value == null) FontWeight.Medium else FontWeight.Normal)
            if (value != null) {
                Text(text = value, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
        if (requestUrl != null) {
            Icon(imageVector = IconCatalog.chevronRight, contentDescription = null, modifier = Modifier.size(12.dp), tint = AppColors.textTertiary)
        }
    }
}

/**
 * The zero defaults give a full-width divider.
 */
@Composable
private fun DetailSeparator(iconSize: Dp = 0.dp, container: Dp = 0.dp) { HorizontalDivider(modifier = Modifier.padding(start = iconSize, end = container), thickness = 0.5.dp, color = AppColors.timelineDivider) }

/**
 * Requires at least one reminder trigger, and nothing counts while reminders are suspended by
 * unfollowing.
 */
private fun isDownloadable(event: DeadlineEventEntity): Boolean =
    (event.presetEnabled || event.customEnabled || event.exactLeadMinutes.isNotEmpty()) &&
        !event.remindersSuspendedByUnfollow
