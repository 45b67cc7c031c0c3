package com.bellavo.app.feature.widget

import app.conferences.ConferenceWithInstances
import app.preferences.AppPreferences
import java.time.Instant
import java.util.Locale

/**
 * One conference of the catalogue with its editions and their deadline events: the app's catalogue
 * state holds a list of these, and WidgetSnapshotStore.updateFromBundles turns it into a snapshot.
 */
typealias WidgetBundle = ConferenceWithInstances

/**
 * Every deadline event of every followed edition becomes one item, in catalogue order; the
 * presentation sorts them later. An event's submission is its submission entry, or the edition
 * when it has none. Inactive events are never picked automatically, and with the "selected"
 * widget selection only the conferences named in widgetSelectedConferences reach the summary
 * widgets. A followed edition without a single dated event counts as pending.
 */
fun buildWidgetState(
    bundles: List<WidgetBundle>,
    settings: AppPreferences,
    now: Instant,
): WidgetSnapshotStore.WidgetSnapshot {
    val zoneId = settings.displayTimeZone.toZoneId().id
    val summaryAll = settings.widgetSelectionMode != "selected"
    val followed = bundles.flatMap { bundle ->
        bundle.instances.filter { it.instance.isFollowed }.map { bundle.conference to it }
    }
    val items = followed.flatMap { (conference, edition) ->
        val instance = edition.instance
        edition.events.mapIndexed { index, event ->
            WidgetSnapshotStore.ConferenceEvent(
                title = "${conference.title} ${instance.year}",
                kind = event.kind,
                deadlineEpochSeconds = event.deadlineEpochSeconds,
                editionUid = instance.uid,
                conferenceTitle = conference.title,
                displayZoneId = zoneId,
                id = event.id,
                submissionId = event.entryId ?: instance.uid,
                milestoneId = event.milestoneId,
                conferenceName = conference.title,
                year = instance.year,
                ccfGrade = conference.ccf,
                coreGrade = conference.core,
                automaticEligible = event.isActive,
                summaryEligible = summaryAll || conference.title in settings.widgetSelectedConferences,
                eventId = event.eventId,
                sourceTimeZoneId = instance.timezone,
                phaseLabel = event.phaseLabel,
                sourceOrder = index,
            )
        }
    }
    return WidgetSnapshotStore.WidgetSnapshot(
        items = items,
        languageID = settings.language,
        appAppearance = settings.appearance.name.lowercase(Locale.ROOT),
        light = settings.widgetLight,
        gradeMode = settings.widgetGradeDisplay,
        selectedSubmissionId = settings.widgetSingleSubmissionId,
        followedCount = followed.size,
        pendingCount = followed.count { (_, edition) -> edition.events.none { it.deadlineEpochSeconds > 0L } },
        generatedAtEpochSeconds = now.epochSecond,
        error = settings.lastSyncError,
    )
}
