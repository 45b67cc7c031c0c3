/*
 * The root composable keeps navigation state in saveable fields: the selected tab, an open edition
 * (title, uid and highlighted event) and a widgets-page flag. It chooses between the tab screens
 * and an edition detail from those fields. Incoming intents write the same fields: a schedule link
 * resets to the Schedule tab, an explicit title opens the detail directly, and a bare event id is
 * resolved through the repository. The layout switches between a side rail and a floating bottom
 * bar by screen width. Repository changes refresh widgets and reschedule countdown notifications
 * off the main thread, and every resume triggers a repository refresh.
 */
package app.navigation

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.bellavo.app.R
import app.feed.CatalogueRepository
import app.feature.browse.EditionBrowseScreen
import app.feature.browse.EditionDetailScreen
import app.feature.browse.EditionScheduleScreen
import com.bellavo.app.feature.widget.WidgetSnapshotStore
import com.bellavo.app.feature.widget.updateBellaVoWidgets
import com.bellavo.app.platform.notifications.CountdownNotifier
import app.settings2.AppUpdatePrompt
import app.settings2.WidgetsSettingsScreen
import app.settings2.SettingsScreen
import app.core.designsystem.BellaVoColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import app.navigation.FloatingTabBar as renderFloatingTabBar

/**
 * Builds one of two layouts. The rail layout puts a 92dp rail beside the content and passes a flat
 * 24dp padding. The narrow layout uses a Scaffold whose bottom bar is the floating tab bar and
 * passes the Scaffold's computed padding, so content can clear the bar and the system insets.
 */
@Composable
private fun BellaVoScaffold(
    tab: MainTab,
    showRail: Boolean,
    onTabChange: (MainTab) -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    if (showRail) {
        Surface {
            Row(Modifier.fillMaxSize()) {
                // A width of 92dp is fixed here, so the content area below gets whatever width
                // remains.
                NavigationRail(modifier = Modifier.fillMaxHeight().width(92.dp)) {
                    RailTabs(tab, onTabChange)
                }
                // weight(1f) gives the content all horizontal space left after the rail.
                Box(Modifier.weight(1f)) {
                    // No Scaffold computes insets in this branch, so content gets a uniform 24dp
                    // on every side instead.
                    content(PaddingValues(24.dp))
                }
            }
        }
    } else {
        Scaffold(
            bottomBar = {
                renderFloatingTabBar(
                    tab,
                    onTabChange,
                    Modifier.navigationBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
                )
            },
        ) { padding ->
            Box(Modifier.fillMaxSize()) {
                // This padding includes the bottom bar's height, so screens must apply it or their
                // last items sit under the bar.
                content(padding)
            }
        }
    }
}

/**
 * Emits one rail item per tab in the fixed order of the list. An item is selected when it equals
 * the current tab, and clicking an item only reports it through onTabChange. The ColumnScope
 * receiver matches NavigationRail's column content lambda.
 */
@Composable
private fun ColumnScope.RailTabs(
    tab: MainTab,
    onTabChange: (MainTab) -> Unit,
) {
    val items = listOf(
        MainTab.Discover to Icons.Default.Search,
        MainTab.Following to Icons.Default.Star,
        MainTab.Schedule to Icons.Default.DateRange,
        MainTab.Settings to Icons.Default.Settings,
    )
    // Built once per call and shared by all four items. The selected state uses the theme primary
    // with a 12% alpha accent indicator, and unselected items use the muted text colour.
    val colors = NavigationRailItemDefaults.colors(
        selectedIconColor = MaterialTheme.colorScheme.primary,
        selectedTextColor = MaterialTheme.colorScheme.primary,
        indicatorColor = BellaVoColors.accent.copy(alpha = 0.12f),
        unselectedIconColor = BellaVoColors.textMuted,
        unselectedTextColor = BellaVoColors.textMuted,
    )
    items.forEach { (item, icon) ->
        val label = item.localizedLabel()
        NavigationRailItem(
            selected = tab == item,
            onClick = { onTabChange(item) },
            icon = { Icon(icon, contentDescription = label) },
            label = { Text(label) },
            colors = colors,
        )
    }
}

/**
 * Because this when is an expression, it must cover every MainTab constant, so adding a tab
 * requires a branch here.
 */
@Composable
fun MainTab.localizedLabel(): String = when (this) {
    MainTab.Discover -> stringResource(R.string.tab_discover)
    MainTab.Following -> stringResource(R.string.tab_following)
    MainTab.Schedule -> stringResource(R.string.tab_schedule)
    MainTab.Settings -> stringResource(R.string.tab_settings)
}

/**
 * By default the intent is the hosting activity's intent. onDetailOpenChange is told after each
 * composition whether an edition detail is showing.
 */
@Composable
fun BellaVoApp(
    repository: CatalogueRepository,
    intent: Intent? = LocalActivity.current?.intent,
    onDetailOpenChange: (Boolean) -> Unit = {},
) {
    // rememberSaveable keeps these values across configuration changes. The intent extras only
    // seed them on first composition, and later intents are applied by the LaunchedEffect below.
    val selectedTab = rememberSaveable { mutableStateOf(MainTab.Discover) }
    // A non-null title is the sole signal that the detail is open. editionUid and eventId only
    // matter while it is set.
    val conferenceTitle = rememberSaveable { mutableStateOf(intent?.getStringExtra("conferenceTitle")) }
    val editionUid = rememberSaveable { mutableStateOf(intent?.getStringExtra("editionUid")) }
    val eventId = rememberSaveable { mutableStateOf(intent?.getStringExtra("eventId")) }
    val widgetsSettingsOpen = rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(intent) {
        // A schedule deep link switches tabs and closes any open detail.
        if (intent?.getStringExtra("rootTab") == MainTab.Schedule.name ||
            (intent?.data?.scheme == "bellavo" && intent.data?.host == "schedule")
        ) {
            selectedTab.value = MainTab.Schedule
            conferenceTitle.value = null
            editionUid.value = null
            eventId.value = null
            widgetsSettingsOpen.value = false
            return@LaunchedEffect
        }
        val targetEventId = intent?.getStringExtra("eventId")
            ?: intent?.data?.takeIf {
                it.scheme == "bellavo" && it.host == "milestone"
            }?.lastPathSegment
        val title = intent?.getStringExtra("conferenceTitle")
        // None of these branches touch selectedTab, so the detail opens over whichever tab is
        // currently selected.
        if (title != null) {
            conferenceTitle.value = title
            editionUid.value = intent?.getStringExtra("editionUid")
            eventId.value = targetEventId
            widgetsSettingsOpen.value = false
        } else if (targetEventId != null) {
            // With only an event id, the owning edition is looked up. If the lookup returns null,
            // nothing changes and no detail opens.
            repository.findDeadlineSlot(targetEventId)?.let { (foundTitle, uid) ->
                conferenceTitle.value = foundTitle
                editionUid.value = uid
                eventId.value = targetEventId
                widgetsSettingsOpen.value = false
            }
        }
    }

    val saveableStateHolder = rememberSaveableStateHolder()
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // An example: a width of 900dp gets the rail and 411dp gets the bottom bar.
    val showRail = configuration.screenWidthDp >= 840
    val scope = rememberCoroutineScope()
    // The state is null until the repository first emits, so editions and preferences below can
    // both be null.
    val catalogueState by repository.state.collectAsState()
    val preferences = catalogueState?.preferences
    val editions = catalogueState?.editions

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // The coroutine belongs to the composition scope and is cancelled if this composable
        // leaves the composition.
        scope.launch { repository.refreshRepository() }
    }

    // Restarts when either key changes and does nothing until both are non-null. If the keys
    // change mid-run, the running block is cancelled and started again with the new values.
    LaunchedEffect(editions, preferences) {
        val currentEditions = editions ?: return@LaunchedEffect
        val currentPreferences = preferences ?: return@LaunchedEffect
        // The snapshot save, the widget update and the notification scheduling run in sequence on
        // the IO dispatcher, keeping the disk and system work off the main thread.
        withContext(Dispatchers.IO) {
            WidgetSnapshotStore(context).save(currentEditions, currentPreferences)
            updateBellaVoWidgets(context)
            CountdownNotifier(context).schedule(currentEditions, currentPreferences)
        }
    }

    val detailOpen = conferenceTitle.value != null
    // Reports whether an edition detail is showing.
    SideEffect {
        // SideEffect runs after every successful recomposition, so the callback can receive the
        // same value many times in a row.
        onDetailOpenChange(detailOpen)
    }

    Box(Modifier.fillMaxSize()) {
        // Switching tabs closes any open detail. The widgets page flag is not reset, so returning to
        // Settings shows the widgets page again if it was left open.
        BellaVoScaffold(
            tab = selectedTab.value,
            showRail = showRail,
            onTabChange = {
                conferenceTitle.value = null
                eventId.value = null
                selectedTab.value = it
            },
        ) { padding ->
            val title = conferenceTitle.value
            if (title != null) {
                // The key discards the detail screen's remembered state whenever the intent or any
                // of the three identity values changes. For example, opening another event of the
                // same edition changes eventId and rebuilds the screen with the new highlight.
                key(intent, title, editionUid.value, eventId.value) {
                    EditionDetailScreen(
                        title = title,
                        uid = editionUid.value.orEmpty(),
                        repository = repository,
                        contentPadding = padding,
                        highlight = eventId.value,
                        onBack = {
                            conferenceTitle.value = null
                            editionUid.value = null
                            eventId.value = null
                        },
                    )
                }
            } else {
                // Saved state is keyed by tab name, so each tab's state comes back when the user
                // returns to it. The detail screen sits outside this holder, so its state is not
                // kept once closed.
                saveableStateHolder.SaveableStateProvider(selectedTab.value.name) {
                    when (selectedTab.value) {
                        // Both browse tabs clear eventId when opening, so the detail opens with no
                        // highlighted event.
                        MainTab.Discover -> EditionBrowseScreen(
                            repository = repository,
                            contentPadding = padding,
                            onOpen = { openedTitle, uid ->
                                conferenceTitle.value = openedTitle
                                editionUid.value = uid
                                eventId.value = null
                            },
                        )
                        // The Following tab uses the same screen as Discover; followedOnly is its
                        // only difference.
                        MainTab.Following -> EditionBrowseScreen(
                            repository = repository,
                            contentPadding = padding,
                            onOpen = { openedTitle, uid ->
                                conferenceTitle.value = openedTitle
                                editionUid.value = uid
                                eventId.value = null
                            },
                            followedOnly = true,
                        )
                        // Opening an edition clears the highlight, while opening an event sets it,
                        // so the detail shows that event highlighted.
                        MainTab.Schedule -> EditionScheduleScreen(
                            repository = repository,
                            innerPadding = padding,
                            onOpenEdition = { openedTitle, uid ->
                                conferenceTitle.value = openedTitle
                                editionUid.value = uid
                                eventId.value = null
                            },
                            onOpenEvent = { openedTitle, uid, openedEventId ->
                                conferenceTitle.value = openedTitle
                                editionUid.value = uid
                                eventId.value = openedEventId
                            },
                        )
                        MainTab.Settings -> {
                            if (widgetsSettingsOpen.value) {
                                // Only registered while the widgets page is showing, so system back
                                // returns to Settings instead of leaving that tab.
                                BackHandler { widgetsSettingsOpen.value = false }
                                WidgetsSettingsScreen(
                                    contentPadding = padding,
                                    repository = repository,
                                    onBack = { widgetsSettingsOpen.value = false },
                                )
                            } else {
                                // prefs is still null before the first repository state arrives.
                                SettingsScreen(
                                    repository = repository,
                                    contentPadding = padding,
                                    prefs = preferences,
                                    onOpenWidgetsSettings = { widgetsSettingsOpen.value = true },
                                )
                            }
                        }
                    }
                }
            }
        }

        // Status bar backdrop while an edition detail is showing.
        if (detailOpen) {
            // The Box is drawn after the scaffold inside the outer Box, so it sits on top of the
            // content at the status bar's height.
            Box(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(BellaVoColors.background),
            )
        }
    }

    // Placed outside the Box, this is composed on every pass regardless of tab or detail state.
    AppUpdatePrompt()
}
