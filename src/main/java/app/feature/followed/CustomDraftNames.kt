/*
 * Maps the names the add-custom-conference sheet uses onto the fields and accessors of the draft,
 * catalogue, entity and colour types. Most members are one-line getters that forward to another
 * property. Two factories build drafts with fixed defaults, and the `copy` functions rebuild a
 * draft through its positional constructor.
 */
package app.feature.followed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.conferences.ConferenceEntity
import app.conferences.ConferenceInstanceEntity
import app.conferences.ConferenceWithInstances
import app.conferences.DisplayField
import app.conferences.InstanceWithEvents
import app.edition.EditionHelpersKt
import app.feature.browse.isChineseLocale
import app.feed.CatalogueRepository
import app.preferences.CustomEditionDraft
import app.preferences.CustomMilestoneDraft
import app.preferences.ZoneChoice
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The names the add-custom-conference sheet gives the draft, the catalogue and the colours.
// CustomEditionDraft (Java) names its fields title, fullName, fieldIds, link and place, and
// Kotlin passes no named arguments to Java: these join the sheet's names to them.

val CustomEditionDraft.name: String get() = title
/**
 * These getters only rename: each returns the underlying field as it is.
 */
val CustomEditionDraft.commonName: String get() = fullName
val CustomEditionDraft.fields: Set<String> get() = fieldIds
val CustomEditionDraft.homepage: String get() = link
val CustomEditionDraft.location: String get() = place

/** A new draft: fresh custom ids, empty texts, fields and milestones, no meeting dates. */
fun CustomEditionDraft(year: Int, zoneId: String): CustomEditionDraft =
    CustomEditionDraft(
        "custom:" + UUID.randomUUID(), "custom:" + UUID.randomUUID(), "", "", year, emptySet<String>(),
        "", "", zoneId, emptyList<CustomMilestoneDraft>(), null, null,
    )

/**
 * The constructor takes place before link, so location is passed before homepage here. editionId
 * and seriesId are always carried over unchanged.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun CustomEditionDraft.copy(
    name: String = this.title,
    commonName: String = this.fullName,
    year: Int = this.year,
    fields: Set<String> = this.fieldIds,
    homepage: String = this.link,
    location: String = this.place,
    zoneId: String = this.zoneId,
    milestones: List<CustomMilestoneDraft> = this.milestones,
    meetingStart: LocalDate? = this.meetingStart,
    meetingEnd: LocalDate? = this.meetingEnd,
): CustomEditionDraft = CustomEditionDraft(
    editionId, seriesId, name, commonName, year, fields, location, homepage, zoneId, milestones, meetingStart, meetingEnd,
)

/**
 * `label` is the draft's kind string; `presetLabels` exposes the companion's default kinds under
 * the sheet's name.
 */
val CustomMilestoneDraft.label: String get() = kind
val CustomMilestoneDraft.includeTime: Boolean get() = includesTime
val CustomMilestoneDraft.Companion.presetLabels: List<String> get() = defaultKinds

/**
 * A new milestone is due at 23:59 with its time included; for example, a label with 1 June gives 1
 * June 23:59.
 */
fun CustomMilestoneDraft(label: String, date: LocalDate): CustomMilestoneDraft = CustomMilestoneDraft(label, date, LocalTime.of(23, 59), true)

/**
 * Keeps kind, date and time and changes only whether the time is included.
 */
fun CustomMilestoneDraft.copy(includeTime: Boolean): CustomMilestoneDraft = copy(kind, date, time, includeTime)

/**
 * Labels come from `kindLabel`, with the current locale choosing the Chinese or English form.
 */
@Composable
fun milestoneTitle(kind: String): String = EditionHelpersKt.kindLabel(kind, isChineseLocale())

val CatalogueRepository.conferences: Flow<List<ConferenceWithInstances>> get() = observeConferences()
/**
 * A null repository state gives an empty field list rather than null.
 */
val CatalogueRepository.fields: Flow<List<DisplayField>> get() = state.map { it?.displayFields.orEmpty() }

val DisplayField.key: String get() = id
/**
 * Only the English name is used for a display field.
 */
val DisplayField.name: String get() = nameEn
val ConferenceEntity.name: String get() = title
val ConferenceEntity.fieldsJson: String? get() = displayFieldIdsJson
val ConferenceWithInstances.editions: List<InstanceWithEvents> get() = instances
val InstanceWithEvents.edition: ConferenceInstanceEntity get() = instance
/**
 * Converts the stored zone choice each time it is read.
 */
val ZoneChoice.zoneId: ZoneId get() = toZoneId()

/** The sheet's colours, from the app's. */
object SheetColors {
    // Each getter is composable and reads the matching `w3.AppColors` value when called, so these
    // colours can only be read from composable code.
    val accent: Color @Composable get() = w3.AppColors.accent
    val primaryText: Color @Composable get() = w3.AppColors.textPrimary
    val secondaryText: Color @Composable get() = w3.AppColors.textSecondary
    val tertiaryText: Color @Composable get() = w3.AppColors.textTertiary
    val controlFill: Color @Composable get() = w3.AppColors.controlBackground
    val separator: Color @Composable get() = w3.AppColors.divider
}
