package app.feature.browse

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import catalog.Field
import data.EditionRepository
import follow.AddFollowDialog
import i18n.localizedString
import kotlinx.coroutines.launch
import app.edition.Edition
import model.EditionPhase
import model.IssueFields
import model.hasEditionInYear
import model.toInstantOrNull
import ui.AppIcons
import app.core.designsystem.ConferenceSearchHeader as BrowseSearchHeader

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
    val state by repository.browseState.collectAsState()
    val browse = state
    // Nothing is shown but the loading state until the repository publishes its first browse
    // state.
    if (browse == null) {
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
            fieldRows.map { Field(it.name, it.nameZh, it.id) }
        }
    }
    val settings = browse.settings
    val isChinese = isChineseLocale()
    val now = rememberLiveNow(60_000L)
    val scope = rememberCoroutineScope()
    val zone = settings.timeZone.zoneId
    val notificationAction = rememberNotificationAction(repository)
    var query by rememberSaveable { mutableStateOf("") }
    var searchActive by rememberSaveable { mutableStateOf(false) }
    var statusTab by rememberSaveable { mutableIntStateOf(0) }
    // This is seeded once from saved settings and not re-read when they change. Apply in the field
    // sheet saves the new set, so a later re-seed gives the same fields.
    var selectedFields by remember { mutableStateOf(settings.followedFields.toSet()) }
    var draftFields by remember { mutableStateOf(emptySet<String>()) }
    var showFieldSheet by remember { mutableStateOf(false) }
    var showFilterSheet by remember { mutableStateOf(false) }
    var selectedRanks by rememberSaveable { mutableStateOf(emptySet<String>()) }
    var selectedRegions by rememberSaveable { mutableStateOf(emptySet<String>()) }
    var draftRanks by remember { mutableStateOf(emptySet<String>()) }
    var draftRegions by remember { mutableStateOf(emptySet<String>()) }
    var sortByName by rememberSaveable { mutableStateOf(false) }
    var withinDays by rememberSaveable { mutableIntStateOf(0) }
    var draftWithinDays by remember { mutableIntStateOf(0) }
    var finishedExpanded by rememberSaveable { mutableStateOf(false) }
    var showAddDialog by remember { mutableStateOf(false) }
    var lastUnfollowed by remember { mutableStateOf<Edition?>(null) }
    var isRefreshing by remember { mutableStateOf(false) }
    var refreshError by remember { mutableStateOf<String?>(null) }

    val editions = browse.editions
    // A four-digit year in the query filters by year; the rest is matched as text.
    val year = Regex("(?:19|20)\\d{2}").find(query)?.value?.toIntOrNull()
    val text = Regex("(?:19|20)\\d{2}").replace(query, "").trim()

    // now is a key, so the list is rebuilt each time the live clock ticks and statuses stay
    // current.
    val filtered = remember(
        editions, followedOnly, query, selectedFields, selectedRanks, selectedRegions,
        statusTab, withinDays, sortByName, searchActive, now, zone,
    ) {
        editions.filter { edition ->
            if (followedOnly) {
                // Followed mode skips the archive and availability checks, so followed editions
                // stay visible after they end.
                edition.isFollowed &&
                    matchesFilter(text, year, edition.info.name, edition.info.abbreviation, edition.series.category)
            } else if (!edition.isArchived && isAvailableOn(edition.series, now, zone, edition.cycle.endDate)) {
                // Search ignores the field, rank, region and status filters. It still hides
                // archived and unavailable editions.
                if (searchActive) {
                    matchesFilter(text, year, edition.info.name, edition.info.abbreviation, edition.series.category)
                } else {
                    (selectedFields.isEmpty() ||
                        edition.fieldKeys.ifEmpty { listOf(edition.info.fieldKey) }.any { it in selectedFields }) &&
                        (selectedRanks.isEmpty() || (edition.info.rank ?: "N") in selectedRanks) &&
                        (selectedRegions.isEmpty() || (edition.info.region ?: "N") in selectedRegions) &&
                        when (statusTab) {
                            // The open tab keeps only editions whose status is Open and that still
                            // have a next deadline. Editions without one never show here, even
                            // with no day limit (withinDays == 0).
                            0 -> edition.status(now, zone).name == "Open" &&
                                (edition.nextDeadline(now, true, zone)?.let { deadline ->
                                    withinDays == 0 ||
                                        (deadline.toInstantOrNull(zone)?.let {
                                            // The cutoff is now plus withinDays whole days in the
                                            // edition's zone, inclusive. With withinDays = 7 and
                                            // now Monday 10:00, a deadline of next Monday 10:00 is
                                            // kept and one at 10:01 is dropped. A deadline that
                                            // cannot be turned into an instant is dropped whenever
                                            // a limit is set.
                                            !it.isAfter(now.atZone(zone).plusDays(withinDays.toLong()).toInstant())
                                        } ?: false)
                                } ?: false)
                            2 -> edition.status(now, zone).name == "Pending"
                            else -> true
                        }
                }
            } else {
                false
            }
        }.sortedWith(
            if (sortByName && !followedOnly && statusTab == 1 && !searchActive) {
                compareBy<Edition>({ it.info.name.lowercase() }, { it.info.abbreviation }, { it.info.rank })
            } else {
                // Editions with no next deadline compare as null and sort first. The second
                // argument must match the one used for the row text, so the order agrees with the
                // dates shown.
                compareBy<Edition>({ it.nextDeadline(now, !followedOnly, zone) }, { it.info.name })
            },
        )
    }

    val yearMatches = remember(journals, year, query, now, zone) {
        if (year != null && !query.isBlank()) {
            journals.filter { journal ->
                (text.isBlank() ||
                    journal.info.name.contains(text, ignoreCase = true) ||
                    journal.info.abbreviation.contains(text, ignoreCase = true)) &&
                    journal.hasEditionInYear(year, now, zone)
            }
        } else {
            emptyList()
        }
    }

    val currentEditions = remember(filtered, followedOnly, now, zone) {
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Current } else emptyList()
    }
    val waitingEditions = remember(filtered, followedOnly, now, zone) {
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Waiting } else emptyList()
    }
    val finishedEditions = remember(filtered, followedOnly, now, zone) {
        if (followedOnly) filtered.filter { it.phase(now, zone) == EditionPhase.Finished } else emptyList()
    }

    val followMatches = remember(follows, journals, query, followedOnly) {
        if (followedOnly) {
            follows.filter { follow ->
                val name = follow.name
                // The journal is matched by exact name only to get the abbreviation. With no
                // match, the abbreviation is empty.
                val journal = journals.firstOrNull { it.info.name == follow.name }
                matchesFilter(text, year, name, journal?.info?.abbreviation ?: "", follow.category)
            }
        } else {
            emptyList()
        }
    }

    // Number of journals per field key, each journal counted once per field.
    val fieldCounts = remember(journals) {
        // Only a journal's first issue supplies its field keys. distinct() makes each journal add
        // at most one to a field.
        journals.flatMap { journal ->
            val keys = journal.issues.firstOrNull()?.let { IssueFields(journal.info, it).fieldKeys } ?: emptyList()
            keys.ifEmpty { listOf(journal.info.fieldKey) }.distinct()
        }.groupingBy { it }.eachCount()
    }

    val browseListState = rememberLazyListState()
    val searchListState = rememberLazyListState()
    // Search and browse keep separate scroll positions, so leaving search returns to where
    // browsing stopped.
    val listState = if (searchActive) searchListState else browseListState
    val headerState = remember { HeaderCollapseState() }
    val density = LocalDensity.current.density
    val largeFont = LocalConfiguration.current.fontScale > 1.35f
    // The scroll connection is remembered once per header state and density. These wrappers let it
    // read the current pin flag and the current list.
    val headerPinned by rememberUpdatedState(
        followedOnly || searchActive || showFieldSheet || showFilterSheet || largeFont,
    )
    val currentListState by rememberUpdatedState(listState)
    // Hides the filter bar while the list is scrolled down, unless the header is pinned.
    val scrollConnection = remember(headerState, density) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Until the first item scrolls off, the header is left as it is. Dragging content
                // up hides the bar, and dragging it down shows it again.
                if (!headerPinned && currentListState.firstVisibleItemIndex > 0) {
                    headerState.isHidden = available.y / density < 0f
                }
                // Nothing is consumed, so the list still scrolls by the full amount.
                return Offset.Zero
            }
        }
    }

    // Any filter or sort change shows the header again and jumps the browse list to the top, so
    // results are not shown from a stale offset.
    LaunchedEffect(selectedFields, selectedRanks, selectedRegions, statusTab, withinDays, sortByName) {
        headerState.isHidden = false
        browseListState.scrollToItem(0)
    }
    // The search list resets on each query change, but the browse list is left where it was.
    LaunchedEffect(query, searchActive) {
        headerState.isHidden = false
        if (searchActive) searchListState.scrollToItem(0)
    }

    val statusTabs = listOf(
        localizedString("catalog.openSubmissions"),
        localizedString("catalog.all"),
        localizedString("catalog.pending"),
    )
    // The label names the alphabetically first selected field and adds "+N" for the rest.
    // Selecting three fields gives "<first> +2".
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
    // first() cannot fail, because both sort values are in sortOptions.
    val sortLabel = sortOptions.first { it.first == sortByName }.second
    var statusMenuExpanded by remember { mutableStateOf(false) }
    var sortMenuExpanded by remember { mutableStateOf(false) }

    Column(
        Modifier
            .fillMaxSize()
            .background(getWarmBackground())
            .padding(withZeroPadding(contentPadding))
            .padding(horizontal = 20.dp),
    ) {
        Column(Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 6.dp)) {
            BrowseSearchHeader(
                searchActive,
                query,
                { query = it },
                { active ->
                    searchActive = active
                    headerState.isHidden = false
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
                            // The count and summary appear here only while the filter bar is
                            // hidden, so they stay visible when scrolled.
                            if (headerState.isHidden) {
                                Text("$fieldLabel \u00b7 $sortLabel \u00b7 $count", fontSize = 12.sp)
                            }
                        }
                    }
                },
                {
                    if (followedOnly) {
                        IconButton(onClick = { showAddDialog = true }) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                    }
                },
            )
            AnimatedVisibility(
                visible = !followedOnly && !searchActive && (!headerState.isHidden || largeFont),
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut(),
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The sheet edits a copy. Dismissing the sheet discards it, and only Apply
                    // changes the filter.
                    TextButton(onClick = {
                        draftFields = selectedFields
                        showFieldSheet = true
                    }) { Text(fieldLabel, maxLines = 1) }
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
                    // Ranks, regions and the day limit are copied into drafts for the same reason.
                    IconButton(onClick = {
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
        // A local copy lets the null check smart-cast.
        val unfollowed = lastUnfollowed
        if (unfollowed != null) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (isChinese) "\u5df2\u53d6\u6d88\u5173\u6ce8" else "Unfollowed",
                    Modifier.weight(1f),
                    fontSize = 12.sp,
                )
                // Undo refollows, notifies, then clears the banner. Only the most recent unfollow
                // can be undone.
                TextButton(onClick = {
                    repository.refollow(unfollowed)
                    notificationAction(unfollowed.info.name, true)
                    lastUnfollowed = null
                }) {
                    Text(if (isChinese) "\u64a4\u9500" else "Undo")
                }
                BrowseIconButton(AppIcons.Close, if (isChinese) "\u5173\u95ed" else "Dismiss", { lastUnfollowed = null })
            }
        }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                scope.launch {
                    isRefreshing = true
                    // refresh returns a message on failure, and the dialog below shows it until
                    // dismissed.
                    refreshError = repository.refresh(isChinese)
                    isRefreshing = false
                }
            },
            modifier = Modifier.weight(1f),
        ) {
            val editionRow: @Composable (Edition) -> Unit = { edition ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOpen(edition.info.name, edition.info.abbreviation) }
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(edition.info.name)
                        edition.nextDeadline(now, !followedOnly, zone)?.let { Text(it.toString(), fontSize = 12.sp) }
                    }
                    if (followedOnly) {
                        // The edition is stored for undo before the unfollow is launched.
                        TextButton(onClick = {
                            lastUnfollowed = edition
                            notificationAction(edition.info.name, false)
                            scope.launch { repository.setFollowed(edition, false) }
                        }) {
                            Text(if (isChinese) "\u53d6\u6d88\u5173\u6ce8" else "Unfollow")
                        }
                    }
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize().nestedScroll(scrollConnection),
                state = listState,
                contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding()),
            ) {
                if (followedOnly) {
                    // The empty message depends on follows, not on the filtered editions.
                    if (follows.isEmpty()) {
                        item {
                            Text(
                                if (isChinese) "\u8fd8\u6ca1\u6709\u5173\u6ce8" else "Nothing followed yet",
                                Modifier.padding(vertical = 24.dp),
                            )
                        }
                    }
                    // Current and waiting editions come first, then plain follows, and finished
                    // ones last behind a collapsible toggle.
                    items(currentEditions + waitingEditions) { edition -> editionRow(edition) }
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
                            TextButton(onClick = { finishedExpanded = !finishedExpanded }) {
                                Text((if (isChinese) "\u5df2\u7ed3\u675f" else "Finished") + " (" + finishedEditions.size + ")")
                            }
                        }
                        if (finishedExpanded) {
                            items(finishedEditions) { edition -> editionRow(edition) }
                        }
                    }
                } else {
                    // Journals with an edition in the queried year are listed above the regular
                    // matches.
                    if (year != null) {
                        items(yearMatches) { journal ->
                            Text(
                                journal.info.name,
                                Modifier
                                    .fillMaxWidth()
                                    .clickable { onOpen(journal.info.name, journal.info.abbreviation) }
                                    .padding(vertical = 12.dp),
                            )
                        }
                    }
                    items(filtered) { edition -> editionRow(edition) }
                }
            }
        }
    }

    if (refreshError != null) {
        AlertDialog(
            onDismissRequest = { refreshError = null },
            confirmButton = {
                TextButton(onClick = { refreshError = null }) { Text("OK") }
            },
            title = { Text(if (isChinese) "\u5237\u65b0\u5931\u8d25" else "Refresh failed") },
            text = { Text(refreshError.orEmpty()) },
        )
    }
    if (showAddDialog) {
        AddFollowDialog(repository, { showAddDialog = false }, { notificationAction(null, true) })
    }
    if (showFieldSheet) {
        val sheetColor = getWarmBackground()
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
                                // checked was read at composition, which is fine because each
                                // click recomposes the row.
                                draftFields = if (checked) draftFields - field.id else draftFields + field.id
                            },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = checked, onCheckedChange = null)
                        Text((if (isChinese) field.nameZh else field.name) + " (" + (fieldCounts[field.id] ?: 0) + ")")
                    }
                }
                // Apply also saves the fields to the repository. The filter sheet's Apply only
                // updates screen state.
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
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
                // A preview of the cutoff date appears only where the day limit has an effect: the
                // open tab outside search.
                if (statusTab == 0 && !searchActive && draftWithinDays > 0) {
                    Text(
                        now.atZone(zone).plusDays(draftWithinDays.toLong()).toLocalDate().toString(),
                        fontSize = 12.sp,
                    )
                }
                Row {
                    TextButton(onClick = {
                        draftRanks = emptySet()
                        draftRegions = emptySet()
                        draftWithinDays = 0
                    }) {
                        Text(if (isChinese) "\u91cd\u7f6e" else "Reset")
                    }
                    TextButton(onClick = {
                        selectedRanks = draftRanks
                        selectedRegions = draftRegions
                        withinDays = draftWithinDays
                        showFilterSheet = false
                    }) {
                        Text(if (isChinese) "\u5e94\u7528" else "Apply")
                    }
                }
            }
        }
    }
}
