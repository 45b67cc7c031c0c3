package app.feature.browse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.FollowIntentEntity
import app.conferences.InstanceWithEvents
import app.data.remote.MilestoneDto
import app.core.designsystem.AppColors
import app.edition.EditionHelpersKt
import app.edition.EditionState
import app.feed.CatalogueRepository
import app.feed.CatalogueState
import app.preferences.AppPreferences
import app.preferences.ZoneChoice
import dates.DateRanges
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

// The names the Discover/Following screen (EditionScreens.kt) reads from the catalogue: the
// conferences as "journals", their instances as edition rows, the follow intents as "follows".

/** A field of research as the field sheet lists it. */
data class Field(val name: String, val nameZh: String, val id: String)

/** A conference's names, field and grades as the rows and the filters read them. */
class BrowseInfo(
    val name: String,
    val fullName: String,
    val fieldKey: String,
    val ccfRank: String?,
    val coreRank: String?,
    val fieldKeys: List<String>,
)

private fun infoOf(conference: ConferenceWithInstances): BrowseInfo {
    val entity = conference.conference
    val fieldKeys = runCatching {
        EditionHelpersKt.getJson().decodeFromString(ListSerializer(String.serializer()), entity.displayFieldIdsJson)
    }.getOrNull() ?: emptyList()
    return BrowseInfo(entity.title, entity.fullName, entity.sub, entity.ccf, entity.core, fieldKeys)
}

/** One conference with its editions (instances). */
class BrowseJournal(val series: ConferenceWithInstances) {
    val info = infoOf(series)
    val issues: List<InstanceWithEvents> get() = series.instances
}

fun BrowseJournal.hasEditionInYear(year: Int, now: Instant, zone: ZoneId): Boolean = editionInYear(year, now, zone) != null

/** The journal's edition of that year while the feed still lists it, as Discover offers editions. */
fun BrowseJournal.editionInYear(year: Int, now: Instant, zone: ZoneId): InstanceWithEvents? =
    issues.firstOrNull { it.instance.year == year && it.instance.isActive && isAvailableOn(series, now, zone, null) }

/** The field keys of one edition of a journal: the conference's. */
class IssueFields(info: BrowseInfo, issue: InstanceWithEvents) {
    val fieldKeys: List<String> = info.fieldKeys
}

/** Open: a deadline ahead; Pending: no deadline known yet; Closed: every deadline passed. */
enum class BrowseStatus { Open, Pending, Closed }

/** One edition row: an instance of a conference. Older instances of a conference are archived. */
class BrowseEdition(val series: ConferenceWithInstances, val entry: InstanceWithEvents, val isArchived: Boolean) {
    val info = infoOf(series)
    val uid: String get() = entry.instance.uid
    val year: Int get() = entry.instance.year
    val isFollowed: Boolean get() = entry.instance.isFollowed
    val fieldKeys: List<String> get() = info.fieldKeys
    val cycle: BrowseEdition get() = this
    val endDate: LocalDate? get() = entry.instance.dateText?.let { DateRanges.parseRange(it)?.second }

    private val deadlines: List<Instant>
        get() = entry.events.filter { it.isActive }.map { Instant.ofEpochSecond(it.deadlineEpochSeconds) }

    /** The next deadline after now; unless [upcomingOnly], the last one when all have passed. */
    fun nextDeadline(now: Instant, upcomingOnly: Boolean, zone: ZoneId): Instant? =
        deadlines.filter { it.isAfter(now) }.minOrNull() ?: if (upcomingOnly) null else deadlines.maxOrNull()

    fun status(now: Instant, zone: ZoneId): BrowseStatus = when {
        deadlines.isEmpty() -> BrowseStatus.Pending
        deadlines.any { it.isAfter(now) } -> BrowseStatus.Open
        else -> BrowseStatus.Closed
    }

    /** Current: a deadline ahead; Waiting: deadlines passed, the conference not over; else Finished. */
    fun phase(now: Instant, zone: ZoneId): EditionState = when {
        deadlines.any { it.isAfter(now) } -> EditionState.Current
        isInstanceCurrent(entry.instance, now, zone, entry.instance.dateText?.let { DateRanges.parseRange(it) }) ->
            EditionState.Waiting
        else -> EditionState.Finished
    }
}

fun Instant.toInstantOrNull(zone: ZoneId): Instant? = this

/** An edition is offered while its conference has an instance the feed still lists. */
fun isAvailableOn(series: ConferenceWithInstances, now: Instant, zone: ZoneId, endDate: LocalDate?): Boolean =
    series.instances.any { it.instance.isSourceActive }

val ConferenceInstanceEntity.isActive: Boolean get() = isSourceActive

val FollowIntentEntity.name: String get() = conferenceTitle

val AppPreferences.timeZone: ZoneChoice get() = displayTimeZone
val ZoneChoice.zoneId: ZoneId get() = toZoneId()
val AppPreferences.followedFields: List<String> get() = selectedDisplayFields

/** What the screen reads of one CatalogueState. */
class BrowseState(state: CatalogueState) {
    val settings: AppPreferences = state.preferences
    val journals: List<BrowseJournal> = state.editions.map { BrowseJournal(it) }
    val follows: List<FollowIntentEntity> = state.followIntents
    val fieldRows: List<Field> = state.displayFields.map { Field(it.nameEn, it.nameZh, it.id) }
    // Without the feed's display fields: the field ids the editions carry, named by their ids.
    val defaultFields: List<Field> =
        journals.flatMap { it.info.fieldKeys }.distinct().sorted().map { Field(it, it, it) }
    val editions: List<BrowseEdition> = state.editions.flatMap { conference ->
        val latest = conference.instances.maxOfOrNull { it.instance.year }
        conference.instances.map { BrowseEdition(conference, it, it.instance.year != latest) }
    }
}

suspend fun CatalogueRepository.setFollowed(edition: BrowseEdition, followed: Boolean) =
    setInstanceFollowed(edition.info.name, edition.uid, followed)

/** Undo of an unfollow: follows the edition again. */
suspend fun CatalogueRepository.activate(edition: BrowseEdition) = setFollowed(edition, true)

/** Whether the edition's header bar is hidden by scrolling. */
class HeaderCollapseState {
    var isHidden by mutableStateOf(false)
}

@Composable
fun rememberLiveNow(intervalMillis: Long = 1000L): Instant = liveNow(intervalMillis)

@Composable
@JvmName("warmBackgroundColor")
fun getWarmBackground(): Color = WarmBackground

@Composable
@JvmName("mutedInkColor")
fun getMutedInk(): Color = MutedInk

@Composable
@JvmName("contentAccentColor")
fun getContentAccent(): Color = ContentAccent

internal val mutedInk: Color @Composable get() = MutedInk
internal val warmBackground: Color @Composable get() = WarmBackground
internal val contentAccent: Color @Composable get() = ContentAccent

@Composable
internal fun accentColor(): Color = ContentAccent

@Composable
fun milestoneTypeLabel(kind: String): String = EditionHelpersKt.kindLabel(kind, isChineseLocale())

/** The milestone's deadline as an instant, when the feed gives a time. */
fun MilestoneDto.deadlineInstant(): Instant? = parsedInstant

/** The milestone's deadline day, when the feed gives only a date. */
fun MilestoneDto.deadlineDate(): LocalDate? = parsedDate

internal val MilestoneDto.title: String? get() = phaseLabel
internal val MilestoneDto.type: String get() = kind

/** Follows or unfollows one edition; returns the follow state it stored. */
suspend fun CatalogueRepository.setFollowing(edition: BrowseEdition, following: Boolean): Boolean {
    setFollowed(edition, following)
    return following
}

// The sheet heading's pill fills and the card urgency colour, from the app's colours.
val w3.AppColors.raisedFill: Color @Composable get() = controlBackground
val w3.AppColors.insetFill: Color @Composable get() = fieldBackground
@Composable
fun w3.AppColors.urgencyColor(days: Long): Color = urgency(days)

/** A MutableState that reads and writes through [get] and [set] (a `by` state of the screen). */
internal fun <T> stateOf(get: () -> T, set: (T) -> Unit): MutableState<T> = object : MutableState<T> {
    override var value: T
        get() = get()
        set(v) = set(v)
    override fun component1(): T = get()
    override fun component2(): (T) -> Unit = set
}

/** A MutableIntState that reads and writes through [get] and [set]. */
internal fun intStateOf(get: () -> Int, set: (Int) -> Unit): MutableIntState = object : MutableIntState {
    override var intValue: Int
        get() = get()
        set(v) = set(v)
    override var value: Int
        get() = get()
        set(v) = set(v)
    override fun component1(): Int = get()
    override fun component2(): (Int) -> Unit = set
}
