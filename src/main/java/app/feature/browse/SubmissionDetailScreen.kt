/*
 * Shows the detail of one conference edition. EditionDetailScreen observes the conference bundle
 * and preferences from CatalogueRepository, picks the instance whose uid matches topicId, and
 * fills a LazyColumn through buildDetailList: header, changes pill, countdown, timeline, info,
 * links, history, then an acceptance-rate chart. A fixed header bar sits over the list, and its
 * title fades in as the list scrolls. Repository writes go through one launcher built on
 * rememberFollowAction, and timeline edit buttons open the screen's reminder sheet through
 * LocalEditDeadline. A countdown pick is saved as the submission draft and read back as the seen
 * marker.
 */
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
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.LocalDensity
import app.data.remote.AcceptanceRateDto
import app.localization.text
import app.data.remote.AcceptanceRateDto as DetailSelection
import app.core.designsystem.CardSurface as AppCard
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import domain.SubmissionProjection as Edition
import app.preferences.ReminderConfig
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import app.core.designsystem.AppTypography
import app.edition.ItemTimeLookup
import app.edition.TimeFormatter
import app.localization.VmObservationText
import java.time.Duration
import java.time.Instant
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.semantics.stateDescription
import kotlinx.coroutines.delay
import app.localization.milestoneKindLabel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.conferences.ConferenceWithInstances
import app.data.remote.SubmissionEntryDto as EditionGroupNode
import domain.SubmissionProjection as TopicBundle
import app.localization.composeText
import app.localization.localizedLabel
import app.localization.localizedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonBuilder
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.UriHandler
import app.conferences.ConferenceEntity
import app.data.remote.SubmissionEntryDto
import app.edition.EditionHelpersKt
import kotlinx.serialization.builtins.ListSerializer

/**
 * Entry composable for one edition. The repository keys the conference by title, and uid selects
 * the instance. A non-null highlight is a deep link: it scrolls to the timeline and marks that
 * milestone. Until the bundle arrives, or when no instance matches, the screen shows only a back
 * button and a pending message.
 */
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
    // Collected with an initial null, so the first frames always take the placeholder branch until
    // the repository emits.
    val topicBundle by repository.observeConference(title).collectAsState(null)
    // The State object itself is kept, not only its delegated value, because buildDetailList
    // passes it on to the header item, which reads it there.
    val preferencesState = repository.observePreferences().collectAsState(null)
    val preferences by preferencesState
    // Chooses between the inline Chinese and English literals used throughout this screen.
    val chineseUi = isChineseLocale()
    // The reference instant for every past or upcoming test below and for the countdown.
    val now = rememberLiveNow()
    val scope = rememberCoroutineScope()
    // Falls back to the system zone both while preferences are still null and when no display zone
    // is set.
    val zoneId = preferences?.displayTimeZone?.toZoneId() ?: ZoneId.systemDefault()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // The first configured locale is used for localized date and time formatting.
    val locale = LocalConfiguration.current.locales[0]
    // Runs repository writes. Its first argument is the submission, or null for the reminder
    // sheet's bulk save.
    val followAction = rememberFollowAction(repository)
    // Saved per uid, so a new route resets it. History rows set it to switch the shown edition
    // without leaving the screen.
    var topicId by rememberSaveable(uid) { mutableStateOf(uid) }
    // Null while the bundle is not loaded or when no instance carries topicId. Recomputed only
    // when either input changes.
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
    // Registered before the early return, so system back also works on the placeholder.
    BackHandler(onBack = onBack)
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
        // Every state declared below exists only once an instance has been found.
        return
    }
    // Keyed by uid and highlight, not by topicId, so only a new route or deep link reinitializes
    // it.
    var trackKey by rememberSaveable(uid, highlight) { mutableStateOf(topicId) }
    val submission = remember(movedInstance, trackKey) { SubmissionProjection(movedInstance, trackKey) }
    // Projections of every instance of this conference. They are only used to list earlier
    // editions.
    val allSubmissions = remember(topicBundle) {
        topicBundle?.let { toSubmissionProjections(listOf(it)) } ?: emptyList()
    }
    // Malformed milestone JSON yields an empty list instead of throwing. ignoreUnknownKeys lets
    // extra fields through.
    val milestones = remember(submission.record.milestonesJson) {
        runCatching {
            Json { ignoreUnknownKeys = true }
                .decodeFromString<List<MilestoneDto>>(submission.record.milestonesJson)
        }.getOrDefault(emptyList())
    }
    // The flow is remembered per submission id so recomposition does not restart its collector.
    // The value is the milestone id saved by chooseCountdownMilestone.
    val seenMarkerFlow = remember(submission.id) { repository.observeSubmissionDraft(submission.id) }
    val seenMarker by seenMarkerFlow.collectAsState(null)
    // Rebuilt when the milestone dates or the display zone change.
    val timeline = remember(submission.milestoneDates, zoneId) {
        buildTimeline(submission.milestoneDates, zoneId, submission.deadlineEvents)
    }
    // deepLinkMilestoneId returns non-null whenever highlight is non-null, so a deep link always
    // wins over the saved pick. For an edition with id "e1", the highlight "e1#m3" selects
    // milestone "m3".
    val currentEntry = findCurrentEntry(timeline, deepLinkMilestoneId(submission, highlight) ?: seenMarker, now, zoneId)
    val listState = rememberLazyListState()
    val isCopied = remember { mutableStateOf(false) }
    val exporting = remember { mutableStateOf(false) }
    // A non-null value opens the reminder sheet at the end of this function. Timeline edit buttons
    // set it through LocalEditDeadline.
    var selectedDeadline by remember { mutableStateOf<DeadlineEventEntity?>(null) }
    // Saved per submission id, so switching editions starts with the history section collapsed.
    val historyExpandedState = rememberSaveable(submission.id) { mutableStateOf(false) }
    var historyExpanded by historyExpandedState
    var showPastEditions by rememberSaveable { mutableStateOf(false) }
    // Passed to buildDetailList as updatesExpanded. When the changes pill sets it, the changes
    // sheet below opens.
    val showChangesState = remember { mutableStateOf(false) }
    var showChanges by showChangesState
    val pastExpanded = remember(submission.id) { mutableStateOf(false) }
    // Starts true only for a deep link, which makes the active timeline node bring itself into
    // view.
    val nodeScrollState = remember(submission.id) { mutableStateOf(highlight != null) }
    val historyShowAll = rememberSaveable(submission.id) { mutableStateOf(false) }
    val historyLoading = remember { mutableStateOf(false) }
    // Repository changes of the detail run in its scope; the flag tells whether they turn something on.
    val launcher: CoroutineLauncher = { _, block -> followAction(submission, block) }
    var showShareSheet by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // With both optional rows present the index is 1 + 1 + 1 = 3; with neither it is 1. Either way
    // it lands on the timeline, which holds the deep-linked milestone. The effect reruns when the
    // shown edition's uid changes, and it uses the currentEntry captured at launch.
    LaunchedEffect(movedInstance.label, highlight) {
        if (highlight != null) {
            // A deep link also opens the history section.
            historyExpanded = true
            // Index after the header, the optional changes pill and the optional countdown.
            listState.animateScrollToItem(
                1 + (if (submission.changes.isNotEmpty()) 1 else 0) + (if (currentEntry != null) 1 else 0)
            )
        }
    }
    // The title is fully opaque once the first item has scrolled away. Before that it fades in
    // over the first 180 px, so an offset of 90 px gives alpha 0.5.
    val headerAlpha = if (listState.firstVisibleItemIndex > 0) {
        1f
    } else {
        (listState.firstVisibleItemScrollOffset / 180f).coerceIn(0f, 1f)
    }
    // Only non-archived editions from strictly earlier years are listed, newest first. Editions
    // with the same year are ordered by id.
    val previousEditions = allSubmissions
        .filter { it.edition.year < submission.edition.year && !it.isArchived }
        .sortedWith(compareByDescending<SubmissionProjection> { it.edition.year }.thenBy { it.id })

    // A local function so the header can pass it as ::toggleFollow.
    fun toggleFollow() {
        onToggleFollow(launcher, submission, repository)
    }

    // The bottom inset is left out here and added to the list's contentPadding instead, so rows
    // scroll under the bottom inset rather than being clipped above it.
    Box(
        Modifier
            .fillMaxSize()
            .background(screenBackground())
            .padding(withoutBottomPadding(contentPadding)),
        contentAlignment = Alignment.TopCenter
    ) {
        // Caps the content at 860dp and centres it on wide screens.
        Box(
            Modifier
                .widthIn(max = 860.dp)
                .fillMaxSize()
        ) {
            // Every timeline edit button reached from this list calls this lambda, which opens the
            // reminder sheet for the tapped deadline.
            CompositionLocalProvider(LocalEditDeadline provides { deadline -> selectedDeadline = deadline }) {
            LazyColumn(
                Modifier
                    .fillMaxSize()
                    .testTag("detail.list"),
                state = listState,
                contentPadding = PaddingValues(bottom = 24.dp + contentPadding.calculateBottomPadding())
            ) {
                // Adds the header, changes pill, countdown, timeline, info, links and history
                // items in that order to this LazyListScope. The deep-link scroll index above
                // depends on that order.
                buildDetailList(
                    submission,
                    currentEntry?.milestone,
                    detailLinks(movedInstance),
                    previousEditions.map { previous ->
                        // Switching topicId swaps movedInstance to the chosen edition.
                        HistoryEdition(previous) { topicId = previous.id }
                    },
                    title,
                    zoneId,
                    preferencesState,
                    locale,
                    showChangesState,
                    chineseUi,
                    submission.milestoneDates,
                    now,
                    scope,
                    repository,
                    pastExpanded,
                    title,
                    launcher,
                    snackbarHostState,
                    nodeScrollState,
                    uriHandler,
                    historyExpandedState,
                    historyLoading,
                    historyShowAll,
                    listState,
                    this,
                )
                // The chart is appended last and only when the stored rates decode to at least one
                // entry.
                detailAcceptanceRates(movedInstance).takeIf { it.isNotEmpty() }?.let { rates ->
                    item(key = "acceptanceRate") { AcceptanceRateChart(rates, false) {} }
                }
            }
            }
            // Declared after the list inside the same Box, so the bar draws over the list's top
            // edge.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.headerBackground)
                    .padding(horizontal = 20.dp)
                    .padding(top = 8.dp, bottom = 10.dp)
            ) {
                // The 96dp side padding keeps the title clear of the buttons on either side. The
                // fade goes through graphicsLayer, so only the drawn alpha changes and layout is
                // untouched.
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
                    // A followed edition shows an accent checkmark. Otherwise it shows a white
                    // plus, and a tap toggles the follow state.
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
            // Shared with timeline reminder toggles, which show their confirmation here.
            SnackbarHost(snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }
    if (showShareSheet) {
        // Uses default preferences when none have loaded yet.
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
                        Text(t("common.done"))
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
                    // Each change is described in the display zone, UI language and locale.
                    items(submission.changes) { change ->
                        Text(change.describe(zoneId, chineseUi, locale))
                    }
                }
            }
        }
    }
    selectedDeadline?.let { selected ->
        val deadline = movedInstance.data.events.firstOrNull { it.id == selected.id } ?: selected
        // Keeps events dated in the future, plus undated events that are open. The && terms bind
        // before ||. The tapped deadline is added even if past. distinctBy keeps the first copy,
        // so a listed event wins over the appended one. The result is sorted by epoch second.
        val upcoming = submission.deadlineEvents
            .filter { it.hasDate && it.epochSecond > now.epochSecond || !it.hasDate && it.isOpen }
            .plus(deadline)
            .distinctBy { it.id }
            .sortedBy { it.epochSecond }
        // Saving the sheet writes every event's reminders through followAction with no submission
        // attached.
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
    // When another node follows, the bottom 12dp is kept for the row divider, and the marker is
    // centred in the rest. For a 60dp row that puts the centre at 24dp.
    val bottomInset = if (hasNext) 12.dp.toPx() else 0f
    val centerY = (size.height - bottomInset) / 2
    val centerX = 12.dp.toPx()
    // The dashed connector reaches the top edge only when a node precedes and the bottom edge only
    // when one follows. With neither, both ends sit on the centre.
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
    // The 1.5dp stroke is centred on the 5.25dp radius, so its outer edge lands at 6dp, flush with
    // the filled disc.
    drawCircle(
        color = activeColor,
        radius = 5.25.dp.toPx(),
        center = Offset(centerX, centerY),
        style = Stroke(width = 1.5.dp.toPx())
    )

    // The divider sits 6dp above the bottom, in the middle of the reserved 12dp. It runs from 48dp
    // to 12dp short of the right edge.
    if (hasNext) {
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
    // The description names what a tap will do: turn off when isReminderOn(event) holds, turn on
    // otherwise.
    contentDescription = if (isReminderOn(event)) {
        if (useChinese) "\u5173\u95ed\u672c\u8282\u70b9\u63d0\u9192" else "Turn off node reminder"
    } else {
        if (useChinese) "\u5f00\u542f\u672c\u8282\u70b9\u63d0\u9192" else "Turn on node reminder"
    }
}

private fun SemanticsPropertyReceiver.editRuleSemantics(useChinese: Boolean) {
    contentDescription = if (useChinese) "\u7f16\u8f91\u63d0\u9192\u89c4\u5219" else "Edit reminder rule"
}

/**
 * A 44dp touch target. The description sits on the clickable box and the icon has none, so it is
 * announced once.
 */
@Composable
private fun renderDetailIconButton(icon: ImageVector, contentDescription: String, tint: Color, iconSize: Dp = 20.dp, onClick: () -> Unit) {
    Box(modifier = Modifier.size(44.dp).clickable(onClick = onClick).semantics { this.contentDescription = contentDescription }, contentAlignment = Alignment.Center) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/**
 * A label alone is shown as a single line; with a value the label becomes a small caption above it.
 * Clickable rows get a trailing chevron.
 */
@Composable
private fun relayDetailInfoRow(icon: ImageVector, label: String, value: String?, onClick: (() -> Unit)? = null) {
    // The clickable modifier is chained only when onClick is given. The row keeps a 56dp minimum
    // height either way.
    Row(modifier = Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).heightIn(min = 56.dp).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = if (value == null) Alignment.CenterVertically else Alignment.Top) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.padding(top = if (value == null) 0.dp else 2.dp).size(22.dp), tint = AppColors.textSecondary)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp), horizontalAlignment = Alignment.Start) {
            Text(text = label, color = if (value == null) AppColors.textPrimary else AppColors.textSecondary, fontSize = if (value == null) 15.sp else 12.sp, fontWeight = if (value == null) FontWeight.Medium else FontWeight.Normal)
            if (value != null) {
                Text(text = value, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
        }
        if (onClick != null) {
            Icon(imageVector = IconCatalog.chevronRight, contentDescription = null, modifier = Modifier.size(12.dp), tint = AppColors.textTertiary)
        }
    }
}

@Composable
private fun DetailSeparator(startPadding: Dp = 0.dp, endPadding: Dp = 0.dp) { HorizontalDivider(modifier = Modifier.padding(start = startPadding, end = endPadding), thickness = 0.5.dp, color = AppColors.timelineDivider) }

/**
 * A reminder counts as on when any rule is set: preset, custom or exact lead minutes. Suspension
 * by unfollow overrides this, so presetEnabled with remindersSuspendedByUnfollow gives false.
 */
private fun isReminderOn(event: DeadlineEventEntity): Boolean =
    (event.presetEnabled || event.customEnabled || event.exactLeadMinutes.isNotEmpty()) &&
        !event.remindersSuspendedByUnfollow

private fun applyLayerValue(value: Float, scope: GraphicsLayerScope) {
    scope.alpha = value
}

private fun setStateTrue(state: MutableState<Boolean>) {
    setEnabledValue(state, true)
}

private fun setStateFalse(state: MutableState<Boolean>) {
    setEnabledValue(state, false)
}

private fun disableState(state: MutableState<Boolean>) {
    setLoadingValue(state, false)
}

private fun disablePressState(state: MutableState<DetailSelection?>) {
    setSelectionValue(state, null)
}

/**
 * Draws the acceptance-rate card: a fixed-height chart area, a year range under the title, and
 * year, submitted and accepted figures for the selected year.
 */
@Composable
private fun AcceptanceRateChart(rates: List<AcceptanceRateDto>, hero: Boolean, onSelect: (Int) -> Unit) {
    // distinctBy keeps the first entry for each year. Entries whose rate is null or outside 0..1
    // are dropped, and the rest are sorted oldest first.
    val sorted = rates.distinctBy { it.year }.filter { it.rate != null && abs(it.rate) <= Double.MAX_VALUE && it.rate in 0.0..1.0 }.sortedBy { it.year }
    // With no usable rate the chart emits nothing at all.
    if (sorted.isEmpty()) return
    // Saved per input list. The initial value is the first year of the sorted list, so the oldest
    // year starts selected.
    val selectedYear = rememberSaveable(rates) { createFirstItemState(sorted) }
    // When the saved year is no longer present, the most recent year is shown.
    val selected = sorted.firstOrNull { it.year == getValue(selectedYear) } ?: sorted.last()
    // The !! cannot fail here, because the filter above removed null rates.
    val topRate = sorted.maxOf { it.rate!! }
    // The axis top is the smallest of 0.5, 0.6, 0.8 and 1.0 that fits the highest rate. A top rate
    // of 0.5 gives 0.6, and 0.7 gives 0.8.
    val axisTop = when {
        topRate <= 0.45 -> 0.5
        topRate <= 0.55 -> 0.6
        topRate <= 0.75 -> 0.8
        else -> 1.0
    }
    val step = if (axisTop <= 0.6) 0.1 else 0.2
    // roundToInt absorbs floating-point error: 0.6 / 0.1 is slightly below 6, and rounding still
    // gives six steps, so ticks run 0.0 to 0.6. An axis of 0.8 with step 0.2 gives ticks 0.0 to
    // 0.8.
    val tickCount = (axisTop / step).roundToInt()
    val ticks = (0..tickCount).map { it * step }

    val accent = AppColors.accent
    val divider = AppColors.divider
    val gridLine = AppColors.gridLine
    val secondaryText = AppColors.secondaryText
    val barFill = AppColors.barFill
    val barHighlight = AppColors.barHighlight
    val density = LocalDensity.current

    val scrollState = rememberScrollState()
    // Once the chart is wider than its viewport, scroll to the most recent years.
    LaunchedEffect(sorted) {
        val size = sorted.size
        val animated = size > 1
        if (animated) {
            // Suspends until the content is wider than the viewport, which makes maxValue
            // positive, then jumps to the end. If the chart never overflows, the wait lasts until
            // the effect is cancelled.
            val end = snapshotFlow { scrollState.maxValue }.first { it > 0 }
            scrollState.scrollTo(end)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp).padding(top = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(text("detail.acceptanceRate"), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // A single year is shown alone. Otherwise the first and last years are joined by an en
            // dash.
            Text(
                if (sorted.size == 1) sorted.first().year.toString()
                else "${sorted.first().year} \u2013 ${sorted.last().year}",
                color = secondaryText,
                fontSize = 13.sp
            )
        }
        AppCard {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 8.dp)) {
                BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(220.dp)) {
                    AcceptanceRateChartContent(sorted, secondaryText, density, divider, ticks, axisTop, scrollState, hero, selectedYear, accent, barFill, barHighlight, gridLine)
                }
                showDetailSeparator()
                Row(modifier = Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Counts are formatted with grouping in the default locale, so 12345 reads as
                    // 12,345 in English. A missing count shows an em dash.
                    val stats = listOf(
                        text("detail.acceptanceRate.yearLabel") to selected.year.toString(),
                        text("detail.acceptanceRate.submittedLabel") to (selected.submitted?.let { String.format("%,d", it) } ?: "\u2014"),
                        text("detail.acceptanceRate.acceptedLabel") to (selected.accepted?.let { String.format("%,d", it) } ?: "\u2014"),
                    )
                    stats.forEachIndexed { index, (label, value) ->
                        if (index > 0) {
                            Spacer(Modifier.width(0.5.dp).height(36.dp).background(divider))
                        }
                        Column(
                            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Text(label, color = secondaryText, fontSize = 12.sp)
                            Text(value, fontSize = 21.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}

// Saves the reminder rules; the action counts as "enabling" when any rule is on.
private fun onSaveReminderConfigs(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    configs: Map<String, ReminderConfig>,
) {
    // The flag passed to the launcher is true when at least one saved rule is on.
    launchAction(configs.values.any { it.enabled }) {
        repository.saveReminderConfigs(configs)
    }
}

// Initial selected year of the acceptance-rate chart.
private fun initialYearState(rates: List<AcceptanceRateDto>): MutableIntState =
    mutableIntStateOf(rates.first().year)

/**
 * Flips the follow state. The launcher flag is true when the action starts following.
 */
private fun onToggleFollow(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    edition: Edition,
    repository: CatalogueRepository,
) {
    launchAction(!edition.isFollowed) {
        // edition.conference.id goes through the TopicBundle.conference extension below and yields
        // the conference title.
        repository.setFollowed(edition.conference.id, edition.id, !edition.isFollowed)
    }
}

/**
 * Toggles one deadline's reminders from the timeline bell.
 */
private fun onToggleNodeReminder(
    launchAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    snackbarHostState: SnackbarHostState,
    useLocalized: Boolean,
    node: DeadlineEventEntity,
) {
    // The new reminder state is the inverse of isReminderOn(node), and the same value is passed
    // to launchAction and to the repository.
    val enable = !isReminderOn(node)
    launchAction(enable) {
        repository.setNodeReminderEnabled(node.id, enable)
        // The snackbar runs inside the launched block, after the write, and only when turning on.
        // showSnackbar suspends until it is dismissed.
        if (enable) {
            snackbarHostState.showSnackbar(
                if (useLocalized) "已开启节点提醒，可在编辑中调整规则" else "Reminder enabled. Edit to adjust the rule.",
            )
        }
    }
}

@Composable
private fun HeaderMeta(icon: ImageVector, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.White.copy(alpha = 0.7f),
        )
        Text(text = text, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
    }
}

/**
 * The countdown card. A dropdown picks which milestone among peers to count down to. Below it are
 * the remaining time, the milestone's date, and a notice while a rebuttal period is running.
 */
@Composable
private fun CountdownPanel(
    milestone: MilestoneDto,
    peers: List<MilestoneDto>,
    now: java.time.Instant,
    zone: ZoneId,
    isZh: Boolean,
    onPick: (String) -> Unit,
) {
    val locale = LocalConfiguration.current.locales[0]
    val deadlineInstant = ItemTimeLookup.resolveInstant(milestone)
    // Remaining seconds are clamped at zero, so an instant already past never gives a negative
    // countdown.
    val delta: Long? = deadlineInstant?.let {
        Duration.between(now, it).seconds.coerceAtLeast(0L)
    }
    val dayDelta = daysUntil(milestone, now, zone)
    val hasPassed = isPast(milestone, now, zone)
    // Passed milestones get the overdue colour. Otherwise the colour follows the days left, and an
    // unknown day count is treated as 0.
    val urgencyColor = if (hasPassed) {
        AppColors.urgencyOverdue()
    } else {
        AppColors.getUrgencyLater(dayDelta ?: 0L)
    }
    val pendingText = VmObservationText.composeText("catalog.pending")
    // Both maps are keyed by milestone id. The later entry wins for a duplicate id. getValue below
    // throws if the shown milestone is missing from peers, so callers must include it.
    val typeLabels = peers.associate { it.id to countdownNodeLabel(it) }
    val typeDates = peers.associate {
        // A peer shows its formatted date when a calendar date can be resolved in the zone.
        // Otherwise it shows the pending text.
        val label = if (ItemTimeLookup.localDate(it, zone) != null) {
            formatDateText(it, zone, isZh, locale)
        } else {
            pendingText
        }
        it.id to label
    }
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .testTag("detail.countdown")
            .background(
                AppColors.cardBackground(),
                shape = RoundedCornerShape(14.dp),
            )
            .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(14.dp))
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .testTag("detail.countdownPicker")
                    .clickable(role = Role.Button, onClick = { expanded = true }),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.size(7.dp).background(AppColors.accent(), CircleShape))
                Text(
                    text = typeLabels.getValue(milestone.id),
                    modifier = Modifier.weight(1f, fill = false),
                    color = AppColors.accent(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                Icon(
                    IconCatalog.chevronDown(),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = AppColors.accent(),
                )
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .widthIn(min = 240.dp, max = 340.dp)
                    .heightIn(max = 360.dp),
            ) {
                peers.forEach {
                    // A tap closes the menu before reporting the id, so the picker does not stay
                    // open while the selection is saved.
                    DropdownMenuItem(
                        text = {
                            Row(horizontalArrangement = Arrangement.Absolute.SpaceBetween){
                                CountdownLabelContent(typeLabels = typeLabels, peer = it, typeDates = typeDates)
                            }
                        },
                        onClick = {
                            expanded = false
                            onPick(it.id)
                        },
                        modifier = Modifier
                            .testTag("detail.countdown.option.${it.id}")
                            .semantics { selected = it.id == milestone.id },
                        leadingIcon = {CountdownStatusIcon(it, milestone).Content()}
                    )
                }
            }
        }
        //倒计时 以及主要倒计时组件
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("detail.countdownValue")
                .semantics(mergeDescendants = true) {},
            contentAlignment = Alignment.Center,
        ) {
            // Branches are checked in order: passed, then an exact instant as days, hours, minutes
            // and seconds, then a date-only day count, then pending.
            if(hasPassed){
                Text(
                    VmObservationText.composeText("countdown.passed"),
                    color = urgencyColor,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }else if (delta !=null){
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Bottom,
                ){
                    // 93784 seconds splits into 1 day, 02 h, 03 min and 04 s. Hours, minutes and
                    // seconds are zero-padded to two digits. The singular day label is used only
                    // when the day count is 1.
                    val parts = listOf(
                        "${delta / 86400L}" to VmObservationText.composeText(if ((delta / 86400L) == 1L) "countdown.day" else "countdown.days"),
                        String.format("%02d", (delta % 86400L) / 3600L) to VmObservationText.composeText("countdown.hourShort"),
                        String.format("%02d", (delta % 3600L) / 60L) to VmObservationText.composeText("countdown.minuteShort"),
                        String.format("%02d", delta % 60L) to VmObservationText.composeText("countdown.secondShort"),
                    )
                    for ((value, unit) in parts) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            Text(
                                value,
                                modifier = Modifier.alignByBaseline(),
                                color = urgencyColor,
                                style = AppTypography.numeric(34.sp),
                            )
                            Text(
                                unit,
                                modifier = Modifier.alignByBaseline(),
                                color = urgencyColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }else if (dayDelta != null){
                // A date-only milestone due today shows the today label instead of "0 days".
                if (dayDelta == 0L){
                    Text(
                        VmObservationText.composeText("schedule.today"),
                        color = AppColors.accent(),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }else{
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom,
                    ){
                        Text(
                            dayDelta.toString(),
                            modifier = Modifier.alignByBaseline(),
                            color = urgencyColor,
                            style = AppTypography.numeric(34.sp),
                        )
                        Text(
                            VmObservationText.composeText(if (dayDelta == 1L) "countdown.day" else "countdown.days"),
                            modifier = Modifier.alignByBaseline(),
                            color = urgencyColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }else{
                Text(
                    VmObservationText.composeText("catalog.pending"),
                    color = AppColors.accent(),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
        val formattedDate =
            if (deadlineInstant != null || ItemTimeLookup.dateOf(milestone) != null) {
                formatDateText(milestone, zone, isZh, locale)
            } else {
                VmObservationText.composeText("catalog.pending")
            }
        Box(
            modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                formattedDate,
                modifier = Modifier.testTag("detail.countdownDate"),
                color = AppColors.secondaryText(),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        // The notice appears for a rebuttal milestone that has a period, once a rebuttalStart
        // milestone of the same period is past.
        val rebuttalLive =
            milestone.kind == "rebuttal" && milestone.periodId != null && peers.any { it.kind == "rebuttalStart"
                        && it.periodId ==milestone.periodId
                        && isPast(it, now, zone) }
        if (rebuttalLive) {
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(10.dp))
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.size(7.dp).background(AppColors.accent(), CircleShape))
                Text(
                    VmObservationText.composeText("detail.rebuttalActive"),
                    color = AppColors.accent(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

    }
}

/**
 * One timeline row: a dot on the left line, the milestone's source, title and date, and, for
 * milestones not yet past that have a deadline event, a reminder bell and an edit button. Tapping
 * the row selects it for the countdown.
 */
@Composable
private fun renderTimelineNode(
    milestone: MilestoneDto,
    deadline: DeadlineEventEntity?,
    isActive: Boolean,
    isCurrent: Boolean,
    compact: Boolean,
    now: Instant,
    zone: ZoneId,
    isChinese: Boolean,
    previous: MilestoneDto?,
    onReminderClick: () -> Unit,
    onEditClick: () -> Unit,
    onSelectClick: () -> Unit,
    scrollIntoView: Boolean = false
) {
    val locale = LocalConfiguration.current.locales[0]
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Wait briefly for layout before scrolling this node into view
    LaunchedEffect(scrollIntoView) {
        if (scrollIntoView) {
            delay(180)
            bringIntoViewRequester.bringIntoView()
        }
    }
    val past = isPast(milestone, now, zone)
    val stroke = if (isActive) AppColors.CardBorder else AppColors.TextTertiary
    val shadowTint = AppColors.TextPrimary
    val textColor = AppColors.TextSecondary
    val pastColor = if (past) AppColors.UrgencyOverdue else if (isActive) AppColors.CardBorder else AppColors.TextTertiary

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (scrollIntoView) Modifier.bringIntoViewRequester(bringIntoViewRequester) else Modifier)
            // Timeline line + dot
            .drawBehind {
                val lineX = 14.dp.toPx()
                val dotY = 22.dp.toPx()
                val lineWidth = 2.dp.toPx()
                // Callers pass compact for every node but the last, so the line runs from this dot
                // to the row's bottom and meets the next dot.
                if (compact) {
                    drawLine(textColor, Offset(lineX, dotY), Offset(lineX, size.height), strokeWidth = lineWidth)
                }
                // The current node's dot is 1dp larger in radius.
                val radius = if (isCurrent) 6.dp.toPx() else 5.dp.toPx()
                drawCircle(color = stroke, radius = radius, center = Offset(lineX, dotY))
                if (isActive) {
                    drawCircle(
                        color = shadowTint,
                        radius = radius,
                        center = Offset(lineX, dotY),
                        style = Stroke(width = lineWidth)
                    )
                }
            }
            .padding(start = 36.dp, bottom = if (compact) 12.dp else 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isActive) AppColors.SelectedBackground else Color.Transparent, RoundedCornerShape(10.dp))
                .testTag("timeline.select." + milestone.id)
                .semantics { selected = isActive }
                .clickable(role = Role.Button, onClick = onSelectClick)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            if (milestone.sourceText != null && milestone.sourceText.isNotBlank()) {
                Text(
                    text = milestone.sourceText,
                    color = AppColors.TextTertiary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Active titles take the accent colour. Milestones without a deadline event
                    // are muted. The rest use the overdue colour when past.
                    Text(
                        text = milestoneKindLabel(milestone.kind),
                        modifier = Modifier.testTag("timeline.title." + milestone.id),
                        color = when {
                            isActive -> AppColors.CardBorder
                            deadline == null -> AppColors.TextMuted
                            else -> pastColor
                        },
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The date line appears only when the time state is "known".
                    if (milestone.dateStatus == "known") {
                        val dateText = formatDateText(milestone, zone, isChinese, locale)
                        Text(
                            text = dateText,
                            color = if (past) AppColors.UrgencyOverdue else AppColors.TextTertiary,
                            fontSize = 13.sp
                        )
                    }

                    // A rebuttal shows a range from the previous shown node to itself, provided
                    // that node has an exact instant.
                    if (milestone.kind == "rebuttal" && previous != null && ItemTimeLookup.getValue(previous) != null) {
                        val rebuttalText = formatDateText(previous, zone, isChinese, locale) + " → " + formatDateText(milestone, zone, isChinese, locale)
                        Text(text = rebuttalText, color = AppColors.TextTertiary, fontSize = 12.sp)
                    }
                }

                // Bell and edit buttons appear only when a deadline event exists and the milestone
                // is not past.
                if (deadline != null && !past) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .testTag("timeline.reminder." + milestone.id)
                            .clickable(onClick = onReminderClick)
                            .semantics {
                                contentDescription = if (isChinese) "Reminder" else "Deadline reminder"
                                // The state text, icon and tint all come from
                                // isReminderOn(deadline), so the spoken state matches what is
                                // drawn.
                                stateDescription = if (isReminderOn(deadline)) "On" else "Off"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Icon, tint and state text all come from isReminderOn(deadline).
                        val bellIcon = if (isReminderOn(deadline)) IconCatalog.bell else IconCatalog.bellSlash
                        Icon(
                            imageVector = bellIcon,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = if (isReminderOn(deadline)) AppColors.Accent else AppColors.TextTertiary
                        )
                    }

                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .testTag("timeline.edit." + milestone.id)
                            .clickable(onClick = onEditClick)
                            .semantics {
                                contentDescription = if (isChinese) "Edit" else "Edit deadline"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = IconCatalog.squarePencil,
                            contentDescription = null,
                            modifier = Modifier.size(17.dp),
                            tint = AppColors.Accent
                        )
                    }
                }
            }
        }
    }
}

/**
 * Points the shared states at another topic, clears the reminder selection and scrolls to the top.
 * scrollToItem suspends, so it runs in a coroutine on the given scope.
 */
private fun resetAndLoad(
    scope: CoroutineScope,
    conferenceIdState: MutableState<String?>,
    editionKeyState: MutableState<String?>,
    selectedReminderState: MutableState<DeadlineEventEntity?>,
    listState: LazyListState,
    topic: TopicBundle,
) {
    setHeaderValue(state = conferenceIdState, value = topic.conference.id)
    setStringValue(state = editionKeyState, value = topic.editionKey)
    setPaperValue(state = selectedReminderState, value = null)
    scope.launch {
        listState.scrollToItem(0)
    }
}

/**
 * Saves value as the topic's draft. EditionDetailScreen reads that draft back as its seen marker.
 */
private fun launchDetailLoad(
    scope: CoroutineScope,
    repo: CatalogueRepository,
    topic: TopicBundle,
    value: String,
) {
    scope.launch {
        repo.updateSubmission(topic.topicId, value)
    }
}

private fun getDetailValue(state: State<ConferenceWithInstances>): ConferenceWithInstances =
    state.value

private fun getUsageValue(state: State<AppPreferences>): AppPreferences = state.value

// Saved keys have the form "<conferenceId>::<label>"; the label is only reused for the same conference.
private fun resolveMemberLabel(
    savedKey: String,
    projection: EditionProjection,
    conferenceIdState: MutableState<String?>,
    itemKey: String,
): MutableState<String?> {
    var label: String? = null
    when {
        // The saved key is reused only when it contains "::" and its prefix equals the current
        // conference id. With the state "C1", "C1::Round 2" yields "Round 2". A key without "::"
        // fails even if it equals "C1".
        getQueryValue(state = conferenceIdState) == savedKey.substringBefore(delimiter = "::") && savedKey.contains(other = "::") -> {
            label = savedKey.substringAfter(delimiter = "::")
            // An empty or blank saved label counts as none.
            if (label.isBlank()) label = null
        }
        else -> {
            // Otherwise the label of the first reminder event whose kind equals itemKey is used.
            val member = projection.reminders.events.firstOrNull { it.kind == itemKey }
            label = if (member != null && member.label != null) {
                member.label
            } else {
                // Failing that, the id of the section holding an entry that matches itemKey, raw
                // or as "<conferenceId>#<entryId>". If no section matches, the first section's id
                // is used, and null when there are no sections.
                val section: EditionGroupNode? = projection.sections.firstOrNull { sec ->
                    sec.entries.any { item ->
                        projection.conference.id + "#" + item.id == itemKey || item.id == itemKey
                    }
                }
                if (section != null) section.id else projection.sections.firstOrNull()?.id
            }
        }
    }
    return mutableStateOf(value = label)
}

private fun getStringValue(state: MutableState<String?>): String? = state.value

private fun setStringValue(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun configureJson(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
}

private fun getTitleValue(state: State<String?>): String? = state.value

private fun getPaperValue(state: MutableState<DeadlineEventEntity?>): DeadlineEventEntity? = state.value

private fun setPaperValue(state: MutableState<DeadlineEventEntity?>, value: DeadlineEventEntity?) {
    state.value = value
}

private fun createNameState(savedKey: String): MutableState<String?> =
    mutableStateOf(value = savedKey.substringBefore(delimiter = "::"))

private fun createFlagState(): MutableState<Boolean> = mutableStateOf(value = false)

/**
 * Joins the phase label, when not blank, with the kind's label by " · ". With a phase label "Round
 * 1" and kind "abstract" it gives "Round 1 · " followed by the localized abstract schedule label.
 */
@Composable
private fun countdownNodeLabel(milestone: MilestoneDto): String {
    val name = milestone.label?.takeIf { !it.isBlank() }
    // Only abstract and fullPaper use a schedule-specific string key. Every other kind uses its
    // generic localized label.
    val eventLabel: String = if (milestone.kind != "abstract" && milestone.kind != "fullPaper") {
        localizedLabel(milestone.kind)
    } else {
        localizedString("deadline." + milestone.kind + ".schedule")
    }
    return listOfNotNull(name, eventLabel).joinToString(separator = " · ")
}

private fun getFlagValue(state: MutableState<Boolean>): Boolean = state.value

private fun formatDateText(
    milestone: MilestoneDto,
    zone: ZoneId,
    isZh: Boolean,
    locale: Locale,
): String {
    // An exact instant is formatted as a medium date with a short time, in the given zone and
    // locale.
    val instant: Instant? = ItemTimeLookup.instant(milestone)
    if (instant != null) {
        val text: String? = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(locale).withZone(zone).format(instant)
        if (text != null) {
            return text
        }
    }
    // Otherwise the plain ISO date (yyyy-MM-dd), then the raw date text, then the language's
    // pending text.
    return ItemTimeLookup.date(milestone)?.toString()
        ?: milestone.dateText?.takeIf { !it.isBlank() }
        ?: if (isZh) "日期待定" else "Date pending"
}

private fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Placeholder values such as "TBD" count as missing.
private fun normalizeValue(value: String): String? {
    // Matching ignores case and surrounding spaces, and blank input also counts as missing. " TBA
    // " gives null, while " Lisbon " gives "Lisbon" with its case kept.
    val text: String = value.trim()
    val lowerText: String = text.lowercase(Locale.ROOT)
    val invalids: List<String> = listOf("", "tbd", "tba", "n/a", "none", "unknown", "待定", "待公布", "待更新")
    return if (lowerText in invalids) null else text
}

private fun createToggleState(): MutableState<Boolean> = mutableStateOf(value = false)

private fun getVisibleValue(state: MutableState<Boolean>): Boolean = state.value

private fun setExpandedValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getCollapsedValue(state: MutableState<Boolean>): Boolean = state.value

private fun setLoadingValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getQueryValue(state: MutableState<String?>): String? = state.value

private fun getEnabledValue(state: MutableState<Boolean>): Boolean = state.value

private fun setEnabledValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setHeaderValue(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Adds the detail's items to lazyListScope. The header and timeline are always present. The
 * changes pill appears only with changes, and the countdown only with a current milestone. The
 * scroll index in EditionDetailScreen counts the same conditions, so items added before the
 * timeline must be reflected there.
 */
private fun buildDetailList(
    topic: TopicBundle,
    milestone: MilestoneDto?,
    links: List<String>,
    history: List<HistoryEdition>,
    title: String,
    zone: ZoneId,
    preferencesState: State<AppPreferences?>,
    locale: Locale?,
    updatesExpanded: MutableState<Boolean>,
    isZh: Boolean,
    visibleMilestones: List<MilestoneDto>,
    now: Instant,
    scope: CoroutineScope,
    repo: CatalogueRepository,
    pastExpanded: MutableState<Boolean>,
    conferenceTitle: String,
    launcher: CoroutineLauncher,
    snackbarHostState: SnackbarHostState,
    scrollToCurrent: MutableState<Boolean>,
    uriHandler: UriHandler,
    historyExpanded: MutableState<Boolean>,
    historyLoading: MutableState<Boolean>,
    historyShowAll: MutableState<Boolean>,
    listState: LazyListState,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        with(EditionDetailHeaderItem(title, topic, zone, preferencesState, locale ?: Locale.getDefault())) { Content() }
    }
    if (topic.milestoneUpdates.isNotEmpty()) {
        lazyListScope.item {
            with(MilestoneUpdatedItem(updatesExpanded, isZh)) { Content() }
        }
    }
    if (milestone != null) {
        lazyListScope.item {
            with(MilestoneListItem(milestone, visibleMilestones, now, zone, isZh, scope, repo, topic)) { Content() }
        }
    }
    lazyListScope.item {
        with(TimelineSection(
            topic,
            isZh,
            pastExpanded,
            zone,
            now,
            milestone,
            scope,
            repo,
            conferenceTitle,
            launcher,
            snackbarHostState,
            scrollToCurrent,
        )) { Content() }
    }

    // Missing fields come from the conference extension below as "". normalizeValue turns them
    // into null, so they drop out here.
    val conferenceLocation = normalizeValue(topic.conference.location)?.let { location ->
        localizeDisplayText(location, locale!!)
    }
    val meetingDates = normalizeValue(topic.conference.dates)
    val rawLink = topic.conference.website
    // Only http or https links are offered as the official website. An empty website string yields
    // null.
    val officialWebsiteUrl =
        if (rawLink.startsWith(prefix = "https://") || rawLink.startsWith(prefix = "http://")) rawLink else null

    // The info section appears only when at least one of dates, location or website remains.
    if (meetingDates != null || conferenceLocation != null || officialWebsiteUrl != null) {
        lazyListScope.item {
            with(ConferenceInfoSection(meetingDates, conferenceLocation, officialWebsiteUrl, isZh, uriHandler)) { Content() }
        }
    }
    if (links.isNotEmpty()) {
        lazyListScope.item {
            with(LinksSection(links, isZh, uriHandler)) { Content() }
        }
    }
    if (history.isNotEmpty()) {
        lazyListScope.item {
            // HistorySectionItem returns a function of the item scope, which is applied to this
            // item's receiver.
            HistorySectionItem(
                history,
                historyExpanded,
                historyLoading,
                historyShowAll,
                scope,
                listState,
                scrollToCurrent,
                title,
                zone,
            )(this)
        }
    }
}

// The names the detail's pieces call each other and the app by, joined to what the app has.

/** A repository change of the detail: the flag tells whether it turns something on; the block runs in the screen's scope. */
typealias CoroutineLauncher = (Boolean, suspend () -> Unit) -> Unit

/** Lets the timeline's edit buttons open the screen's reminder sheet. */
internal val LocalEditDeadline = staticCompositionLocalOf<(DeadlineEventEntity) -> Unit> { {} }

/** A previous edition in the history card (its year as title, dates and place below); open switches the detail to it. */
class HistoryEdition(val projection: SubmissionProjection, val open: () -> Unit) {
    /**
     * The edition's year is the history row's title.
     */
    val title: String get() = projection.edition.year.toString()
    /**
     * Keeps the date text and place that are present and not blank, joined by " · ".
     */
    fun subtitle(zone: ZoneId): String =
        listOfNotNull(projection.edition.dateText, projection.edition.place).filter { it.isNotBlank() }.joinToString(" · ")
}

/** What buildDetailList reads of the conference: its id (the title the repository keys it by), place, rank, website and dates. */
class DetailConference(val id: String, val location: String, val rank: String, val website: String, val dates: String)

/**
 * The conference id is the conference title, the same key observeConference uses. Place, website
 * and dates come from the edition, and rank from core. A null field becomes "".
 */
private val TopicBundle.conference: DetailConference
    get() = DetailConference(
        projection.conference.title,
        edition.place.orEmpty(),
        projection.conference.core.orEmpty(),
        edition.link.orEmpty(),
        edition.dateText.orEmpty(),
    )
/**
 * Both the topic id and the edition key are the projection's id.
 */
private val TopicBundle.topicId: String get() = id
private val TopicBundle.editionKey: String get() = id
private val TopicBundle.milestoneUpdates get() = changes
private val ConferenceEntity.id: String get() = title
private val EditionProjection.reminders get() = data
private val DeadlineEventEntity.label: String? get() = phaseLabel
private val SubmissionEntryDto.entries: List<MilestoneDto> get() = milestones
private val MilestoneDto.label: String? get() = phaseLabel
/**
 * Prefers dateValue and falls back to legacyDeadline.
 */
private val MilestoneDto.dateText: String? get() = dateValue ?: legacyDeadline
private val MilestoneDto.dateStatus: String? get() = timeState
/**
 * Unlike isReminderOn, exact lead minutes and unfollow suspension are not considered here.
 */
private val ReminderConfig.enabled: Boolean get() = presetEnabled || customEnabled

/**
 * The countdown pick is stored as the submission's draft.
 */
private suspend fun CatalogueRepository.updateSubmission(submissionId: String, milestoneId: String) =
    saveSubmissionDraft(submissionId, milestoneId)
private suspend fun CatalogueRepository.setFollowed(conferenceId: String, instanceId: String, followed: Boolean) =
    setInstanceFollowed(conferenceId, instanceId, followed)
private suspend fun CatalogueRepository.setNodeReminderEnabled(eventId: String, enabled: Boolean) =
    setEventRemindersEnabled(eventId, enabled)
private suspend fun CatalogueRepository.saveReminderConfigs(configs: Map<String, ReminderConfig>) =
    updateAllEventReminders(configs)

private fun ItemTimeLookup.instant(milestone: MilestoneDto): Instant? = instantOf(milestone)
private fun ItemTimeLookup.resolveInstant(milestone: MilestoneDto): Instant? = instantOf(milestone)
private fun ItemTimeLookup.getValue(milestone: MilestoneDto): Instant? = instantOf(milestone)
private fun ItemTimeLookup.date(milestone: MilestoneDto): java.time.LocalDate? = dateOf(milestone)
/**
 * Converts an exact instant to a calendar date in the zone. Without one, the plain date is used.
 */
private fun ItemTimeLookup.localDate(milestone: MilestoneDto, zone: ZoneId): java.time.LocalDate? =
    instantOf(milestone)?.atZone(zone)?.toLocalDate() ?: dateOf(milestone)

private fun daysUntil(milestone: MilestoneDto, now: Instant, zone: ZoneId): Long? = daysRemaining(milestone, now, zone)

// The colours the countdown, timeline and chart name, from the design system's.
@Composable private fun AppColors.getUrgencyLater(days: Long): Color = urgency(days)
@Composable private fun AppColors.cardBackground(): Color = card
private val AppColors.secondaryText: Color @Composable get() = textSecondary
private val AppColors.gridLine: Color @Composable get() = divider
private val AppColors.barFill: Color @Composable get() = detailStageBackground
private val AppColors.barHighlight: Color @Composable get() = accent
/**
 * The timeline's border colour is the accent colour, so active dots and titles draw in accent.
 */
private val AppColors.CardBorder: Color @Composable get() = accent
private val AppColors.TextPrimary: Color @Composable get() = textPrimary
private val AppColors.TextSecondary: Color @Composable get() = textSecondary
private val AppColors.TextTertiary: Color @Composable get() = textTertiary
private val AppColors.TextMuted: Color @Composable get() = textMuted
private val AppColors.UrgencyOverdue: Color get() = urgencyOverdue
private val AppColors.SelectedBackground: Color @Composable get() = detailStageBackground
private val AppColors.Accent: Color @Composable get() = accent

// The chart's selection helpers.
private fun setSelectionValue(state: MutableState<DetailSelection?>, value: DetailSelection?) {
    state.value = value
}
/**
 * AcceptanceRateChart passes its sorted list, so the first year is the oldest.
 */
private fun createFirstItemState(rates: List<AcceptanceRateDto>): MutableIntState = initialYearState(rates)
private fun getValue(state: MutableIntState): Int = state.intValue

// The section classes' names for the rows and separators above.
@Composable
internal fun showDetailSeparator(start: Dp = 0.dp, end: Dp = 0.dp) = DetailSeparator(start, end)

@Composable
internal fun detailSeparator(startPad: Dp, endPad: Dp) = DetailSeparator(startPad, endPad)

@Composable
internal fun detailInfoRow(icon: ImageVector, label: String, value: String?, onClick: (() -> Unit)? = null) =
    relayDetailInfoRow(icon, label, value, onClick)

@Composable
internal fun EditionInfoRow(icon: ImageVector, text: String) = HeaderMeta(icon, text)

/** The countdown card of MilestoneListItem; a pick saves the milestone to count down to. */
@Composable
internal fun renderReminderSection(
    milestone: MilestoneDto,
    milestones: List<MilestoneDto>,
    now: Instant,
    zone: ZoneId,
    isZh: Boolean,
    onPick: (String) -> Unit,
) = CountdownPanel(milestone, milestones, now, zone, isZh, onPick)

/**
 * Runs the save on the given scope, so the pick survives recomposition and returns as the seen
 * marker.
 */
internal fun chooseCountdownMilestone(scope: CoroutineScope, repository: CatalogueRepository, edition: TopicBundle, id: String) =
    launchDetailLoad(scope, repository, edition, id)

/** The timeline card: every milestone (past ones behind a toggle), its reminder bell and edit button; a tap counts down to it. */
@Composable
internal fun SubmissionTimelineContent(
    edition: TopicBundle,
    pastExpanded: MutableState<Boolean>,
    isChinese: Boolean,
    zone: ZoneId,
    instant: Instant?,
    milestone: MilestoneDto?,
    scope: CoroutineScope,
    catalogue: CatalogueRepository,
    conferenceTitle: String,
    launcher: CoroutineLauncher,
    snackbarState: SnackbarHostState,
    scrollToCurrent: MutableState<Boolean>,
) {
    // Without a given instant the current clock is used.
    val now = instant ?: Instant.now()
    val editDeadline = LocalEditDeadline.current
    val timeline = buildTimeline(edition.milestoneDates, zone, edition.deadlineEvents)
    val pastCount = timeline.count { isPast(it.milestone, now, zone) }
    // Past milestones stay hidden until the toggle expands them. pastCount is always counted over
    // the full timeline.
    val shown = if (pastExpanded.value) timeline else timeline.filterNot { isPast(it.milestone, now, zone) }
    Column(Modifier.padding(vertical = 8.dp)) {
        if (pastCount > 0) {
            Text(
                if (pastExpanded.value) {
                    if (isChinese) "收起已过节点" else "Hide past milestones"
                } else {
                    // With three passed milestones the collapsed toggle reads "Show 3 past
                    // milestones".
                    if (isChinese) "显示 $pastCount 个已过节点" else "Show $pastCount past milestones"
                },
                Modifier
                    .fillMaxWidth()
                    .clickable { pastExpanded.value = !pastExpanded.value }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = AppColors.accent,
                fontSize = 13.sp,
            )
        }
        // previous is the preceding shown node. With past nodes hidden, the first upcoming node
        // has none.
        shown.forEachIndexed { index, entry ->
            val event = entry.event
            // A node is current only when it is active and not past. Bell and edit taps do nothing
            // for a node without a deadline event.
            val active = entry.milestone.id == milestone?.id
            renderTimelineNode(
                entry.milestone,
                event,
                active,
                active && !isPast(entry.milestone, now, zone),
                index < shown.lastIndex,
                now,
                zone,
                isChinese,
                shown.getOrNull(index - 1)?.milestone,
                { if (event != null) onToggleNodeReminder(launcher, catalogue, snackbarState, isChinese, event) },
                { if (event != null) editDeadline(event) },
                { chooseCountdownMilestone(scope, catalogue, edition, entry.milestone.id) },
                scrollToCurrent.value && active,
            )
        }
    }
}

/** The conference's acceptance rates, as the feed stored them; none when they can't be read. */
internal fun detailAcceptanceRates(edition: EditionProjection): List<AcceptanceRateDto> =
    runCatching {
        // Unreadable or missing rate JSON yields an empty list, and then no chart item is added.
        EditionHelpersKt.getJson().decodeFromString(ListSerializer(AcceptanceRateDto.serializer()), edition.conference.acceptanceRatesJson)
    }.getOrDefault(emptyList())

/** The conference's links beside its website: its dblp page, when the feed gives one as a link. */
internal fun detailLinks(edition: EditionProjection): List<String> =
    listOfNotNull(edition.conference.dblp).filter { it.startsWith("https://") || it.startsWith("http://") }

/** The milestone a deep link names: by its deadline event's id, or as "<edition uid>#<milestone id>"; else the id as given. */
internal fun deepLinkMilestoneId(edition: TopicBundle, linkId: String?): String? =
    linkId?.let { id -> edition.deadlineEvents.firstOrNull { it.id == id }?.milestoneId ?: id.removePrefix(edition.id + "#") }
