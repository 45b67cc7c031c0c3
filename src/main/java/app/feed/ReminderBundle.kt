/*
 * Builds an EditionVisuals from loosely typed inputs, taking visible instances from the pair's
 * first element and followed instances from its second.
 */
package app.feed

import app.conferences.ConferenceWithInstances
import app.preferences.AppPreferences
import kotlin.Pair

private class ReminderBundle {
    /**
     * Generic erasure leaves these list casts unchecked, so wrong element types fail only when
     * elements are read.
     */
    fun create(
        events: Pair<*, *>,
        settings: AppPreferences,
        upcoming: List<Any>,
        reminders: List<Any>,
        resources: List<Any>,
    ): EditionVisuals = EditionVisuals(
        visibleInstances = events.first as List<ConferenceWithInstances>,
        settings = settings,
        upcomingReminders = upcoming as List<UpcomingEditionReminder>,
        recentAlerts = reminders as List<ReminderAlert>,
        diagnostics = resources as List<NotificationDiagnostic>,
        followedInstances = events.second as List<ConferenceWithInstances>,
    )
}
