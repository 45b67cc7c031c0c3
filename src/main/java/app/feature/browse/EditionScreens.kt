/*
 * Draws the edition browse list and the followed-editions list in Compose, along with the small
 * shared pieces they use: cards, grade pills, the follow heart, milestone date helpers and
 * notification-permission wiring. EditionBrowseScreen collects the repository state and wraps it
 * in BrowseState. It then derives the filtered and grouped lists with remember blocks keyed on the
 * query, the filters and a clock that ticks once a minute, and renders them in a LazyColumn under
 * a header that collapses while scrolling. The field sheet and filter sheet edit draft copies, and
 * these reach the live selection only when the user applies them. Follow, unfollow and undo all go
 * through the action returned by rememberNotificationAction. That action launches a coroutine
 * calling launchNotificationPermissionRequest with a shared mutex, the permission launcher and the
 * prompt state. The permission result then clears the waiting flag and launches resetFollowPrompt.
 */
package app.feature.browse

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsActive
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.conferences.ConferenceInstanceEntity
import app.core.designsystem.AppColors
import app.core.designsystem.AppComponents
import app.core.designsystem.BellaVoTypography
import app.core.designsystem.ConferenceSearchHeader as BrowseSearchHeader
import app.core.designsystem.IconCatalog
import app.core.designsystem.AppPalette
import app.data.remote.MilestoneDto
import app.feature.browse.BrowseEdition as Edition
import app.feed.CatalogueRepository
import app.localization.composeText
import app.preferences.AppPreferences
import app.feed.CatalogueRepository as EditionRepository
import app.feature.followed.AddCustomConferenceSheet as AddFollowDialog
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.localization.text as localizedString
import app.localization.text
import app.edition.EditionState as EditionPhase

/**
 * A future issue: its title and number, whether the user follows it, and the follow heart.
 */
@Composable
private fun FutureCard(
    title: String,
    count: Int,
    followed: Boolean,
    emphasised: Boolean,
    onFollow: () -> Unit,
) {
    // The text column takes the remaining width, and the heart sits at the end with its own fixed
    // size. The emphasised flag is passed to FollowHeart as its isPending argument, while the icon
    // and label come from followed.
    AppComponents.CardSurface {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The title and the number are joined by one space, so a title T with count 3
                // reads "T 3".
                Text("$title $count", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                // The second line picks one of two localized keys from followed alone.
                Text(
                    composeText(if (followed) "catalog.futureFollowed" else "catalog.futureMissing"),
                    color = mutedInk,
                    fontSize = 12.sp,
                )
            }
            FollowHeart(followed, emphasised, onFollow)
        }
    }
}

/**
 * A grading-system label with its grade, shown only when there is a grade. When [emphasised]
 * it is painted in a fixed slate colour instead of the grade's own colour.
 */
@Composable
fun GradePill(system: String, wordGrade: String?, emphasised: Boolean = false) {
    // A null, empty or whitespace-only grade draws nothing, so callers can pass optional grades
    // without checking them first.
    if (wordGrade.isNullOrBlank()) return
    // CCF is joined to its grade by an en dash, so grade "A" gives "CCF–A". Every other system
    // uses a space, so system "CORE" with grade "A*" gives "CORE A*".
    val text = if (system == "CCF") "CCF\u2013$wordGrade" else "$system $wordGrade"
    // The emphasised colour ignores the grade entirely. Otherwise AppColors.gradeColor maps the
    // grade text to its colour.
    val color = if (emphasised) Color(0xFF5C6670) else AppColors.gradeColor(wordGrade)
    Text(
        text,
        modifier =
            Modifier
                .background(color, RoundedCornerShape(5.dp))
                .padding(horizontal = 7.dp, vertical = 3.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp,
    )
}

/** Section heading in a browse list. */
@Composable
private fun GroupHeading(text: String) =
    Text(
        text,
        color = mutedInk,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )

/** Full-size spinner shown while a list is loading. */
@Composable
fun HomeListLoading(contentPadding: PaddingValues, tag: String) {
    // The background is drawn before the padding, so it also covers the inset area while the
    // spinner is centred inside the padded region.
    Box(
        Modifier.fillMaxSize().background(warmBackground).padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        // The tag lets UI tests find the spinner. EditionBrowseScreen passes "browse.loading".
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp).testTag(tag),
            color = contentAccent,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * This is a file-private colour holding the same literal as FollowingHeartColor.
 */
private val accentColor = Color(0xFFEF9F27)

val WarmBackground: Color
    @Composable get() = MaterialTheme.colorScheme.background

/**
 * The getter is read at composition time, so it reflects the current AppColors value rather than a
 * value captured once.
 */
val MutedInk: Color
    @Composable get() = AppColors.textMuted

val ContentAccent: Color
    @Composable get() = AppColors.accent

/**
 * Only the language code of the first configured locale is compared. Any Chinese region or script
 * therefore counts, and a Chinese locale listed second does not.
 */
@Composable
fun isChinese(): Boolean =
    LocalConfiguration.current.locales.get(0).language == "zh"

/** Current time, refreshed every [tickMillis] while the lifecycle is at least STARTED. */
@Composable
fun liveNow(tickMillis: Long = 1000L): Instant {
    // The Instant is held across recompositions. Each assignment in the loop below recomposes only
    // the readers of the returned value.
    var now by remember { mutableStateOf(Instant.now()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying the effect on the owner and tickMillis restarts the loop with the new interval
    // whenever either one changes.
    LaunchedEffect(lifecycleOwner, tickMillis) {
        // repeatOnLifecycle cancels the loop when the lifecycle drops below STARTED and restarts
        // it on return. Because the loop assigns before it waits, the value jumps to the current
        // time right after the screen comes back.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The loop ends only when its coroutine is cancelled, by the lifecycle or by the
            // effect leaving composition.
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
    // The box gives a 44 dp touch target around a 20 dp icon and reports itself as a button to
    // accessibility services.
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
    // An inactive instance is never current, whatever its dates are.
    if (!instance.isActive) return false
    // The zone decides the calendar day. An instant late in the evening UTC can already fall on
    // the next day in an eastern zone.
    val today = now.atZone(zone).toLocalDate()
    // A year earlier than today's year excludes the instance even when its date range runs later.
    if (instance.year < today.year) return false
    // If a range ends on day D, the instance is still current on D because the check is "not
    // before", and stops being current on D+1. A reversed range, whose end is before its start, is
    // treated like a missing range.
    return dateRange == null ||
        dateRange.second < dateRange.first ||
        !dateRange.second.isBefore(today)
}

/** Whole days left until the milestone, never negative; null when it has no time or date. */
fun daysRemaining(f: MilestoneDto?, now: Instant, zone: ZoneId): Long? {
    // An exact instant wins over a date. DAYS.between on Instants counts whole 24-hour spans and
    // drops the remainder, so 47 hours left gives 1, and a deadline already past gives a negative
    // number that is clamped to 0.
    f?.deadlineInstant()?.let { instant ->
        return ChronoUnit.DAYS.between(now, instant).coerceAtLeast(0L)
    }
    // A date-only deadline is compared by calendar day in the given zone, so a deadline dated
    // today gives 0 and one dated tomorrow gives 1.
    f?.deadlineDate()?.let { date ->
        return ChronoUnit.DAYS.between(now.atZone(zone).toLocalDate(), date).coerceAtLeast(0L)
    }
    // This is reached for a null milestone or for one with neither an instant nor a date.
    return null
}

fun isPast(f: MilestoneDto, now: Instant, zone: ZoneId): Boolean {
    val instant = f.deadlineInstant()
    return if (instant != null) {
        // A deadline equal to the current instant already counts as past.
        !instant.isAfter(now)
    } else {
        // A date-only deadline is past only when it is strictly before today, so the deadline day
        // itself still counts as upcoming. A milestone with no time and no date is never past.
        f.deadlineDate()?.isBefore(now.atZone(zone).toLocalDate()) ?: false
    }
}

fun formatMilestoneTime(f: MilestoneDto, zone: ZoneId, chinese: Boolean): String {
    // The instant is rendered in the given zone with a 24-hour clock, for example "yyyy/MM/dd
    // HH:mm".
    f.deadlineInstant()?.let { instant ->
        return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").withZone(zone).format(instant)
    }
    // LocalDate.toString yields ISO yyyy-MM-dd, and swapping the dashes for slashes makes it match
    // the instant format without the time part.
    f.deadlineDate()?.let { date ->
        return date.toString().replace('-', '/')
    }
    // Without a time or a date, the pending text is chosen by the chinese flag rather than looked
    // up through localization.
    return if (chinese) "\u65e5\u671f\u5f85\u5b9a" else "Date pending"
}

/**
 * Full-page edition browse screen.
 * Source modes: Browse Editions (default), or Followed Editions (shows only subscribed).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditionBrowseScreen(
    repository: EditionRepository,
    contentPadding: PaddingValues,
    onOpen: (String, String) -> Unit,
    followedOnly: Boolean = false,
) {
    // The screen recomposes each time the repository's state flow emits a new value.
    val state by repository.state.collectAsState()
    // BrowseState is rebuilt only when the state object changes. A null state stays null and takes
    // the loading branch below.
    val browse = remember(state) { state?.let(::BrowseState) }
    if (browse == null) {
        // Returning early skips everything below until the first state arrives, including every
        // remember and saveable slot.
        HomeListLoading(contentPadding, "browse.loading")
        return
    }
    val journals = browse.journals
    val follows = browse.follows
    val defaultFields = browse.defaultFields
    val fieldRows = browse.fieldRows
    // Fields from the server win over the built-in defaults when there are any.
    val fields = remember(fieldRows, defaultFields) {
        if (fieldRows.isEmpty()) {
            defaultFields
        } else {
            // Server rows become Field values whose id is the key stored in selectedFields and
            // counted in fieldCounts.
            fieldRows.map { Field(it.name, it.nameZh, it.id) }
        }
    }
    val settings = browse.settings
    val isChinese = isChineseLocale()
    // The clock ticks once a minute, and because now is a key of the filtering and grouping
    // remembers below, deadline windows and phases are recomputed at minute granularity.
    val now = rememberLiveNow(60_000L)
    val scope = rememberCoroutineScope()
    val zone = settings.timeZone.zoneId
    // The returned action takes the follow direction and a suspend block that runs the repository
    // change.
    val notificationAction = rememberNotificationAction(repository)
    var query by rememberSaveable { mutableStateOf("") }
    var searchActive by rememberSaveable { mutableStateOf(false) }
    // Tab indices follow statusTabs: 0 is open submissions, 1 is all and 2 is pending.
    var statusTab by rememberSaveable { mutableIntStateOf(0) }
    // The selection is seeded from the saved followed fields only on first composition; later
    // changes to settings do not reseed it.
    var selectedFields by remember { mutableStateOf(settings.followedFields.toSet()) }
    // Draft sets hold sheet edits until Apply or Done copies them into the live selection.
    var draftFields by remember { mutableStateOf(emptySet<String>()) }
    var showFieldSheet by remember { mutableStateOf(false) }
    var showFilterSheet by remember { mutableStateOf(false) }
    var selectedRanks by rememberSaveable { mutableStateOf(emptySet<String>()) }
    var selectedRegions by rememberSaveable { mutableStateOf(emptySet<String>()) }
    var draftRanks by remember { mutableStateOf(emptySet<String>()) }
    var draftRegions by remember { mutableStateOf(emptySet<String>()) }
    var sortByName by rememberSaveable { mutableStateOf(false) }
    // A value of 0 means no deadline window on the open tab; a positive value keeps only deadlines
    // within that many days.
    var withinDays by rememberSaveable { mutableIntStateOf(0) }
    var draftWithinDays by remember { mutableIntStateOf(0) }
    var finishedExpanded by rememberSaveable { mutableStateOf(false) }
    var showAddDialog by remember { mutableStateOf(false) }
    // A non-null value shows the Unfollowed row with its Undo and Dismiss buttons.
    var lastUnfollowed by remember { mutableStateOf<Edition?>(null) }
    // The MutableState object itself is kept so editionLoadCoroutine can write to it; isRefreshing
    // is only the read side.
    val refreshing = remember { mutableStateOf(false) }
    val isRefreshing by refreshing
    val refreshErrorText = remember { mutableStateOf<String?>(null) }
    var refreshError by refreshErrorText

    val editions = browse.editions
    // A four-digit year in the query filters by year; the rest is matched as text.
    val year = Regex("(?:19|20)\\d{2}").find(query)?.value?.toIntOrNull()
    val text = Regex("(?:19|20)\\d{2}").replace(query, "").trim()

    // The key list names every value the block reads, so any change to the query, a filter, the
    // tab, the sort or the minute clock refilters the list.
    val filtered = remember(
        editions, followedOnly, query, selectedFields, selectedRanks, selectedRegions,
        statusTab, withinDays, sortByName, searchActive, now, zone,
    ) {
        editions.filter { edition ->
            if (followedOnly) {
                edition.isFollowed &&
                    matchesFilter(text, year, edition.info.name, edition.info.fullName, edition.year)
            } else if (!edition.isArchived && isAvailableOn(edition.series, now, zone, edition.cycle.endDate)) {
                // While search is active, the field, rank, region and status filters are bypassed
                // and only the text and year apply.
                if (searchActive) {
                    matchesFilter(text, year, edition.info.name, edition.info.fullName, edition.year)
                } else {
                    (selectedFields.isEmpty() ||
                        edition.fieldKeys.ifEmpty { listOf(edition.info.fieldKey) }.any { it in selectedFields }) &&
                        (selectedRanks.isEmpty() || (edition.info.ccfRank ?: "N") in selectedRanks) &&
                        (selectedRegions.isEmpty() || (edition.info.coreRank ?: "N") in selectedRegions) &&
                        when (statusTab) {
                            // The open tab needs status Open and a next deadline. With withinDays
                            // 7, a deadline at or before the same clock time seven days from now
                            // passes. A deadline that cannot be turned into an instant is dropped
                            // when a window is set, and one with no next deadline is always
                            // dropped.
                            0 -> edition.status(now, zone).name == "Open" &&
                                (edition.nextDeadline(now, true, zone)?.let { deadline ->
                                    withinDays == 0 ||
                                        (deadline.toInstantOrNull(zone)?.let {
                                            !it.isAfter(now.atZone(zone).plusDays(withinDays.toLong()).toInstant())
                                        } ?: false)
                                } ?: false)
                            // Tab 2 keeps Pending editions, and any other index, meaning the All
                            // tab, keeps everything that got this far.
                            2 -> edition.status(now, zone).name == "Pending"
                            else -> true
                        }
                }
            } else {
                false
            }
        }.sortedWith(
            if (sortByName && !followedOnly && statusTab == 1 && !searchActive) {
                // The name sort applies only in browse mode on the All tab outside search. It
                // orders by lowercased name, then full name, then CCF rank.
                compareBy<Edition>({ it.info.name.lowercase() }, { it.info.fullName }, { it.info.ccfRank })
            } else {
                // Otherwise editions are ordered by next deadline, then by name. compareBy treats
                // null as smaller, so editions without a next deadline come first.
                compareBy<Edition>({ it.nextDeadline(now, !followedOnly, zone) }, { it.info.name })
            },
        )
    }

    // Journal year matches exist only when the query holds a year. A journal is kept when its name
    // or full name contains the remaining text and it has an edition in that year.
    val yearMatches = remember(journals, year, query, now, zone) {
        if (year != null && !query.isBlank()) {
            journals.filter { journal ->
                (text.isBlank() ||
                    journal.info.name.contains(text, ignoreCase = true) ||
                    journal.info.fullName.contains(text, ignoreCase = true)) &&
                    journal.hasEditionInYear(year, now, zone)
            }
        } else {
            emptyList()
        }
    }

    val currentEditions = remember(filtered, followedOnly, now, zone) {
        // The followed editions are split by phase into three groups that are shown under their
        // own headings. These lists stay empty in browse mode.
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Current } else emptyList()
    }
    val waitingEditions = remember(filtered, followedOnly, now, zone) {
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Waiting } else emptyList()
    }
    val finishedEditions = remember(filtered, followedOnly, now, zone) {
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Finished } else emptyList()
    }

    // Follow intents are filtered by the same text and year as editions, and only in followed
    // mode.
    val followMatches = remember(follows, journals, query, followedOnly) {
        if (followedOnly) {
            follows.filter { follow ->
                val name = follow.name
                // The journal is matched by exact name only to get the full name. With no
                // match, the full name is empty.
                val journal = journals.firstOrNull { it.info.name == follow.name }
                // A follow whose name matches no journal is searched against its name alone,
                // because the full name is empty.
                matchesFilter(text, year, name, journal?.info?.fullName ?: "", follow.year)
            }
        } else {
            emptyList()
        }
    }

    // Number of journals per field key, each journal counted once per field.
    val fieldCounts = remember(journals) {
        // A journal whose first issue lists the keys ai, ai and ml adds one to ai and one to ml. A
        // journal with no issues, or with no keys, counts under its info field key.
        journals.flatMap { journal ->
            val keys = journal.issues.firstOrNull()?.let { IssueFields(journal.info, it).fieldKeys } ?: emptyList()
            keys.ifEmpty { listOf(journal.info.fieldKey) }.distinct()
        }.groupingBy { it }.eachCount()
    }

    val browseListState = rememberLazyListState()
    val searchListState = rememberLazyListState()
    // Separate list states let search keep its own scroll position without moving the browse list.
    val listState = if (searchActive) searchListState else browseListState
    val headerState = remember { HeaderCollapseState() }
    val density = LocalDensity.current.density
    // Above a font scale of 1.35 the header stays pinned and the filter row always shows.
    val largeFont = LocalConfiguration.current.fontScale > 1.35f
    // rememberUpdatedState lets the remembered scroll connection read the latest values without
    // being rebuilt.
    val headerPinned by rememberUpdatedState(
        followedOnly || searchActive || showFieldSheet || showFilterSheet || largeFont,
    )
    val currentListState by rememberUpdatedState(listState)
    // Hides the filter bar while the list is scrolled down, unless the header is pinned.
    val scrollConnection = remember(headerState, density) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // The header only reacts after the first item has scrolled away. Negative
                // available y, with content moving up, hides it, while positive or zero shows it
                // again; dividing by density never changes the sign.
                if (!headerPinned && currentListState.firstVisibleItemIndex > 0) {
                    headerState.isHidden = available.y / density < 0f
                }
                // The connection consumes nothing, so the list still receives the whole scroll.
                return Offset.Zero
            }
        }
    }

    // Any filter, tab or sort change reveals the header and jumps the browse list back to its
    // first item.
    LaunchedEffect(selectedFields, selectedRanks, selectedRegions, statusTab, withinDays, sortByName) {
        headerState.isHidden = false
        browseListState.scrollToItem(0)
    }
    // A query change or search toggle reveals the header, but the search list is rewound only
    // while search is active.
    LaunchedEffect(query, searchActive) {
        headerState.isHidden = false
        if (searchActive) searchListState.scrollToItem(0)
    }

    val statusTabs = listOf(
        localizedString("catalog.openSubmissions"),
        localizedString("catalog.all"),
        localizedString("catalog.pending"),
    )
    // The label shows the first selected field by English name plus the number of others, so three
    // selections read "Name +2". If no selected id appears in fields, the all-fields label is
    // shown.
    val firstField = fields.sortedBy { it.name }.firstOrNull { it.id in selectedFields }
    val fieldLabel = firstField?.let {
        (if (isChinese) it.nameZh else it.name) +
            (if (selectedFields.size > 1) " +" + (selectedFields.size - 1) else "")
    } ?: localizedString("catalog.allFields")
    val count = filtered.size
    val sortOptions = listOf(
        false to localizedString("catalog.sortDeadline"),
        true to localizedString("catalog.sortName"),
    )
    // Both Boolean values are present in sortOptions, so first always finds a match.
    val sortLabel = sortOptions.first { it.first == sortByName }.second
    var statusMenuExpanded by remember { mutableStateOf(false) }
    var sortMenuExpanded by remember { mutableStateOf(false) }

    Column(
        Modifier
            .fillMaxSize()
            .background(getWarmBackground())
            .padding(contentPadding.withZeroPadding())
            .padding(horizontal = 20.dp),
    ) {
        Column(Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 6.dp)) {
            // The arguments are positional: active flag, query, query setter, activation callback,
            // a mode tag, the title slot and the trailing action slot.
            BrowseSearchHeader(
                searchActive,
                query,
                { query = it },
                { active ->
                    searchActive = active
                    headerState.isHidden = false
                    // Opening or closing search reveals the header and rewinds the search list.
                    scope.launch { searchListState.scrollToItem(0) }
                },
                if (followedOnly) "followed" else "browse",
                {
                    Column {
                        if (followedOnly) {
                            Text("$count")
                        } else {
                            Box {
                                TextButton(onClick = { statusMenuExpanded = true }) { Text(statusTabs[statusTab]) }
                                DropdownMenu(
                                    expanded = statusMenuExpanded,
                                    onDismissRequest = { statusMenuExpanded = false },
                                ) {
                                    statusTabs.forEachIndexed { index, label ->
                                        DropdownMenuItem(
                                            text = { Text(label) },
                                            onClick = {
                                                statusTab = index
                                                statusMenuExpanded = false
                                            },
                                        )
                                    }
                                }
                            }
                            // While the filter row is hidden, this compact line keeps the field,
                            // sort and count visible in the header.
                            if (headerState.isHidden) {
                                Text("$fieldLabel \u00b7 $sortLabel \u00b7 $count", fontSize = 12.sp)
                            }
                        }
                    }
                },
                {
                    if (followedOnly) {
                        IconButton(onClick = { showAddDialog = true }, Modifier.testTag("followed.add")) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                    }
                },
            )
            // The filter row shows only in browse mode outside search, and stays visible while
            // scrolling when the font is large.
            AnimatedVisibility(
                visible = !followedOnly && !searchActive && (!headerState.isHidden || largeFont),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Copying the live selection into the draft discards edits from a sheet that
                    // was dismissed without Apply.
                    TextButton(onClick = {
                        draftFields = selectedFields
                        showFieldSheet = true
                    }) { Text(fieldLabel, maxLines = 1) }
                    // The sort control appears only on the All tab, the only tab where the name
                    // sort takes effect.
                    if (statusTab == 1) {
                        Box {
                            TextButton(onClick = { sortMenuExpanded = true }) { Text(sortLabel) }
                            DropdownMenu(
                                expanded = sortMenuExpanded,
                                onDismissRequest = { sortMenuExpanded = false },
                            ) {
                                sortOptions.forEach { (byName, label) ->
                                    DropdownMenuItem(
                                        text = { Text(label) },
                                        onClick = {
                                            sortByName = byName
                                            sortMenuExpanded = false
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // The filter sheet also starts from copies of the live ranks, regions and day
                    // window.
                    IconButton(modifier = Modifier.testTag("browse.filter"), onClick = {
                        draftRanks = selectedRanks
                        draftRegions = selectedRegions
                        draftWithinDays = withinDays
                        showFilterSheet = true
                    }) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                    Text("$count", fontSize = if (largeFont) 12.sp else 14.sp)
                }
            }
        }
        // A local copy allows a smart cast, because lastUnfollowed is a delegated var.
        val unfollowed = lastUnfollowed
        if (unfollowed != null) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (isChinese) "\u5df2\u53d6\u6d88\u5173\u6ce8" else "Unfollowed",
                    Modifier.weight(1f),
                    fontSize = 12.sp,
                )
                // Undo re-enables the edition through the notification action and hides the row
                // without waiting for the repository.
                TextButton(onClick = {
                    notificationAction(true) { repository.activate(unfollowed) }
                    lastUnfollowed = null
                }) {
                    Text(if (isChinese) "\u64a4\u9500" else "Undo")
                }
                BrowseIconButton(IconCatalog.closeCircle, if (isChinese) "\u5173\u95ed" else "Dismiss", { lastUnfollowed = null })
            }
        }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                // The catalogue maintenance runs the spinner and stores the sync error after its
                // pass; the dialog below shows it until dismissed.
                scope.launch { editionLoadCoroutine(repository, isChinese, refreshing, refreshErrorText) }
            },
            modifier = Modifier.weight(1f),
        ) {
            // The row lambda is shared by every group in both modes, so card and row layout are
            // decided in one place.
            val editionRow: @Composable (Edition) -> Unit = { edition ->
                // Discover draws each edition as the conference card; its heart follows or
                // unfollows this edition alone, through the notification-permission flow.
                if (!followedOnly) {
                    Box(Modifier.padding(vertical = 6.dp)) {
                        SubmissionCard(
                            edition, now, zone, isChinese, catalogue = true,
                            ccfView = settings.showCcfGrade, coreView = settings.showCoreGrade,
                            onOpen = { onOpen(edition.info.name, edition.uid) },
                            onToggleFollow = {
                                val following = edition.isFollowed
                                notificationAction(!following) { repository.setFollowed(edition, !following) }
                            },
                        )
                    }
                } else Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOpen(edition.info.name, edition.uid) }
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(edition.info.name)
                        // This branch runs only in followed mode, so the flag passed is false and
                        // the deadline is shown through its toString.
                        edition.nextDeadline(now, !followedOnly, zone)?.let { Text(it.toString(), fontSize = 12.sp) }
                    }
                    // The edition is stored before the request so the undo row appears at once.
                    TextButton(onClick = {
                        lastUnfollowed = edition
                        notificationAction(false) { repository.setFollowed(edition, false) }
                    }) {
                        Text(if (isChinese) "\u53d6\u6d88\u5173\u6ce8" else "Unfollow")
                    }
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
                state = listState,
                contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding()),
            ) {
                if (followedOnly) {
                    // The empty message depends on the followed editions and follow intents, not on
                    // the filtered editions.
                    if (follows.isEmpty() && editions.none { it.isFollowed }) {
                        item { with(EmptyStateContent(true)) { drawEmptyState() } }
                    }
                    if (currentEditions.isNotEmpty()) {
                        item { GroupHeading(localizedString("followed.current")) }
                        items(currentEditions) { edition -> editionRow(edition) }
                    }
                    if (waitingEditions.isNotEmpty()) {
                        item { GroupHeading(localizedString("followed.waiting")) }
                        items(waitingEditions) { edition -> editionRow(edition) }
                    }
                    // Follow intents come after the current and waiting groups and open with an
                    // empty uid.
                    items(followMatches) { follow ->
                        Text(
                            follow.name,
                            Modifier
                                .fillMaxWidth()
                                .clickable { onOpen(follow.name, "") }
                                .padding(vertical = 12.dp),
                        )
                    }
                    if (finishedEditions.isNotEmpty()) {
                        item {
                            // The finished heading reads and writes finishedExpanded through
                            // getter and setter wrappers, and finished rows are emitted only while
                            // it is true.
                            with(FollowedCompletedItem(stateOf({ finishedExpanded }, { finishedExpanded = it }))) {
                                drawFollowedItem()
                            }
                        }
                        if (finishedExpanded) {
                            items(finishedEditions) { edition -> editionRow(edition) }
                        }
                    }
                } else {
                    // Journal year matches sit above the filtered editions. Each one opens with
                    // the uid of its edition in that year, or an empty uid.
                    if (year != null) {
                        items(yearMatches) { journal ->
                            Text(
                                journal.info.name,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable { onOpen(journal.info.name, journal.editionInYear(year, now, zone)?.instance?.uid ?: "") }
                                    .padding(vertical = 12.dp),
                            )
                        }
                    }
                    items(filtered) { edition -> editionRow(edition) }
                    // The empty message shows only when neither the editions nor the year matches
                    // produced a row.
                    if (filtered.isEmpty() && (year == null || yearMatches.isEmpty())) {
                        item { with(EmptyStateContent(false)) { drawEmptyState() } }
                    }
                }
            }
        }
    }

    if (refreshError != null) {
        // Both dismissing the dialog and tapping OK clear the error, and that removes the dialog.
        AlertDialog(
            onDismissRequest = { refreshError = null },
            confirmButton = {
                TextButton(onClick = { refreshError = null }) { Text(localizedString("common.ok")) }
            },
            title = { Text(if (isChinese) "\u5237\u65b0\u5931\u8d25" else "Refresh failed") },
            text = { Text(refreshError.orEmpty()) },
        )
    }
    if (showAddDialog) {
        // The add sheet's third callback runs the notification action with an empty block, for the
        // permission flow alone.
        AddFollowDialog(repository, { showAddDialog = false }, { notificationAction(true) {} })
    }
    if (showFieldSheet) {
        val sheetColor = getWarmBackground()
        // Skipping the partial state opens the field sheet at full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { showFieldSheet = false },
            sheetState = sheetState,
            containerColor = sheetColor,
            dragHandle = null,
        ) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
                fields.forEach { field ->
                    val checked = field.id in draftFields
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The checked value was captured at composition, so each tap adds
                                // or removes the field id from the draft only.
                                draftFields = if (checked) draftFields - field.id else draftFields + field.id
                            },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = checked, onCheckedChange = null)
                        // Each field shows its journal count, with 0 for ids missing from
                        // fieldCounts.
                        Text((if (isChinese) field.nameZh else field.name) + " (" + (fieldCounts[field.id] ?: 0) + ")")
                    }
                }
                // Apply commits the draft, which triggers the reset effect above, and saves it
                // through saveFollowedFields in the screen scope.
                TextButton(onClick = {
                    selectedFields = draftFields
                    showFieldSheet = false
                    scope.launch { repository.saveFollowedFields(draftFields) }
                }) {
                    Text(if (isChinese) "\u786e\u5b9a" else "Apply")
                }
            }
        }
    }
    if (showFilterSheet) {
        ModalBottomSheet(
            onDismissRequest = { showFilterSheet = false },
            containerColor = getWarmBackground(),
            dragHandle = { SheetDragHandle() },
        ) {
            // The sheet edits drafts of the CCF ranks (selectedRanks), the CORE ranks
            // (selectedRegions) and the day limit; Done applies them and closes the sheet.
            BottomSheetContent(
                isChinese,
                stateOf({ selectedRanks }, { selectedRanks = it }),
                stateOf({ selectedRegions }, { selectedRegions = it }),
                intStateOf({ withinDays }, { withinDays = it }),
                stateOf({ draftRanks }, { draftRanks = it }),
                stateOf({ draftRegions }, { draftRegions = it }),
                intStateOf({ draftWithinDays }, { draftWithinDays = it }),
                stateOf({ showFilterSheet }, { showFilterSheet = it }),
                zone,
                now,
                intStateOf({ statusTab }, { statusTab = it }),
                stateOf({ searchActive }, { searchActive = it }),
            )
            // The cutoff preview shows the date draftWithinDays days from now in the zone, for
            // example seven days ahead for 7. It appears only on the open tab outside search, with
            // a positive draft.
            if (statusTab == 0 && !searchActive && draftWithinDays > 0) {
                Text(
                    now.atZone(zone).plusDays(draftWithinDays.toLong()).toLocalDate().toString(),
                    Modifier.padding(horizontal = 20.dp).testTag("browse.filter.cutoff"),
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/** The filter sheet's drag handle: a 36 x 5 dp bar. */
@Composable
private fun SheetDragHandle() {
    Box(
        Modifier
            .padding(top = 4.dp, bottom = 6.dp)
            .size(36.dp, 5.dp)
            .background(AppColors.textQuaternary.copy(alpha = 0.7f), CircleShape),
    )
}

// Heart tint used while the edition is followed and no explicit tint is given.
private val FollowingHeartColor = Color(0xFFEF9F27)

private fun onFilterToggled(
    scope: CoroutineScope,
    focusManager: FocusManager,
    listState: LazyListState,
    filterEnabled: MutableState<Boolean>,
    enabled: Boolean,
) {
    // Only enabling scrolls back to the first item. The scroll is launched, so it runs after the
    // state write and the focus clear below.
    if (enabled) {
        scope.launch { listState.animateScrollToItem(0) }
    }
    filterEnabled.value = enabled
    focusManager.clearFocus()
}

private fun activateEdition(
    onAction: (Boolean, suspend () -> Unit) -> Unit,
    repository: CatalogueRepository,
    edition: Edition,
    selectedEdition: MutableState<Edition?>,
) {
    // The selection is cleared right away instead of after the repository call finishes.
    onAction(true) { repository.activate(edition) }
    selectedEdition.value = null
}

private fun dismissEdition(selectedEdition: MutableState<Edition?>) {
    selectedEdition.value = null
}

private fun toggleFollow(
    scope: CoroutineScope,
    repository: CatalogueRepository,
    following: Boolean,
    pending: MutableState<Boolean>,
    followed: MutableState<Boolean>,
    edition: Edition,
) {
    // The pending flag is true while setFollowing runs, and followed takes the Boolean the
    // repository returns rather than the requested value.
    scope.launch {
        pending.value = true
        followed.value = repository.setFollowing(edition, !following)
        pending.value = false
    }
}

private fun clearMessage(message: MutableState<String?>) {
    message.value = null
}

private fun hideOverlay(visible: MutableState<Boolean>) {
    visible.value = false
}

private fun returnToRoot(onAction: (Boolean, suspend () -> Unit) -> Unit) {
    onAction(true) {}
}

// A blank query matches everything; a null year disables the year filter.
private fun matchesFilter(query: String, selectedYear: Int?, title: String, subtitle: String, year: Int): Boolean {
    // The query is searched in the title and subtitle joined by a space, so "abc conf" matches
    // title "ABC" with subtitle "Conf".
    return (query.isBlank() || "$title $subtitle".contains(query, ignoreCase = true)) &&
        (selectedYear == null || year == selectedYear)
}

private fun hideSheet(visible: MutableState<Boolean>) {
    visible.value = false
}

// Only shown on the second tab.
@Composable
private fun sortButton(
    selectedTab: MutableIntState,
    menuExpanded: MutableState<Boolean>,
    label: String,
    options: List<Pair<Boolean, String>>,
    sortAscending: MutableState<Boolean>,
) {
    // On any other tab the whole control, menu included, is left out of composition.
    if (selectedTab.intValue == 1) {
        Box {
            // The row keeps a 44 dp minimum height and a 150 dp maximum width. A weight without
            // fill lets the label shrink and ellipsize while the chevron stays visible.
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .widthIn(max = 150.dp)
                    .testTag("browse.sort")
                    .clickable(role = Role.Button) { menuExpanded.value = true },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1.0f, fill = false),
                    color = accentColor(),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Icon(
                    imageVector = IconCatalog.chevronDown,
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = accentColor(),
                )
            }
            DropdownMenu(
                expanded = menuExpanded.value,
                onDismissRequest = { menuExpanded.value = false },
            ) {
                // Each menu item writes its own Boolean into sortAscending and closes the menu.
                for ((ascending, optionLabel) in options) {
                    DropdownMenuItem(
                        text = { Text(optionLabel) },
                        onClick = {
                            sortAscending.value = ascending
                            menuExpanded.value = false
                        },
                    )
                }
            }
        }
    }
}

private fun hideDialog(visible: MutableState<Boolean>) {
    visible.value = false
}

@Composable
fun FollowHeart(
    isFollowing: Boolean,
    isPending: Boolean,
    action: () -> Unit,
    tint: Color? = null,
    modifier: Modifier = Modifier,
    size: Dp = 44.dp,
) {
    Box(
        modifier = modifier.size(size).clickable(role = Role.Button, onClick = action),
        contentAlignment = Alignment.Center,
    ) {
        // The icon and its spoken label both come from isFollowing alone.
        val icon = if (isFollowing) IconCatalog.heartFill else IconCatalog.heart
        val label = if (isFollowing) {
            localizedString("action.unfollow")
        } else {
            localizedString("action.follow")
        }
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = tint ?: if (isFollowing) FollowingHeartColor else AppColors.textMuted,
        )
    }
}

@Composable
fun nodeUiLabel(f: MilestoneDto): String {
    // A null or blank title is left out, as is a null type label. Both present give "Title ·
    // Label", and with one missing only the other is shown.
    val title = f.title
    return listOfNotNull(
        if (title == null || title.isBlank()) null else title,
        milestoneTypeLabel(f.type),
    ).joinToString(" \u00b7 ")
}

@Composable
fun rememberNotificationAction(repository: CatalogueRepository): (Boolean, suspend () -> Unit) -> Unit {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isChinese = isChineseLocale()
    // One mutex serves every call made from this composition and is passed to
    // launchNotificationPermissionRequest.
    val mutex = remember { Mutex() }
    val preferences = remember(context) {
        // The private preferences file holds the followPromptDismissed flag that the prompt and
        // the permission result write.
        context.getSharedPreferences("bellavo.notification.permissions", Context.MODE_PRIVATE)
    }
    val awaitingPermission = remember { mutableStateOf(false) }
    val showFollowPrompt = remember { mutableStateOf(false) }
    val settingsOpenFailed = remember { mutableStateOf(false) }
    // The launcher requests a single permission, and its Boolean result goes to
    // onPermissionResult.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        onPermissionResult(preferences, scope, awaitingPermission, repository, granted)
    }

    // The prompt is drawn by whichever composable calls this function, so it appears over that
    // screen.
    if (showFollowPrompt.value) {
        AlertDialog(
            onDismissRequest = { dismissFollowPrompt(preferences, showFollowPrompt) },
            confirmButton = {
                TextButton(
                    onClick = {
                        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                        val opened = runCatching { context.startActivity(intent) }.isSuccess
                        settingsOpenFailed.value = !opened
                        if (opened) {
                            showFollowPrompt.value = false
                        }
                    },
                ) {
                    Text(localizedString(context, "notifications.followPermission.settings"))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showFollowPrompt.value = false
                        preferences.edit().putBoolean("followPromptDismissed", true).apply()
                    },
                ) {
                    Text(localizedString(context, "notifications.followPermission.later"))
                }
            },
            title = {
                Text(localizedString(context, "notifications.followPermission.title"))
            },
            text = {
                Text(
                    if (settingsOpenFailed.value) {
                        if (isChinese) {
                            "\u65e0\u6cd5\u6253\u5f00\u901a\u77e5\u8bbe\u7f6e\uff0c\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u67e5\u627e BellaVo\u3002"
                        } else {
                            "Find BellaVo in system notification settings."
                        }
                    } else {
                        localizedString(context, "notifications.followPermission.body")
                    },
                )
            },
        )
    }

    // The lambda is remembered on stable inputs, so callers get the same instance across
    // recompositions. The state holders it captures are remembered as well.
    return remember(scope, mutex, context, preferences, repository, permissionLauncher) {
        { enabled: Boolean, onResult: suspend () -> Unit ->
            startFollowSync(
                scope,
                mutex,
                context,
                preferences,
                repository,
                permissionLauncher,
                awaitingPermission,
                settingsOpenFailed,
                showFollowPrompt,
                enabled,
                onResult,
            )
        }
    }
}

private fun setAwaitingPermission(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setDismissedFlag(s: MutableState<Boolean>, value: Boolean) {
    s.value = value
}

private fun onPermissionResult(
    preferences: SharedPreferences,
    scope: CoroutineScope,
    awaitingPermission: MutableState<Boolean>,
    repository: CatalogueRepository,
    granted: Boolean,
) {
    // The waiting flag is cleared before anything else, whatever the outcome.
    setAwaitingPermission(awaitingPermission, false)
    // The stored dismissal is cleared only when granted is true. Otherwise an earlier dismissal stays
    // saved.
    if (granted) {
        preferences.edit().putBoolean("followPromptDismissed", false).apply()
    }
    // resetFollowPrompt is launched whether or not the permission was granted.
    scope.launch { resetFollowPrompt(repository) }
}

private fun dismissFollowPrompt(preferences: SharedPreferences, s: MutableState<Boolean>) {
    // The false value is written into the state passed as showFollowPrompt, which hides the
    // dialog.
    setDismissedFlag(s, false)
    // The dismissal is persisted under the same key that onPermissionResult can reset to false.
    preferences.edit().putBoolean("followPromptDismissed", true).apply()
}

private fun startFollowSync(
    scope: CoroutineScope,
    mutex: Mutex,
    context: Context,
    preferences: SharedPreferences,
    repository: CatalogueRepository,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    awaitingPermission: MutableState<Boolean>,
    settingsOpenFailed: MutableState<Boolean>,
    showFollowPrompt: MutableState<Boolean>,
    promptEnabled: Boolean,
    onResult: suspend () -> Unit,
) {
    // launchNotificationPermissionRequest runs inside a coroutine in scope. The mutex and launcher are
    // handed through, not used here.
    scope.launch {
        // The arguments are passed in the callee's order, with the follow direction third, after
        // the mutex and the result block.
        launchNotificationPermissionRequest(
            mutex,
            onResult,
            promptEnabled,
            context,
            preferences,
            repository,
            launcher,
            awaitingPermission,
            settingsOpenFailed,
            showFollowPrompt,
        )
    }
}

// Keeps the receiver's top and side padding and drops the bottom.
fun PaddingValues.withZeroPadding(): PaddingValues {
    // The receiver is captured so the anonymous object's overrides can delegate to it.
    val base = this
    return object : PaddingValues {
        /**
         * The bottom is 0 whatever the receiver reports.
         */
        override fun calculateBottomPadding(): Dp = 0.dp

        override fun calculateTopPadding(): Dp = base.calculateTopPadding()

        override fun calculateLeftPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateLeftPadding(layoutDirection)
        }

        override fun calculateRightPadding(layoutDirection: LayoutDirection): Dp {
            return base.calculateRightPadding(layoutDirection)
        }
    }
}

@Composable
internal fun showLabelRow(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    actionEnabled: Boolean,
    topPadded: Boolean,
    onAction: () -> Unit
) {
    // With topPadded the row gains 16 dp above it and its buttons use the raised fill instead of
    // the inset fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = if (topPadded) 16.dp else 0.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val buttonFill = if (topPadded) AppPalette.raisedFill else AppPalette.insetFill
        Box(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .background(buttonFill, CircleShape)
                .clickable(onClick = onBack)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The left pill shows the subtitle and calls onBack; the right pill shows the
            // localized done label and calls onAction.
            Text(subtitle, color = getContentAccent(), fontSize = 17.sp)
        }
        Text(
            title,
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Box(
            modifier = Modifier
                .heightIn(min = 44.dp)
                .background(buttonFill, CircleShape)
                .clickable(onClick = onAction)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text("common.done"),
                color = getContentAccent(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * This delegates directly to AppPalette.urgencyColor with the same value.
 */
@Composable
private fun cardUrgency(urgency: Long): Color = AppPalette.urgencyColor(urgency)
