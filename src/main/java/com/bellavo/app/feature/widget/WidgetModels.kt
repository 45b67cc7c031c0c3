/*
 * Gives the widget code its own names for the snapshot, event, presentation, countdown, grade,
 * palette and size types. Most members are one-line getters that forward to an existing field or
 * method. The two copy overloads rebuild a presentation or countdown and carry over the fields the
 * caller cannot pass. The four functions at the end hand their work to TimelineWidgetKt and return
 * its results, with gradesFor keeping only the WidgetGrade badges. Nothing here holds state.
 */
package com.bellavo.app.feature.widget

import app.widget.WidgetCountdown
import app.widget.WidgetGrade
import app.widget.WidgetPalette
import app.widget.WidgetSize
import com.bellavo.app.feature.widget.WidgetSnapshotStore.ConferenceEvent
import com.bellavo.app.feature.widget.WidgetSnapshotStore.WidgetSnapshot
import java.time.Instant
import java.time.ZoneId

// The widget UI (BellaVoWidget.kt), the gallery and the settings preview read the snapshot, its
// events and the Java widget classes under these names.

internal val WidgetSnapshot.themeMode: String get() = appAppearance
internal val WidgetSnapshot.language: String get() = languageID
internal val WidgetSnapshot.lightAppearance: Boolean get() = light
internal val WidgetSnapshot.gradeSource: String get() = gradeMode
/**
 * Epoch seconds, not milliseconds, since buildWidgetState fills it from now.epochSecond.
 */
internal val WidgetSnapshot.generatedAt: Long get() = generatedAtEpochSeconds
internal val WidgetSnapshot.events: List<ConferenceEvent> get() = items

/**
 * name carries the year and shortName does not: a conference titled Conf with a 2026 edition gives
 * "Conf 2026" and "Conf".
 */
internal val ConferenceEvent.name: String get() = title
internal val ConferenceEvent.shortName: String? get() = conferenceName
internal val ConferenceEvent.dateLabel: String? get() = dateValue
/**
 * Epoch seconds; buildWidgetState treats a value of zero or less as undated when it counts pending
 * editions.
 */
internal val ConferenceEvent.deadline: Long get() = deadlineEpochSeconds
/**
 * The display zone from settings, not the edition's own zone, which stays in sourceTimeZoneId.
 */
internal val ConferenceEvent.timeZone: String get() = displayZoneId
internal val ConferenceEvent.milestoneKey: String? get() = milestoneId
internal val ConferenceEvent.deadlineId: String? get() = eventId
internal val ConferenceEvent.customLabel: String? get() = phaseLabel

/**
 * Rows of any other type are dropped, so this list can be shorter than rows.
 */
internal val WidgetPresentation.visible: List<ConferenceEvent> get() = rows.filterIsInstance<ConferenceEvent>()
internal val WidgetPresentation.earlier: Int get() = before
internal val WidgetPresentation.later: Int get() = after

/**
 * primary and total pass through unchanged, and the given visible list becomes the new rows.
 */
internal fun WidgetPresentation.copy(visible: List<ConferenceEvent> = this.visible, earlier: Int = before, later: Int = after) =
    copy(primary, visible, earlier, later, total)

internal val WidgetCountdown.upcoming: Boolean get() = isActive

/**
 * days and isActive are kept from the receiver.
 */
internal fun WidgetCountdown.copy(text: String = this.text, unit: String? = this.unit) = copy(text, unit, days, isActive)

internal val WidgetGrade.label: String get() = formatLabel()
internal val WidgetGrade.level: String get() = value

internal val WidgetPalette.background: Int get() = backgroundColor
internal val WidgetPalette.mutedColor: Int get() = subtleColor
internal val WidgetPalette.inactiveColor: Int get() = accentColor
internal val WidgetPalette.separatorColor: Int get() = borderColor

internal fun WidgetPalette.urgencyColor(days: Long): Int = getCountdownColor(days)
internal fun WidgetPalette.chipBackground(level: String): Int = getGradeColor(level)
internal fun WidgetPalette.chipText(level: String): Int = getStarColor(level)

/**
 * Design and dp sizes are the same numbers, because both pairs read width and height.
 */
internal val WidgetSize.designWidth: Float get() = width
internal val WidgetSize.designHeight: Float get() = height
internal val WidgetSize.widthDp: Float get() = width
internal val WidgetSize.heightDp: Float get() = height

// Summary lists start at their first row; timelines scroll to keep the primary event in view.
internal val WidgetSize.showsFromStart: Boolean get() = isSummary

internal fun buildPresentation(data: WidgetSnapshot, size: WidgetSize, now: Instant): WidgetPresentation =
    TimelineWidgetKt.buildPresentation(data, size, now)

internal fun countdownFor(event: ConferenceEvent, now: Instant, chinese: Boolean): WidgetCountdown =
    TimelineWidgetKt.countdownLabel(event, now, chinese)

/**
 * Badges that are not WidgetGrade are filtered out.
 */
internal fun gradesFor(event: ConferenceEvent, source: String): List<WidgetGrade> =
    TimelineWidgetKt.extractBadges(event, source).filterIsInstance<WidgetGrade>()

fun buildSnapshot(
    summary: Boolean,
    isChinese: Boolean,
    zoneId: ZoneId,
    effectiveTheme: String,
    lightTheme: Boolean,
    now: Instant,
): WidgetSnapshot = TimelineWidgetKt.buildSnapshot(summary, isChinese, zoneId, effectiveTheme, lightTheme, now)
