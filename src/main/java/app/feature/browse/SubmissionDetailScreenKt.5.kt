package app.feature.browse

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.conferences.ConferenceWithInstances
import app.conferences.DeadlineEventEntity
import app.data.remote.EditionGroupNode
import app.data.remote.MilestoneDto
import app.edition.EditionProjection
import app.edition.ItemTimeLookup
import app.edition.TopicBundle
import app.feed.CatalogueRepository
import app.localization.composeText
import app.localization.localizedLabel
import app.localization.localizedString
import app.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonBuilder
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

private fun resetAndLoad(
    scope: CoroutineScope,
    conferenceIdState: MutableState<String?>,
    editionKeyState: MutableState<String?>,
    selectedReminderState: MutableState<DeadlineEventEntity?>,
    listState: LazyListState,
    topic: TopicBundle,
) {
    // Switching topic clears the selected reminder so a reminder from the previous topic is not
    // shown.
    setHeaderValue(state = conferenceIdState, value = topic.conference.id)
    setStringValue(state = editionKeyState, value = topic.editionKey)
    setPaperValue(state = selectedReminderState, value = null)
    // scrollToItem suspends, so it runs in the scope; the reset state is set before the scroll
    // completes.
    scope.launch {
        listState.scrollToItem(0)
    }
}

private fun launchDetailLoad(
    scope: CoroutineScope,
    repo: CatalogueRepository,
    topic: TopicBundle,
    value: String,
) {
    // The update runs in the caller's scope and is cancelled with it.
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
        // Both checks are needed: without "::", substringBefore returns the whole key, which could
        // equal the conference id. The saved label is reused only when the key carries this
        // conference's id.
        getQueryValue(state = conferenceIdState) == savedKey.substringBefore(delimiter = "::") && savedKey.contains(other = "::") -> {
            label = savedKey.substringAfter(delimiter = "::")
            // A blank saved label, as in "conf::", counts as unset and yields null rather than an
            // empty label.
            if (label.isBlank()) label = null
        }
        else -> {
            // If no saved label applies, the first reminder event whose kind equals itemKey and
            // has a label wins.
            val member = projection.reminders.events.firstOrNull { it.kind == itemKey }
            label = if (member != null && member.label != null) {
                member.label
            } else {
                // Otherwise the label is the id of the section holding the item, matched either as
                // "<conferenceId>#<itemId>" or as the bare item id.
                val section: EditionGroupNode? = projection.sections.firstOrNull { sec ->
                    sec.entries.any { item ->
                        projection.conference.id + "#" + item.id == itemKey || item.id == itemKey
                    }
                }
                // The first section is the last fallback; the result is null when there are no
                // sections.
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
    // Fields the model lacks are skipped rather than failing the whole decode.
    builder.ignoreUnknownKeys = true
}

private fun getTitleValue(state: State<String?>): String? = state.value

private fun getPaperValue(state: MutableState<DeadlineEventEntity?>): DeadlineEventEntity? = state.value

private fun setPaperValue(state: MutableState<DeadlineEventEntity?>, value: DeadlineEventEntity?) {
    state.value = value
}

/**
 * A key without "::" yields the whole key as the name.
 */
private fun createNameState(savedKey: String): MutableState<String?> =
    mutableStateOf(value = savedKey.substringBefore(delimiter = "::"))

private fun createFlagState(): MutableState<Boolean> = mutableStateOf(value = false)

@Composable
private fun countdownNodeLabel(milestone: MilestoneDto): String {
    val name = milestone.label?.takeIf { !it.isBlank() }
    // "abstract" and "fullPaper" use their own schedule strings; other kinds use the generic
    // localized label.
    val eventLabel: String = if (milestone.kind != "abstract" && milestone.kind != "fullPaper") {
        localizedLabel(milestone.kind)
    } else {
        localizedString("deadline." + milestone.kind + ".schedule")
    }
    // A blank or missing name is dropped, so the result is either "name · label" or just the
    // label.
    return listOfNotNull(name, eventLabel).joinToString(separator = " · ")
}

private fun getFlagValue(state: MutableState<Boolean>): Boolean = state.value

private fun formatDateText(
    milestone: MilestoneDto,
    zone: ZoneId,
    isZh: Boolean,
    locale: Locale,
): String {
    // Fallback order: full instant as a medium date with short time in the given zone, then the
    // bare date, then non-blank raw text, then a fixed pending label.
    val instant: Instant? = ItemTimeLookup.instant(milestone)
    if (instant != null) {
        val text: String? = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(locale).withZone(zone).format(instant)
        if (text != null) {
            return text
        }
    }
    return ItemTimeLookup.date(milestone)?.toString()
        ?: milestone.dateText?.takeIf { !it.isBlank() }
        ?: if (isZh) "日期待定" else "Date pending"
}

private fun setBooleanValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Placeholder values such as "TBD" count as missing.
private fun normalizeValue(value: String): String? {
    val text: String = value.trim()
    // Lowercasing with Locale.ROOT keeps the match independent of the device locale. The trimmed
    // text keeps its case: " Rome " gives "Rome", and " TBA " gives null.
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

private fun buildDetailList(
    topic: TopicBundle,
    milestone: MilestoneDto?,
    links: List<Any?>,
    history: List<Any?>,
    title: String,
    zone: ZoneId,
    conferenceState: State<ConferenceWithInstances>,
    locale: Locale?,
    updatesExpanded: MutableState<Boolean>,
    isZh: Boolean,
    visibleMilestones: List<Any?>,
    now: Instant,
    scope: CoroutineScope,
    repo: CatalogueRepository,
    milestoneErrorState: MutableState<String?>,
    userMessage: String,
    onAction: (Any?, Any?) -> Unit,
    messageHost: Any?,
    selectionState: MutableState<Boolean>,
    linkHandler: Any?,
    historyExpanded: MutableState<Boolean>,
    historyLoading: MutableState<Boolean>,
    historyShowAll: MutableState<Boolean>,
    listState: LazyListState,
    lazyListScope: LazyListScope,
) {
    lazyListScope.item {
        EditionDetailHeaderItem(title, topic, zone, conferenceState, locale)
    }
    if (topic.milestoneUpdates.isNotEmpty()) {
        lazyListScope.item {
            MilestoneUpdatedItem(updatesExpanded, isZh)
        }
    }
    if (milestone != null) {
        lazyListScope.item {
            MilestoneListItem(milestone, visibleMilestones, now, zone, isZh, scope, repo, topic)
        }
    }
    lazyListScope.item {
        TimelineSection(
            topic,
            isZh,
            milestoneErrorState,
            zone,
            now,
            milestone,
            scope,
            repo,
            userMessage,
            onAction,
            messageHost,
            selectionState,
        )
    }

    // locale must be non-null whenever the location is not a placeholder, otherwise this throws.
    val conferenceLocation = normalizeValue(topic.conference.location)?.let { location ->
        composeText(location, locale!!)
    }
    val rankLevel = normalizeValue(topic.conference.rank)
    val rawLink = topic.conference.website
    // Only http and https links are offered; any other value is treated as absent.
    val officialWebsiteUrl =
        if (rawLink.startsWith(prefix = "https://") || rawLink.startsWith(prefix = "http://")) rawLink else null

    // The info section appears only when at least one of location, rank or website remains.
    if (conferenceLocation != null || rankLevel != null || officialWebsiteUrl != null) {
        lazyListScope.item {
            ConferenceInfoSection(conferenceLocation, rankLevel, officialWebsiteUrl, isZh, linkHandler)
        }
    }
    if (links.isNotEmpty()) {
        lazyListScope.item {
            LinksSection(links, isZh, linkHandler)
        }
    }
    if (history.isNotEmpty()) {
        lazyListScope.item {
            HistorySectionItem(
                history,
                historyExpanded,
                historyLoading,
                historyShowAll,
                scope,
                listState,
                selectionState,
                title,
                zone,
            )
        }
    }
}
