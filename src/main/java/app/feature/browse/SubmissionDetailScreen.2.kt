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
import i18n.t
import java.time.ZoneId
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import reminders.DeadlineReminderSheet
import app.feed.CatalogueRepository
import app.preferences.AppPreferences
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog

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
    repository.observeFollowedInstances().collectAsState(emptyList())
    val chineseUi = isChineseLocale()
    val now = rememberLiveNow()
    val scope = rememberCoroutineScope()
    val zoneId = preferences?.displayTimeZone?.zoneId ?: ZoneId.systemDefault()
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
            bundle.instances.firstOrNull { it.instance.seriesId == topicId }?.let {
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
    val seenMarkerFlow = remember(submission.id) { repository.observeSeenMarker(submission.id) }
    val seenMarker by seenMarkerFlow.collectAsState(null)
    val timeline = remember(submission.milestoneDates, zoneId) {
        buildTimeline(submission.milestoneDates, zoneId)
    }
    // Not remembered: now ticks, so the current entry is re-evaluated on every recomposition.
    val currentEntry = findCurrentEntry(timeline, seenMarker, now, zoneId)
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
    LaunchedEffect(movedInstance.uid, highlight) {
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
        followAction(submission) { repository.setFollowed(submission.id, !submission.isFollowed) }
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
                    Spacer(Modifier.height(64.dp))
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
                        milestones.size.toString(),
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
        val deadline = movedInstance.instance.deadlines.firstOrNull { it.id == selected.id } ?: selected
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
            { offsets -> followAction(null) { repository.saveReminderOffsets(offsets) } },
            preferences ?: AppPreferences(),
            title + " " + submission.edition.year
        )
    }
}
