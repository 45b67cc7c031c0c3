/*
 * Turns string keys used by UI code into localized Android text. Two maps, built once when the
 * class is initialized, link each key to a string resource id or to a plurals resource id. text
 * and composeText look a key up in the string map; on a hit they read the resource and pass it
 * through formatArgs, and on a miss they return the key itself. quantityText and
 * composeQuantityText try the plurals map first and pick the plural form for the quantity, then
 * format it with the caller's args or, when none are given, with the quantity alone; keys the
 * plurals map lacks fall back to the plain-text path. The composable variants read resources
 * through Compose, take the Context from the composition, and must keep their replace-group and
 * trace calls balanced on every return.
 */
package app.localization;

import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import app.resources.PluralIds;
import app.resources.ResourceIds;

/**
 * Holds only static state and static functions: the class is abstract and declares no instance
 * members, so callers reach it only through its static methods. Both maps are filled in the static
 * initializer before any method can run, and nothing in this class writes to them afterwards, so
 * every lookup sees the same fixed set of keys. Adding a new copy key means adding a pair below. A
 * key missing from both maps is not an error; it comes back as its own text.
 */
public abstract class IosCopyKt {
    // Copy key -> string resource id
    private static final Map textResIds;
    // Copy key -> plurals resource id
    private static final Map quantityResIds;

    // z_2.a, as the entries below call it, is kotlin.TuplesKt.to under its R8 name
    private static final class z_2 {
        /**
         * Builds a kotlin.Pair from its two arguments by delegating to TuplesKt.to. Every entry in
         * both maps goes through it, with the copy key as the first element and a boxed resource
         * id as the second. Nothing is checked here, so a null or repeated key is passed straight
         * on to the map builder, which decides what happens to it.
         */
        static Pair a(Object first, Object second) {
            // Returns the pair unchanged from TuplesKt.to, so first and second keep their order;
            // swapping them would make the maps key on resource ids instead of copy keys, and
            // every lookup would miss.
            return TuplesKt.to(first, second);
        }
    }

    static {
        // mapOf with many pairs yields a read-only map that keeps insertion order. If a key were
        // listed twice, the later pair would silently replace the earlier one, so a duplicated key
        // loses its first resource id with no error. The lookups below match keys exactly and
        // case-sensitively: "common.ok" finds common_ok, while "Common.ok" or "common.ok " misses
        // and is returned unchanged by text. Besides dotted keys, the table holds plain phrases,
        // format-looking strings and single symbols as keys. These are matched as literal text,
        // and a key itself is never passed to the formatter.
        textResIds = MapsKt.mapOf(
                z_2.a("", ResourceIds.emptyText),
                z_2.a("%@ \u00b7 %@", ResourceIds.bulletPairFormat),
                z_2.a("%@ \u00b7 %lldd left", ResourceIds.daysLeftSuffixFormat),
                z_2.a("%@: %@", ResourceIds.labelValueFormat),
                z_2.a("%lld", ResourceIds.countFormat),
                z_2.a("%lldd", ResourceIds.daysCountFormat),
                z_2.a("AI DEADLINES \u00b7 FOLLOWING", ResourceIds.aiDeadlinesFollowing),
                z_2.a("AI conference deadlines", ResourceIds.aiConferenceDeadlines),
                z_2.a("NEXT DEADLINE", ResourceIds.nextDeadline),
                z_2.a("No followed conferences", ResourceIds.noFollowedConferences),
                z_2.a("BellaVo", ResourceIds.appName),
                z_2.a("action.configureReminder", ResourceIds.action_configureReminder),
                z_2.a("action.follow", ResourceIds.action_follow),
                z_2.a("action.followAndRemind", ResourceIds.action_followAndRemind),
                z_2.a("action.following", ResourceIds.action_following),
                z_2.a("action.toggleFollow", ResourceIds.action_toggleFollow),
                z_2.a("action.unfollow", ResourceIds.action_unfollow),
                z_2.a("addConf.abstract", ResourceIds.addConf_abstract),
                z_2.a("addConf.action", ResourceIds.addConf_action),
                z_2.a("addConf.addNode", ResourceIds.addConf_addNode),
                z_2.a("addConf.basic", ResourceIds.addConf_basic),
                z_2.a("addConf.cancel", ResourceIds.addConf_cancel),
                z_2.a("addConf.category", ResourceIds.addConf_category),
                z_2.a("addConf.chooseFields", ResourceIds.addConf_chooseFields),
                z_2.a("addConf.confDates", ResourceIds.addConf_confDates),
                z_2.a("addConf.dateOnlyNotice", ResourceIds.addConf_dateOnlyNotice),
                z_2.a("addConf.deadline", ResourceIds.addConf_deadline),
                z_2.a("addConf.error.abstractOrder", ResourceIds.addConf_error_abstractOrder),
                z_2.a("addConf.error.duplicate", ResourceIds.addConf_error_duplicate),
                z_2.a("addConf.error.editionExists", ResourceIds.addConf_error_editionExists),
                z_2.a("addConf.error.meetingOrder", ResourceIds.addConf_error_meetingOrder),
                z_2.a("addConf.error.name", ResourceIds.addConf_error_name),
                z_2.a("addConf.error.rebuttalOrder", ResourceIds.addConf_error_rebuttalOrder),
                z_2.a("addConf.error.website", ResourceIds.addConf_error_website),
                z_2.a("addConf.existingSeries", ResourceIds.addConf_existingSeries),
                z_2.a("addConf.fullName.optional", ResourceIds.addConf_fullName_optional),
                z_2.a("addConf.fullName.placeholder", ResourceIds.addConf_fullName_placeholder),
                z_2.a("addConf.includeTime", ResourceIds.addConf_includeTime),
                z_2.a("addConf.meetingEnd", ResourceIds.addConf_meetingEnd),
                z_2.a("addConf.meetingStart", ResourceIds.addConf_meetingStart),
                z_2.a("addConf.milestones", ResourceIds.addConf_milestones),
                z_2.a("addConf.notes", ResourceIds.addConf_notes),
                z_2.a("addConf.notes.placeholder", ResourceIds.addConf_notes_placeholder),
                z_2.a("addConf.optional", ResourceIds.addConf_optional),
                z_2.a("addConf.place", ResourceIds.addConf_place),
                z_2.a("addConf.removeNode", ResourceIds.addConf_removeNode),
                z_2.a("addConf.save", ResourceIds.addConf_save),
                z_2.a("addConf.saveError", ResourceIds.addConf_saveError),
                z_2.a("addConf.title", ResourceIds.addConf_title),
                z_2.a("addConf.title.placeholder", ResourceIds.addConf_title_placeholder),
                z_2.a("addConf.unsaved", ResourceIds.addConf_unsaved),
                z_2.a("addConf.website", ResourceIds.addConf_website),
                z_2.a("addConf.year", ResourceIds.addConf_year),
                z_2.a("appUpdate.available", ResourceIds.appUpdate_available),
                z_2.a("appUpdate.availableMessage", ResourceIds.appUpdate_availableMessage),
                z_2.a("appUpdate.check", ResourceIds.appUpdate_check),
                z_2.a("appUpdate.failureMessage", ResourceIds.appUpdate_failureMessage),
                z_2.a("appUpdate.later", ResourceIds.appUpdate_later),
                z_2.a("appUpdate.requiresOS", ResourceIds.appUpdate_requiresOS),
                z_2.a("appUpdate.requiresOSMessage", ResourceIds.appUpdate_requiresOSMessage),
                z_2.a("appUpdate.unableToCheck", ResourceIds.appUpdate_unableToCheck),
                z_2.a("appUpdate.unavailableMessage", ResourceIds.appUpdate_unavailableMessage),
                z_2.a("appUpdate.upToDate", ResourceIds.appUpdate_upToDate),
                z_2.a("appUpdate.upToDateMessage", ResourceIds.appUpdate_upToDateMessage),
                z_2.a("appUpdate.update", ResourceIds.appUpdate_update),
                z_2.a("browse.bucket.closingSoon", ResourceIds.browse_bucket_closingSoon),
                z_2.a("browse.bucket.later", ResourceIds.browse_bucket_later),
                z_2.a("browse.bucket.month", ResourceIds.browse_bucket_month),
                z_2.a("browse.bucket.nextMonth", ResourceIds.browse_bucket_nextMonth),
                z_2.a("browse.bucket.passed", ResourceIds.browse_bucket_passed),
                z_2.a("browse.bucket.thisMonth", ResourceIds.browse_bucket_thisMonth),
                z_2.a("browse.bucket.week", ResourceIds.browse_bucket_week),
                z_2.a("browse.chip.all", ResourceIds.browse_chip_all),
                z_2.a("browse.empty.body", ResourceIds.browse_empty_body),
                z_2.a("browse.empty.title", ResourceIds.browse_empty_title),
                z_2.a("browse.filter", ResourceIds.browse_filter),
                z_2.a("browse.grade.clear", ResourceIds.browse_grade_clear),
                z_2.a("browse.mode.category", ResourceIds.browse_mode_category),
                z_2.a("browse.mode.time", ResourceIds.browse_mode_time),
                z_2.a("browse.search.placeholder", ResourceIds.browse_search_placeholder),
                z_2.a("calendarImport.alarmTime", ResourceIds.calendarImport_alarmTime),
                z_2.a("calendarImport.allDay", ResourceIds.calendarImport_allDay),
                z_2.a("calendarImport.allowAccess", ResourceIds.calendarImport_allowAccess),
                z_2.a("calendarImport.atDeadline", ResourceIds.calendarImport_atDeadline),
                z_2.a("calendarImport.chooseCalendar", ResourceIds.calendarImport_chooseCalendar),
                z_2.a("calendarImport.clearSelection", ResourceIds.calendarImport_clearSelection),
                z_2.a("calendarImport.conflictTitle", ResourceIds.calendarImport_conflictTitle),
                z_2.a("calendarImport.continueImport", ResourceIds.calendarImport_continueImport),
                z_2.a("calendarImport.deletedCount", ResourceIds.calendarImport_deletedCount),
                z_2.a("calendarImport.deletedMessage", ResourceIds.calendarImport_deletedMessage),
                z_2.a("calendarImport.destination", ResourceIds.calendarImport_destination),
                z_2.a("calendarImport.editedCount", ResourceIds.calendarImport_editedCount),
                z_2.a("calendarImport.editedMessage", ResourceIds.calendarImport_editedMessage),
                z_2.a("calendarImport.emptyRange", ResourceIds.calendarImport_emptyRange),
                z_2.a("calendarImport.events", ResourceIds.calendarImport_events),
                z_2.a("calendarImport.extraAlarm", ResourceIds.calendarImport_extraAlarm),
                z_2.a("calendarImport.importCount", ResourceIds.calendarImport_importCount),
                z_2.a("calendarImport.importing", ResourceIds.calendarImport_importing),
                z_2.a("calendarImport.invalidCalendar", ResourceIds.calendarImport_invalidCalendar),
                z_2.a("calendarImport.newEventsCalendar", ResourceIds.calendarImport_newEventsCalendar),
                z_2.a("calendarImport.noCalendars", ResourceIds.calendarImport_noCalendars),
                z_2.a("calendarImport.oneDayBefore", ResourceIds.calendarImport_oneDayBefore),
                z_2.a("calendarImport.oneHourBefore", ResourceIds.calendarImport_oneHourBefore),
                z_2.a("calendarImport.openSettings", ResourceIds.calendarImport_openSettings),
                z_2.a("calendarImport.options", ResourceIds.calendarImport_options),
                z_2.a("calendarImport.permissionMessage", ResourceIds.calendarImport_permissionMessage),
                z_2.a("calendarImport.permissionTitle", ResourceIds.calendarImport_permissionTitle),
                z_2.a("calendarImport.preciseAlarmsOnly", ResourceIds.calendarImport_preciseAlarmsOnly),
                z_2.a("calendarImport.range", ResourceIds.calendarImport_range),
                z_2.a("calendarImport.recreate", ResourceIds.calendarImport_recreate),
                z_2.a("calendarImport.replaceDates", ResourceIds.calendarImport_replaceDates),
                z_2.a("calendarImport.restricted", ResourceIds.calendarImport_restricted),
                z_2.a("calendarImport.result.added", ResourceIds.calendarImport_result_added),
                z_2.a("calendarImport.result.empty", ResourceIds.calendarImport_result_empty),
                z_2.a("calendarImport.result.failed", ResourceIds.calendarImport_result_failed),
                z_2.a("calendarImport.result.protected", ResourceIds.calendarImport_result_protected),
                z_2.a("calendarImport.result.skipped", ResourceIds.calendarImport_result_skipped),
                z_2.a("calendarImport.result.updated", ResourceIds.calendarImport_result_updated),
                z_2.a("calendarImport.retryNeeded", ResourceIds.calendarImport_retryNeeded),
                z_2.a("calendarImport.selectAll", ResourceIds.calendarImport_selectAll),
                z_2.a("calendarImport.status.deleted", ResourceIds.calendarImport_status_deleted),
                z_2.a("calendarImport.status.edited", ResourceIds.calendarImport_status_edited),
                z_2.a("calendarImport.status.imported", ResourceIds.calendarImport_status_imported),
                z_2.a("calendarImport.status.new", ResourceIds.calendarImport_status_new),
                z_2.a("calendarImport.status.unavailable", ResourceIds.calendarImport_status_unavailable),
                z_2.a("calendarImport.status.update", ResourceIds.calendarImport_status_update),
                z_2.a("catalog.all", ResourceIds.catalog_all),
                z_2.a("catalog.allFields", ResourceIds.catalog_allFields),
                z_2.a("catalog.awaitingNext", ResourceIds.catalog_awaitingNext),
                z_2.a("catalog.dayJump", ResourceIds.catalog_dayJump),
                z_2.a("catalog.fieldUnassigned", ResourceIds.catalog_fieldUnassigned),
                z_2.a("catalog.futureFollowed", ResourceIds.catalog_futureFollowed),
                z_2.a("catalog.futureMissing", ResourceIds.catalog_futureMissing),
                z_2.a("catalog.mode", ResourceIds.catalog_mode),
                z_2.a("catalog.openSubmissions", ResourceIds.catalog_openSubmissions),
                z_2.a("catalog.pastMilestones", ResourceIds.catalog_pastMilestones),
                z_2.a("catalog.pending", ResourceIds.catalog_pending),
                z_2.a("catalog.rounds", ResourceIds.catalog_rounds),
                z_2.a("catalog.search", ResourceIds.catalog_search),
                z_2.a("catalog.searchScope", ResourceIds.catalog_searchScope),
                z_2.a("catalog.showControls", ResourceIds.catalog_showControls),
                z_2.a("catalog.sort", ResourceIds.catalog_sort),
                z_2.a("catalog.sortDate", ResourceIds.catalog_sortDate),
                z_2.a("catalog.sortDeadline", ResourceIds.catalog_sortDeadline),
                z_2.a("catalog.sortName", ResourceIds.catalog_sortName),
                z_2.a("catalog.submissionClosed", ResourceIds.catalog_submissionClosed),
                z_2.a("catalog.upcoming", ResourceIds.catalog_upcoming),
                z_2.a("category.AI", ResourceIds.category_AI),
                z_2.a("category.CA", ResourceIds.category_CA),
                z_2.a("category.CG", ResourceIds.category_CG),
                z_2.a("category.CHI", ResourceIds.category_CHI),
                z_2.a("category.Cyber", ResourceIds.category_Cyber),
                z_2.a("category.DM", ResourceIds.category_DM),
                z_2.a("category.Interdisc", ResourceIds.category_Interdisc),
                z_2.a("category.NW", ResourceIds.category_NW),
                z_2.a("category.SE", ResourceIds.category_SE),
                z_2.a("category.TCS", ResourceIds.category_TCS),
                z_2.a("common.cancel", ResourceIds.common_cancel),
                z_2.a("common.clear", ResourceIds.common_clear),
                z_2.a("common.done", ResourceIds.common_done),
                z_2.a("common.ok", ResourceIds.common_ok),
                z_2.a("common.retry", ResourceIds.common_retry),
                z_2.a("common.save", ResourceIds.common_save),
                z_2.a("conference.noUpcoming", ResourceIds.conference_noUpcoming),
                z_2.a("countdown.dDays", ResourceIds.countdown_dDays),
                z_2.a("countdown.day", ResourceIds.countdown_day),
                z_2.a("countdown.dayShort", ResourceIds.countdown_dayShort),
                z_2.a("countdown.days", ResourceIds.countdown_days),
                z_2.a("countdown.detail", ResourceIds.countdown_detail),
                z_2.a("countdown.hourShort", ResourceIds.countdown_hourShort),
                z_2.a("countdown.minuteShort", ResourceIds.countdown_minuteShort),
                z_2.a("countdown.passed", ResourceIds.countdown_passed),
                z_2.a("countdown.secondShort", ResourceIds.countdown_secondShort),
                z_2.a("d", ResourceIds.daySuffix),
                z_2.a("days left", ResourceIds.daysLeft),
                z_2.a("deadline.abstract", ResourceIds.deadline_abstract),
                z_2.a("deadline.abstract.schedule", ResourceIds.deadline_abstract_schedule),
                z_2.a("deadline.abstract.short", ResourceIds.deadline_abstract_short),
                z_2.a("deadline.cameraReady", ResourceIds.deadline_cameraReady),
                z_2.a("deadline.conferenceDate", ResourceIds.deadline_conferenceDate),
                z_2.a("deadline.fullPaper", ResourceIds.deadline_fullPaper),
                z_2.a("deadline.fullPaper.schedule", ResourceIds.deadline_fullPaper_schedule),
                z_2.a("deadline.fullPaper.short", ResourceIds.deadline_fullPaper_short),
                z_2.a("deadline.notification", ResourceIds.deadline_notification),
                z_2.a("deadline.other", ResourceIds.deadline_other),
                z_2.a("deadline.rebuttal", ResourceIds.deadline_rebuttal),
                z_2.a("deadline.rebuttalStart", ResourceIds.deadline_rebuttalStart),
                z_2.a("deadline.reviewsReleased", ResourceIds.deadline_reviewsReleased),
                z_2.a("detail.acceptanceRate", ResourceIds.detail_acceptanceRate),
                z_2.a("detail.acceptanceRate.accepted", ResourceIds.detail_acceptanceRate_accepted),
                z_2.a("detail.acceptanceRate.acceptedLabel", ResourceIds.detail_acceptanceRate_acceptedLabel),
                z_2.a("detail.acceptanceRate.counts", ResourceIds.detail_acceptanceRate_counts),
                z_2.a("detail.acceptanceRate.submitted", ResourceIds.detail_acceptanceRate_submitted),
                z_2.a("detail.acceptanceRate.submittedLabel", ResourceIds.detail_acceptanceRate_submittedLabel),
                z_2.a("detail.acceptanceRate.yearLabel", ResourceIds.detail_acceptanceRate_yearLabel),
                z_2.a("detail.backButton", ResourceIds.detail_backButton),
                z_2.a("detail.conferenceInfo", ResourceIds.detail_conferenceInfo),
                z_2.a("detail.displayTz", ResourceIds.detail_displayTz),
                z_2.a("detail.editReminders", ResourceIds.detail_editReminders),
                z_2.a("detail.history", ResourceIds.detail_history),
                z_2.a("detail.lessHistory", ResourceIds.detail_lessHistory),
                z_2.a("detail.meetingDates", ResourceIds.detail_meetingDates),
                z_2.a("detail.meetingLocation", ResourceIds.detail_meetingLocation),
                z_2.a("detail.moreHistory", ResourceIds.detail_moreHistory),
                z_2.a("detail.nextDeadline", ResourceIds.detail_nextDeadline),
                z_2.a("detail.rebuttalActive", ResourceIds.detail_rebuttalActive),
                z_2.a("detail.rebuttalEndMissing", ResourceIds.detail_rebuttalEndMissing),
                z_2.a("detail.rebuttalStartMissing", ResourceIds.detail_rebuttalStartMissing),
                z_2.a("detail.shareButton", ResourceIds.detail_shareButton),
                z_2.a("detail.timeline", ResourceIds.detail_timeline),
                z_2.a("field.ai", ResourceIds.field_ai),
                z_2.a("field.data", ResourceIds.field_data),
                z_2.a("field.database", ResourceIds.field_database),
                z_2.a("field.hci", ResourceIds.field_hci),
                z_2.a("field.interdisciplinary", ResourceIds.field_interdisciplinary),
                z_2.a("field.networks", ResourceIds.field_networks),
                z_2.a("field.nlp", ResourceIds.field_nlp),
                z_2.a("field.robotics", ResourceIds.field_robotics),
                z_2.a("field.security", ResourceIds.field_security),
                z_2.a("field.software", ResourceIds.field_software),
                z_2.a("field.systems", ResourceIds.field_systems),
                z_2.a("field.theory", ResourceIds.field_theory),
                z_2.a("field.vision", ResourceIds.field_vision),
                z_2.a("fields.clear", ResourceIds.fields_clear),
                z_2.a("fields.search", ResourceIds.fields_search),
                z_2.a("fields.title", ResourceIds.fields_title),
                z_2.a("filter.any", ResourceIds.filter_any),
                z_2.a("filter.category", ResourceIds.filter_category),
                z_2.a("filter.ccf", ResourceIds.filter_ccf),
                z_2.a("filter.core", ResourceIds.filter_core),
                z_2.a("filter.daysWithin", ResourceIds.filter_daysWithin),
                z_2.a("filter.hidePassed", ResourceIds.filter_hidePassed),
                z_2.a("filter.onlyFollowed", ResourceIds.filter_onlyFollowed),
                z_2.a("filter.range", ResourceIds.filter_range),
                z_2.a("filter.reset", ResourceIds.filter_reset),
                z_2.a("filter.title", ResourceIds.filter_title),
                z_2.a("filter.unranked", ResourceIds.filter_unranked),
                z_2.a("followed.completed", ResourceIds.followed_completed),
                z_2.a("followed.current", ResourceIds.followed_current),
                z_2.a("followed.empty.body", ResourceIds.followed_empty_body),
                z_2.a("followed.empty.title", ResourceIds.followed_empty_title),
                z_2.a("followed.history", ResourceIds.followed_history),
                z_2.a("followed.later", ResourceIds.followed_later),
                z_2.a("followed.near", ResourceIds.followed_near),
                z_2.a("followed.passed", ResourceIds.followed_passed),
                z_2.a("followed.title", ResourceIds.followed_title),
                z_2.a("followed.urgent", ResourceIds.followed_urgent),
                z_2.a("followed.waiting", ResourceIds.followed_waiting),
                z_2.a("h", ResourceIds.hourSuffix),
                z_2.a("h5:", ResourceIds.h5Label),
                z_2.a("launch.importing", ResourceIds.launch_importing),
                z_2.a("launch.preparing", ResourceIds.launch_preparing),
                z_2.a("launch.tagline", ResourceIds.launch_tagline),
                z_2.a("live.details", ResourceIds.live_details),
                z_2.a("live.ended", ResourceIds.live_ended),
                z_2.a("live.preview.compact", ResourceIds.live_preview_compact),
                z_2.a("live.preview.expanded", ResourceIds.live_preview_expanded),
                z_2.a("live.preview.lock", ResourceIds.live_preview_lock),
                z_2.a("live.preview.minimal", ResourceIds.live_preview_minimal),
                z_2.a("live.preview.title", ResourceIds.live_preview_title),
                z_2.a("live.remainingTime", ResourceIds.live_remainingTime),
                z_2.a("liveactivity.remaining", ResourceIds.liveactivity_remaining),
                z_2.a("m", ResourceIds.minuteSuffix),
                z_2.a("milestone.dateOnly", ResourceIds.milestone_dateOnly),
                z_2.a("milestone.source", ResourceIds.milestone_source),
                z_2.a("milestone.waitingTime", ResourceIds.milestone_waitingTime),
                z_2.a("notif.dueInDays", ResourceIds.notif_dueInDays),
                z_2.a("notif.dueToday", ResourceIds.notif_dueToday),
                z_2.a("notifications.followPermission.body", ResourceIds.notifications_followPermission_body),
                z_2.a("notifications.followPermission.later", ResourceIds.notifications_followPermission_later),
                z_2.a("notifications.followPermission.settings", ResourceIds.notifications_followPermission_settings),
                z_2.a("notifications.followPermission.title", ResourceIds.notifications_followPermission_title),
                z_2.a("reminder.addExact", ResourceIds.reminder_addExact),
                z_2.a("reminder.addTime", ResourceIds.reminder_addTime),
                z_2.a("reminder.advanced", ResourceIds.reminder_advanced),
                z_2.a("reminder.appNotification", ResourceIds.reminder_appNotification),
                z_2.a("reminder.calendarDayHelp", ResourceIds.reminder_calendarDayHelp),
                z_2.a("reminder.capacity", ResourceIds.reminder_capacity),
                z_2.a("reminder.clearExact", ResourceIds.reminder_clearExact),
                z_2.a("reminder.countFormat", ResourceIds.reminder_countFormat),
                z_2.a("reminder.custom.title", ResourceIds.reminder_custom_title),
                z_2.a("reminder.customBody", ResourceIds.reminder_customBody),
                z_2.a("reminder.customBodyPlaceholder", ResourceIds.reminder_customBodyPlaceholder),
                z_2.a("reminder.dailyCount", ResourceIds.reminder_dailyCount),
                z_2.a("reminder.dailyCountFormat", ResourceIds.reminder_dailyCountFormat),
                z_2.a("reminder.dayCount", ResourceIds.reminder_dayCount),
                z_2.a("reminder.discard", ResourceIds.reminder_discard),
                z_2.a("reminder.duplicateTimes", ResourceIds.reminder_duplicateTimes),
                z_2.a("reminder.edit", ResourceIds.reminder_edit),
                z_2.a("reminder.enabled", ResourceIds.reminder_enabled),
                z_2.a("reminder.eventSection", ResourceIds.reminder_eventSection),
                z_2.a("reminder.exactEnabled", ResourceIds.reminder_exactEnabled),
                z_2.a("reminder.exactMinutes", ResourceIds.reminder_exactMinutes),
                z_2.a("reminder.hasReminder", ResourceIds.reminder_hasReminder),
                z_2.a("reminder.interval", ResourceIds.reminder_interval),
                z_2.a("reminder.interval.custom", ResourceIds.reminder_interval_custom),
                z_2.a("reminder.interval.daily", ResourceIds.reminder_interval_daily),
                z_2.a("reminder.interval.every2", ResourceIds.reminder_interval_every2),
                z_2.a("reminder.interval.every3", ResourceIds.reminder_interval_every3),
                z_2.a("reminder.interval.everyN", ResourceIds.reminder_interval_everyN),
                z_2.a("reminder.keepEditing", ResourceIds.reminder_keepEditing),
                z_2.a("reminder.leadDays", ResourceIds.reminder_leadDays),
                z_2.a("reminder.leadDaysValue", ResourceIds.reminder_leadDaysValue),
                z_2.a("reminder.legacyPlanKept", ResourceIds.reminder_legacyPlanKept),
                z_2.a("reminder.modify", ResourceIds.reminder_modify),
                z_2.a("reminder.nextMonth", ResourceIds.reminder_nextMonth),
                z_2.a("reminder.nextScheduled", ResourceIds.reminder_nextScheduled),
                z_2.a("reminder.noAvailableTime", ResourceIds.reminder_noAvailableTime),
                z_2.a("reminder.noReminderDay", ResourceIds.reminder_noReminderDay),
                z_2.a("reminder.nodeActions", ResourceIds.reminder_nodeActions),
                z_2.a("reminder.notificationsPaused", ResourceIds.reminder_notificationsPaused),
                z_2.a("reminder.onceStartDay", ResourceIds.reminder_onceStartDay),
                z_2.a("reminder.pausedByUnfollow", ResourceIds.reminder_pausedByUnfollow),
                z_2.a("reminder.permissionDenied", ResourceIds.reminder_permissionDenied),
                z_2.a("reminder.preset.daysBefore", ResourceIds.reminder_preset_daysBefore),
                z_2.a("reminder.preset.sameDay", ResourceIds.reminder_preset_sameDay),
                z_2.a("reminder.preset.timeOfDay", ResourceIds.reminder_preset_timeOfDay),
                z_2.a("reminder.preset.title", ResourceIds.reminder_preset_title),
                z_2.a("reminder.preview", ResourceIds.reminder_preview),
                z_2.a("reminder.preview.both", ResourceIds.reminder_preview_both),
                z_2.a("reminder.preview.customOnly", ResourceIds.reminder_preview_customOnly),
                z_2.a("reminder.preview.presetOnly", ResourceIds.reminder_preview_presetOnly),
                z_2.a("reminder.previewCalendar", ResourceIds.reminder_previewCalendar),
                z_2.a("reminder.previewFormat", ResourceIds.reminder_previewFormat),
                z_2.a("reminder.previewNotScheduled", ResourceIds.reminder_previewNotScheduled),
                z_2.a("reminder.previewOff", ResourceIds.reminder_previewOff),
                z_2.a("reminder.previousMonth", ResourceIds.reminder_previousMonth),
                z_2.a("reminder.removeLastTime", ResourceIds.reminder_removeLastTime),
                z_2.a("reminder.replacePlan", ResourceIds.reminder_replacePlan),
                z_2.a("reminder.restoreSavedRules", ResourceIds.reminder_restoreSavedRules),
                z_2.a("reminder.resumeNode", ResourceIds.reminder_resumeNode),
                z_2.a("reminder.resumePending", ResourceIds.reminder_resumePending),
                z_2.a("reminder.ruleOff", ResourceIds.reminder_ruleOff),
                z_2.a("reminder.ruleOn", ResourceIds.reminder_ruleOn),
                z_2.a("reminder.savedPlan", ResourceIds.reminder_savedPlan),
                z_2.a("reminder.scheduledCount", ResourceIds.reminder_scheduledCount),
                z_2.a("reminder.selectTime", ResourceIds.reminder_selectTime),
                z_2.a("reminder.start", ResourceIds.reminder_start),
                z_2.a("reminder.startedNoFuture", ResourceIds.reminder_startedNoFuture),
                z_2.a("reminder.startedPermissionNeeded", ResourceIds.reminder_startedPermissionNeeded),
                z_2.a("reminder.stop", ResourceIds.reminder_stop),
                z_2.a("reminder.summary.both", ResourceIds.reminder_summary_both),
                z_2.a("reminder.summary.customLine", ResourceIds.reminder_summary_customLine),
                z_2.a("reminder.summary.customOnly", ResourceIds.reminder_summary_customOnly),
                z_2.a("reminder.summary.daily", ResourceIds.reminder_summary_daily),
                z_2.a("reminder.summary.detailFormat", ResourceIds.reminder_summary_detailFormat),
                z_2.a("reminder.summary.everyN", ResourceIds.reminder_summary_everyN),
                z_2.a("reminder.summary.off", ResourceIds.reminder_summary_off),
                z_2.a("reminder.summary.on", ResourceIds.reminder_summary_on),
                z_2.a("reminder.summary.presetLine", ResourceIds.reminder_summary_presetLine),
                z_2.a("reminder.summary.presetOnly", ResourceIds.reminder_summary_presetOnly),
                z_2.a("reminder.summary.tapToConfigure", ResourceIds.reminder_summary_tapToConfigure),
                z_2.a("reminder.summary.totalN", ResourceIds.reminder_summary_totalN),
                z_2.a("reminder.templateZoneHelp", ResourceIds.reminder_templateZoneHelp),
                z_2.a("reminder.timeIndex", ResourceIds.reminder_timeIndex),
                z_2.a("reminder.timesOfDay", ResourceIds.reminder_timesOfDay),
                z_2.a("reminder.timezone", ResourceIds.reminder_timezone),
                z_2.a("reminder.title", ResourceIds.reminder_title),
                z_2.a("reminder.unsaved", ResourceIds.reminder_unsaved),
                z_2.a("reminder.waitingRules", ResourceIds.reminder_waitingRules),
                z_2.a("s", ResourceIds.secondSuffix),
                z_2.a("schedule.calendarAlarm", ResourceIds.schedule_calendarAlarm),
                z_2.a("schedule.calendarDeleted", ResourceIds.schedule_calendarDeleted),
                z_2.a("schedule.calendarUserEdited", ResourceIds.schedule_calendarUserEdited),
                z_2.a("schedule.conferenceDay", ResourceIds.schedule_conferenceDay),
                z_2.a("schedule.dayNodes", ResourceIds.schedule_dayNodes),
                z_2.a("schedule.empty.title", ResourceIds.schedule_empty_title),
                z_2.a("schedule.exportAll", ResourceIds.schedule_exportAll),
                z_2.a("schedule.exportConfirm", ResourceIds.schedule_exportConfirm),
                z_2.a("schedule.exportDone", ResourceIds.schedule_exportDone),
                z_2.a("schedule.exportDone.body", ResourceIds.schedule_exportDone_body),
                z_2.a("schedule.exportFailed", ResourceIds.schedule_exportFailed),
                z_2.a("schedule.exportNoDefaultCalendar", ResourceIds.schedule_exportNoDefaultCalendar),
                z_2.a("schedule.exportPermissionDenied", ResourceIds.schedule_exportPermissionDenied),
                z_2.a("schedule.exportPreviewHelp", ResourceIds.schedule_exportPreviewHelp),
                z_2.a("schedule.exportSummary", ResourceIds.schedule_exportSummary),
                z_2.a("schedule.exportToCalendar", ResourceIds.schedule_exportToCalendar),
                z_2.a("schedule.marker.abstract", ResourceIds.schedule_marker_abstract),
                z_2.a("schedule.marker.decision", ResourceIds.schedule_marker_decision),
                z_2.a("schedule.marker.fullPaper", ResourceIds.schedule_marker_fullPaper),
                z_2.a("schedule.marker.reviews", ResourceIds.schedule_marker_reviews),
                z_2.a("schedule.mode.calendar", ResourceIds.schedule_mode_calendar),
                z_2.a("schedule.mode.timeline", ResourceIds.schedule_mode_timeline),
                z_2.a("schedule.noEvents", ResourceIds.schedule_noEvents),
                z_2.a("schedule.nodePassed", ResourceIds.schedule_nodePassed),
                z_2.a("schedule.ongoing", ResourceIds.schedule_ongoing),
                z_2.a("schedule.overwriteEdited", ResourceIds.schedule_overwriteEdited),
                z_2.a("schedule.pastNodes", ResourceIds.schedule_pastNodes),
                z_2.a("schedule.rangeEnd", ResourceIds.schedule_rangeEnd),
                z_2.a("schedule.rangeStart", ResourceIds.schedule_rangeStart),
                z_2.a("schedule.recreateMissing", ResourceIds.schedule_recreateMissing),
                z_2.a("schedule.selectedCount", ResourceIds.schedule_selectedCount),
                z_2.a("schedule.showPast", ResourceIds.schedule_showPast),
                z_2.a("schedule.targetCalendar", ResourceIds.schedule_targetCalendar),
                z_2.a("schedule.today", ResourceIds.schedule_today),
                z_2.a("schedule.withinMinute", ResourceIds.schedule_withinMinute),
                z_2.a("settings.about", ResourceIds.settings_about),
                z_2.a("settings.about.information", ResourceIds.settings_about_information),
                z_2.a("settings.appearance", ResourceIds.settings_appearance),
                z_2.a("settings.appearanceDark", ResourceIds.settings_appearanceDark),
                z_2.a("settings.appearanceLight", ResourceIds.settings_appearanceLight),
                z_2.a("settings.appearanceSystem", ResourceIds.settings_appearanceSystem),
                z_2.a("settings.autoAddCalendar", ResourceIds.settings_autoAddCalendar),
                z_2.a("settings.calendarNotSet", ResourceIds.settings_calendarNotSet),
                z_2.a("settings.calendarSet", ResourceIds.settings_calendarSet),
                z_2.a("settings.calendarSettings", ResourceIds.settings_calendarSettings),
                z_2.a("settings.contentUnavailable", ResourceIds.settings_contentUnavailable),
                z_2.a("settings.dailyReminderTime", ResourceIds.settings_dailyReminderTime),
                z_2.a("settings.dailyReminderTime.help", ResourceIds.settings_dailyReminderTime_help),
                z_2.a("settings.data", ResourceIds.settings_data),
                z_2.a("settings.dataSnapshot", ResourceIds.settings_dataSnapshot),
                z_2.a("settings.dataSupport", ResourceIds.settings_dataSupport),
                z_2.a("settings.dataUpdate", ResourceIds.settings_dataUpdate),
                z_2.a("settings.defaultHour", ResourceIds.settings_defaultHour),
                z_2.a("settings.defaultReminders", ResourceIds.settings_defaultReminders),
                z_2.a("settings.defaultReminders.help", ResourceIds.settings_defaultReminders_help),
                z_2.a("settings.display", ResourceIds.settings_display),
                z_2.a("settings.displayTimeZone", ResourceIds.settings_displayTimeZone),
                z_2.a("settings.exportFollowed", ResourceIds.settings_exportFollowed),
                z_2.a("settings.feedback", ResourceIds.settings_feedback),
                z_2.a("settings.feedback.contact", ResourceIds.settings_feedback_contact),
                z_2.a("settings.feedback.copied", ResourceIds.settings_feedback_copied),
                z_2.a("settings.feedback.copy", ResourceIds.settings_feedback_copy),
                z_2.a("settings.feedback.diagnostics", ResourceIds.settings_feedback_diagnostics),
                z_2.a("settings.feedback.message", ResourceIds.settings_feedback_message),
                z_2.a("settings.feedback.noAutomaticSend", ResourceIds.settings_feedback_noAutomaticSend),
                z_2.a("settings.feedback.noMail", ResourceIds.settings_feedback_noMail),
                z_2.a("settings.feedback.openMail", ResourceIds.settings_feedback_openMail),
                z_2.a("settings.feedback.subject", ResourceIds.settings_feedback_subject),
                z_2.a("settings.getAppUpdate", ResourceIds.settings_getAppUpdate),
                z_2.a("settings.help", ResourceIds.settings_help),
                z_2.a("settings.help.body", ResourceIds.settings_help_body),
                z_2.a("settings.help.calendar.body", ResourceIds.settings_help_calendar_body),
                z_2.a("settings.help.calendar.title", ResourceIds.settings_help_calendar_title),
                z_2.a("settings.help.follow.body", ResourceIds.settings_help_follow_body),
                z_2.a("settings.help.follow.title", ResourceIds.settings_help_follow_title),
                z_2.a("settings.help.liveActivity.body", ResourceIds.settings_help_liveActivity_body),
                z_2.a("settings.help.liveActivity.title", ResourceIds.settings_help_liveActivity_title),
                z_2.a("settings.help.reminders.body", ResourceIds.settings_help_reminders_body),
                z_2.a("settings.help.reminders.title", ResourceIds.settings_help_reminders_title),
                z_2.a("settings.help.timezone.body", ResourceIds.settings_help_timezone_body),
                z_2.a("settings.help.timezone.title", ResourceIds.settings_help_timezone_title),
                z_2.a("settings.help.updates.body", ResourceIds.settings_help_updates_body),
                z_2.a("settings.help.updates.title", ResourceIds.settings_help_updates_title),
                z_2.a("settings.help.widgets.body", ResourceIds.settings_help_widgets_body),
                z_2.a("settings.help.widgets.title", ResourceIds.settings_help_widgets_title),
                z_2.a("settings.helpFeedback", ResourceIds.settings_helpFeedback),
                z_2.a("settings.iCloudSync", ResourceIds.settings_iCloudSync),
                z_2.a("settings.language", ResourceIds.settings_language),
                z_2.a("settings.language.english", ResourceIds.settings_language_english),
                z_2.a("settings.language.restartHint", ResourceIds.settings_language_restartHint),
                z_2.a("settings.language.restartTitle", ResourceIds.settings_language_restartTitle),
                z_2.a("settings.language.system", ResourceIds.settings_language_system),
                z_2.a("settings.language.zhHans", ResourceIds.settings_language_zhHans),
                z_2.a("settings.language.zhHant", ResourceIds.settings_language_zhHant),
                z_2.a("settings.languageSystem", ResourceIds.settings_languageSystem),
                z_2.a("settings.lastSync", ResourceIds.settings_lastSync),
                z_2.a("settings.liveActivity", ResourceIds.settings_liveActivity),
                z_2.a("settings.liveActivity.unavailable", ResourceIds.settings_liveActivity_unavailable),
                z_2.a("settings.notSet", ResourceIds.settings_notSet),
                z_2.a("settings.notificationAllowed", ResourceIds.settings_notificationAllowed),
                z_2.a("settings.notificationLimitHelp", ResourceIds.settings_notificationLimitHelp),
                z_2.a("settings.notificationNotAllowed", ResourceIds.settings_notificationNotAllowed),
                z_2.a("settings.notificationStatus", ResourceIds.settings_notificationStatus),
                z_2.a("settings.notifications", ResourceIds.settings_notifications),
                z_2.a("settings.notifications.denied", ResourceIds.settings_notifications_denied),
                z_2.a("settings.notifications.enable", ResourceIds.settings_notifications_enable),
                z_2.a("settings.notifications.needsAttention", ResourceIds.settings_notifications_needsAttention),
                z_2.a("settings.notifications.noRules", ResourceIds.settings_notifications_noRules),
                z_2.a("settings.notifications.notRequested", ResourceIds.settings_notifications_notRequested),
                z_2.a("settings.notifications.page", ResourceIds.settings_notifications_page),
                z_2.a("settings.notifications.partial", ResourceIds.settings_notifications_partial),
                z_2.a("settings.notifications.permission", ResourceIds.settings_notifications_permission),
                z_2.a("settings.notifications.permissionNeeded", ResourceIds.settings_notifications_permissionNeeded),
                z_2.a("settings.notifications.quiet", ResourceIds.settings_notifications_quiet),
                z_2.a("settings.notifications.recheck", ResourceIds.settings_notifications_recheck),
                z_2.a("settings.notifications.scheduled", ResourceIds.settings_notifications_scheduled),
                z_2.a("settings.notifications.scheduling", ResourceIds.settings_notifications_scheduling),
                z_2.a("settings.notifications.temporary", ResourceIds.settings_notifications_temporary),
                z_2.a("settings.notifications.waiting", ResourceIds.settings_notifications_waiting),
                z_2.a("settings.off", ResourceIds.settings_off),
                z_2.a("settings.openSystemSettings", ResourceIds.settings_openSystemSettings),
                z_2.a("settings.pickCalendar", ResourceIds.settings_pickCalendar),
                z_2.a("settings.privacy", ResourceIds.settings_privacy),
                z_2.a("settings.privacy.body", ResourceIds.settings_privacy_body),
                z_2.a("settings.ranking", ResourceIds.settings_ranking),
                z_2.a("settings.refreshNow", ResourceIds.settings_refreshNow),
                z_2.a("settings.reminders.advance", ResourceIds.settings_reminders_advance),
                z_2.a("settings.reminders.advanceStart", ResourceIds.settings_reminders_advanceStart),
                z_2.a("settings.reminders.chooseDate", ResourceIds.settings_reminders_chooseDate),
                z_2.a("settings.reminders.clear", ResourceIds.settings_reminders_clear),
                z_2.a("settings.reminders.custom", ResourceIds.settings_reminders_custom),
                z_2.a("settings.reminders.dailyHelp", ResourceIds.settings_reminders_dailyHelp),
                z_2.a("settings.reminders.editDaily", ResourceIds.settings_reminders_editDaily),
                z_2.a("settings.reminders.editFrequency", ResourceIds.settings_reminders_editFrequency),
                z_2.a("settings.reminders.example", ResourceIds.settings_reminders_example),
                z_2.a("settings.reminders.exampleDeadline", ResourceIds.settings_reminders_exampleDeadline),
                z_2.a("settings.reminders.legacyFrequency", ResourceIds.settings_reminders_legacyFrequency),
                z_2.a("settings.reminders.legacyHelp", ResourceIds.settings_reminders_legacyHelp),
                z_2.a("settings.reminders.mode", ResourceIds.settings_reminders_mode),
                z_2.a("settings.reminders.mode.daily", ResourceIds.settings_reminders_mode_daily),
                z_2.a("settings.reminders.mode.none", ResourceIds.settings_reminders_mode_none),
                z_2.a("settings.reminders.mode.selectedDays", ResourceIds.settings_reminders_mode_selectedDays),
                z_2.a("settings.reminders.plan", ResourceIds.settings_reminders_plan),
                z_2.a("settings.reminders.repeat", ResourceIds.settings_reminders_repeat),
                z_2.a("settings.reminders.repeat.every", ResourceIds.settings_reminders_repeat_every),
                z_2.a("settings.reminders.repeat.once", ResourceIds.settings_reminders_repeat_once),
                z_2.a("settings.reminders.scheduleHelp", ResourceIds.settings_reminders_scheduleHelp),
                z_2.a("settings.reminders.selectedCount", ResourceIds.settings_reminders_selectedCount),
                z_2.a("settings.reminders.selectedHelp", ResourceIds.settings_reminders_selectedHelp),
                z_2.a("settings.reminders.start", ResourceIds.settings_reminders_start),
                z_2.a("settings.reminders.startBefore", ResourceIds.settings_reminders_startBefore),
                z_2.a("settings.reminders.usePreset", ResourceIds.settings_reminders_usePreset),
                z_2.a("settings.showCCFGrade", ResourceIds.settings_showCCFGrade),
                z_2.a("settings.showCOREGrade", ResourceIds.settings_showCOREGrade),
                z_2.a("settings.source", ResourceIds.settings_source),
                z_2.a("settings.sourceLink", ResourceIds.settings_sourceLink),
                z_2.a("settings.timezone.search", ResourceIds.settings_timezone_search),
                z_2.a("settings.update.automaticHelp", ResourceIds.settings_update_automaticHelp),
                z_2.a("settings.update.checked", ResourceIds.settings_update_checked),
                z_2.a("settings.update.checking", ResourceIds.settings_update_checking),
                z_2.a("settings.update.failed", ResourceIds.settings_update_failed),
                z_2.a("settings.update.generated", ResourceIds.settings_update_generated),
                z_2.a("settings.update.keptOffline", ResourceIds.settings_update_keptOffline),
                z_2.a("settings.update.lastCheck", ResourceIds.settings_update_lastCheck),
                z_2.a("settings.update.record", ResourceIds.settings_update_record),
                z_2.a("settings.update.retry", ResourceIds.settings_update_retry),
                z_2.a("settings.update.unchecked", ResourceIds.settings_update_unchecked),
                z_2.a("settings.version", ResourceIds.settings_version),
                z_2.a("settings.widgets.addInstructions", ResourceIds.settings_widgets_addInstructions),
                z_2.a("settings.widgets.allFollowed", ResourceIds.settings_widgets_allFollowed),
                z_2.a("settings.widgets.clearUnresolved", ResourceIds.settings_widgets_clearUnresolved),
                z_2.a("settings.widgets.conferences", ResourceIds.settings_widgets_conferences),
                z_2.a("settings.widgets.configure", ResourceIds.settings_widgets_configure),
                z_2.a("settings.widgets.display", ResourceIds.settings_widgets_display),
                z_2.a("settings.widgets.findConferences", ResourceIds.settings_widgets_findConferences),
                z_2.a("settings.widgets.following", ResourceIds.settings_widgets_following),
                z_2.a("settings.widgets.gradeMode", ResourceIds.settings_widgets_gradeMode),
                z_2.a("settings.widgets.gradeMode.ccf", ResourceIds.settings_widgets_gradeMode_ccf),
                z_2.a("settings.widgets.gradeMode.core", ResourceIds.settings_widgets_gradeMode_core),
                z_2.a("settings.widgets.gradeMode.none", ResourceIds.settings_widgets_gradeMode_none),
                z_2.a("settings.widgets.homeScreen", ResourceIds.settings_widgets_homeScreen),
                z_2.a("settings.widgets.howToHome", ResourceIds.settings_widgets_howToHome),
                z_2.a("settings.widgets.howToLock", ResourceIds.settings_widgets_howToLock),
                z_2.a("settings.widgets.lockScreen", ResourceIds.settings_widgets_lockScreen),
                z_2.a("settings.widgets.nextNode", ResourceIds.settings_widgets_nextNode),
                z_2.a("settings.widgets.noFollowed", ResourceIds.settings_widgets_noFollowed),
                z_2.a("settings.widgets.noPreciseMilestones", ResourceIds.settings_widgets_noPreciseMilestones),
                z_2.a("settings.widgets.previewHelp", ResourceIds.settings_widgets_previewHelp),
                z_2.a("settings.widgets.previewSettings", ResourceIds.settings_widgets_previewSettings),
                z_2.a("settings.widgets.section", ResourceIds.settings_widgets_section),
                z_2.a("settings.widgets.selected", ResourceIds.settings_widgets_selected),
                z_2.a("settings.widgets.selectedEmpty", ResourceIds.settings_widgets_selectedEmpty),
                z_2.a("settings.widgets.subtitle", ResourceIds.settings_widgets_subtitle),
                z_2.a("settings.widgets.title", ResourceIds.settings_widgets_title),
                z_2.a("settings.widgets.unresolved", ResourceIds.settings_widgets_unresolved),
                z_2.a("share.appearance", ResourceIds.share_appearance),
                z_2.a("share.export", ResourceIds.share_export),
                z_2.a("share.generatedAt", ResourceIds.share_generatedAt),
                z_2.a("share.getApp", ResourceIds.share_getApp),
                z_2.a("share.lessThanDay", ResourceIds.share_lessThanDay),
                z_2.a("share.milestones", ResourceIds.share_milestones),
                z_2.a("share.passed", ResourceIds.share_passed),
                z_2.a("share.photoPermission", ResourceIds.share_photoPermission),
                z_2.a("share.photoRestricted", ResourceIds.share_photoRestricted),
                z_2.a("share.remaining", ResourceIds.share_remaining),
                z_2.a("share.renderFailed", ResourceIds.share_renderFailed),
                z_2.a("share.retry", ResourceIds.share_retry),
                z_2.a("share.saveError", ResourceIds.share_saveError),
                z_2.a("share.saveFailed", ResourceIds.share_saveFailed),
                z_2.a("share.saveToPhotos", ResourceIds.share_saveToPhotos),
                z_2.a("share.saved", ResourceIds.share_saved),
                z_2.a("share.saving", ResourceIds.share_saving),
                z_2.a("share.sharedVia", ResourceIds.share_sharedVia),
                z_2.a("share.style.dark", ResourceIds.share_style_dark),
                z_2.a("share.style.light", ResourceIds.share_style_light),
                z_2.a("share.title", ResourceIds.share_title),
                z_2.a("share.today", ResourceIds.share_today),
                z_2.a("storage.recovery.body", ResourceIds.storage_recovery_body),
                z_2.a("storage.recovery.title", ResourceIds.storage_recovery_title),
                z_2.a("sync.refreshFailed", ResourceIds.sync_refreshFailed),
                z_2.a("sync.refreshFailedBody", ResourceIds.sync_refreshFailedBody),
                z_2.a("tab.browse", ResourceIds.tab_browse),
                z_2.a("tab.followed", ResourceIds.tab_followed),
                z_2.a("tab.mine", ResourceIds.tab_mine),
                z_2.a("tab.schedule", ResourceIds.tab_schedule),
                z_2.a("tablet.selectConference", ResourceIds.tablet_selectConference),
                z_2.a("tablet.selectConference.body", ResourceIds.tablet_selectConference_body),
                z_2.a("tz.allLocations", ResourceIds.tz_allLocations),
                z_2.a("tz.aoe", ResourceIds.tz_aoe),
                z_2.a("tz.aoeDescription", ResourceIds.tz_aoeDescription),
                z_2.a("tz.city.beijingShanghai", ResourceIds.tz_city_beijingShanghai),
                z_2.a("tz.common", ResourceIds.tz_common),
                z_2.a("tz.current", ResourceIds.tz_current),
                z_2.a("tz.fixed", ResourceIds.tz_fixed),
                z_2.a("tz.named", ResourceIds.tz_named),
                z_2.a("tz.region.asia", ResourceIds.tz_region_asia),
                z_2.a("tz.region.australia", ResourceIds.tz_region_australia),
                z_2.a("tz.region.europe", ResourceIds.tz_region_europe),
                z_2.a("tz.region.middleEast", ResourceIds.tz_region_middleEast),
                z_2.a("tz.region.northAmerica", ResourceIds.tz_region_northAmerica),
                z_2.a("tz.system", ResourceIds.tz_system),
                z_2.a("tz.utcDescription", ResourceIds.tz_utcDescription),
                z_2.a("updates.badge", ResourceIds.updates_badge),
                z_2.a("updates.current", ResourceIds.updates_current),
                z_2.a("updates.detected", ResourceIds.updates_detected),
                z_2.a("updates.notRecorded", ResourceIds.updates_notRecorded),
                z_2.a("updates.observedHelp", ResourceIds.updates_observedHelp),
                z_2.a("updates.previous", ResourceIds.updates_previous),
                z_2.a("updates.title", ResourceIds.updates_title),
                z_2.a("widget.advance", ResourceIds.widget_advance),
                z_2.a("widget.allNodes", ResourceIds.widget_allNodes),
                z_2.a("widget.automatic", ResourceIds.widget_automatic),
                z_2.a("widget.chooseConference", ResourceIds.widget_chooseConference),
                z_2.a("widget.chooseConferences", ResourceIds.widget_chooseConferences),
                z_2.a("widget.conferenceCount", ResourceIds.widget_conferenceCount),
                z_2.a("widget.configuration.conference", ResourceIds.widget_configuration_conference),
                z_2.a("widget.configuration.description", ResourceIds.widget_configuration_description),
                z_2.a("widget.configuration.node", ResourceIds.widget_configuration_node),
                z_2.a("widget.configuration.title", ResourceIds.widget_configuration_title),
                z_2.a("widget.dateOnly", ResourceIds.widget_dateOnly),
                z_2.a("widget.datePending", ResourceIds.widget_datePending),
                z_2.a("widget.daysCount", ResourceIds.widget_daysCount),
                z_2.a("widget.daysLeft", ResourceIds.widget_daysLeft),
                z_2.a("widget.daysShort", ResourceIds.widget_daysShort),
                z_2.a("widget.description", ResourceIds.widget_description),
                z_2.a("widget.earlier", ResourceIds.widget_earlier),
                z_2.a("widget.earlierCount", ResourceIds.widget_earlierCount),
                z_2.a("widget.ended", ResourceIds.widget_ended),
                z_2.a("widget.hoursShort", ResourceIds.widget_hoursShort),
                z_2.a("widget.instructions.edit", ResourceIds.widget_instructions_edit),
                z_2.a("widget.instructions.home", ResourceIds.widget_instructions_home),
                z_2.a("widget.instructions.lock", ResourceIds.widget_instructions_lock),
                z_2.a("widget.later", ResourceIds.widget_later),
                z_2.a("widget.laterCount", ResourceIds.widget_laterCount),
                z_2.a("widget.lessThanDay", ResourceIds.widget_lessThanDay),
                z_2.a("widget.list.dark", ResourceIds.widget_list_dark),
                z_2.a("widget.list.light", ResourceIds.widget_list_light),
                z_2.a("widget.minutesShort", ResourceIds.widget_minutesShort),
                z_2.a("widget.moreConferences", ResourceIds.widget_moreConferences),
                z_2.a("widget.noDates", ResourceIds.widget_noDates),
                z_2.a("widget.noFollowed", ResourceIds.widget_noFollowed),
                z_2.a("widget.noUpcoming", ResourceIds.widget_noUpcoming),
                z_2.a("widget.nodeUnavailable", ResourceIds.widget_nodeUnavailable),
                z_2.a("widget.pendingCount", ResourceIds.widget_pendingCount),
                z_2.a("widget.preview.appearance", ResourceIds.widget_preview_appearance),
                z_2.a("widget.preview.automaticDescription", ResourceIds.widget_preview_automaticDescription),
                z_2.a("widget.preview.awake", ResourceIds.widget_preview_awake),
                z_2.a("widget.preview.content", ResourceIds.widget_preview_content),
                z_2.a("widget.preview.dark", ResourceIds.widget_preview_dark),
                z_2.a("widget.preview.findConferences", ResourceIds.widget_preview_findConferences),
                z_2.a("widget.preview.home", ResourceIds.widget_preview_home),
                z_2.a("widget.preview.homeDescription", ResourceIds.widget_preview_homeDescription),
                z_2.a("widget.preview.light", ResourceIds.widget_preview_light),
                z_2.a("widget.preview.lock", ResourceIds.widget_preview_lock),
                z_2.a("widget.preview.lockAppearance", ResourceIds.widget_preview_lockAppearance),
                z_2.a("widget.preview.lockDescription", ResourceIds.widget_preview_lockDescription),
                z_2.a("widget.preview.nodeDescription", ResourceIds.widget_preview_nodeDescription),
                z_2.a("widget.preview.only", ResourceIds.widget_preview_only),
                z_2.a("widget.preview.surface", ResourceIds.widget_preview_surface),
                z_2.a("widget.preview.timelineDescription", ResourceIds.widget_preview_timelineDescription),
                z_2.a("widget.sample.abstract", ResourceIds.widget_sample_abstract),
                z_2.a("widget.sample.cameraReady", ResourceIds.widget_sample_cameraReady),
                z_2.a("widget.sample.notification", ResourceIds.widget_sample_notification),
                z_2.a("widget.sample.paper", ResourceIds.widget_sample_paper),
                z_2.a("widget.sample.rebuttal", ResourceIds.widget_sample_rebuttal),
                z_2.a("widget.sample.rebuttalSubmission", ResourceIds.widget_sample_rebuttalSubmission),
                z_2.a("widget.singleNode", ResourceIds.widget_singleNode),
                z_2.a("widget.small.dark", ResourceIds.widget_small_dark),
                z_2.a("widget.small.light", ResourceIds.widget_small_light),
                z_2.a("widget.style.circular", ResourceIds.widget_style_circular),
                z_2.a("widget.style.inline", ResourceIds.widget_style_inline),
                z_2.a("widget.style.large", ResourceIds.widget_style_large),
                z_2.a("widget.style.medium", ResourceIds.widget_style_medium),
                z_2.a("widget.style.rectangular", ResourceIds.widget_style_rectangular),
                z_2.a("widget.style.small", ResourceIds.widget_style_small),
                z_2.a("widget.style.summaryLarge", ResourceIds.widget_style_summaryLarge),
                z_2.a("widget.style.summaryMedium", ResourceIds.widget_style_summaryMedium),
                z_2.a("widget.summary.all", ResourceIds.widget_summary_all),
                z_2.a("widget.summary.conferences", ResourceIds.widget_summary_conferences),
                z_2.a("widget.summary.configuration", ResourceIds.widget_summary_configuration),
                z_2.a("widget.summary.dark", ResourceIds.widget_summary_dark),
                z_2.a("widget.summary.description", ResourceIds.widget_summary_description),
                z_2.a("widget.summary.light", ResourceIds.widget_summary_light),
                z_2.a("widget.summary.scope", ResourceIds.widget_summary_scope),
                z_2.a("widget.summary.selected", ResourceIds.widget_summary_selected),
                z_2.a("widget.timeline", ResourceIds.widget_timeline),
                z_2.a("widget.timeline.configuration", ResourceIds.widget_timeline_configuration),
                z_2.a("widget.timeline.description", ResourceIds.widget_timeline_description),
                z_2.a("widget.today", ResourceIds.widget_today),
                z_2.a("widget.unavailable", ResourceIds.widget_unavailable),
                z_2.a("widget.upcoming", ResourceIds.widget_upcoming),
                z_2.a("widget.viewAll", ResourceIds.widget_viewAll),
                z_2.a("widget.waitingDates", ResourceIds.widget_waitingDates),
                z_2.a("\u00b7", ResourceIds.middleDot),
                z_2.a("\u2192", ResourceIds.rightArrow),
                z_2.a("\uff1a", ResourceIds.fullwidthColon));
        // Every key in this map also appears in textResIds. For these keys, text and composeText
        // still return the plain string, while quantityText and composeQuantityText take the
        // plural route. A key present only in textResIds makes the quantity variants fall back to
        // plain text, and the quantity is ignored. To give an existing key plural handling, add
        // its pair here; the text entry can stay, because the quantity functions check this map
        // first.
        quantityResIds = MapsKt.mapOf(
                z_2.a("%@ \u00b7 %lldd left", PluralIds.countdownLeft),
                z_2.a("calendarImport.deletedCount", PluralIds.deletedCount),
                z_2.a("calendarImport.editedCount", PluralIds.editedCount),
                z_2.a("calendarImport.importCount", PluralIds.importCount),
                z_2.a("calendarImport.result.added", PluralIds.resultAdded),
                z_2.a("calendarImport.result.failed", PluralIds.resultFailed),
                z_2.a("calendarImport.result.protected", PluralIds.resultProtected),
                z_2.a("calendarImport.result.skipped", PluralIds.resultSkipped),
                z_2.a("calendarImport.result.updated", PluralIds.resultUpdated),
                z_2.a("countdown.dDays", PluralIds.countdownDDays),
                z_2.a("detail.acceptanceRate.accepted", PluralIds.acceptanceAccepted),
                z_2.a("detail.acceptanceRate.submitted", PluralIds.acceptanceSubmitted),
                z_2.a("filter.daysWithin", PluralIds.filterDaysWithin),
                z_2.a("notif.dueInDays", PluralIds.notifDueInDays),
                z_2.a("reminder.countFormat", PluralIds.reminderCountFormat),
                z_2.a("reminder.dailyCountFormat", PluralIds.reminderDailyCountFormat),
                z_2.a("reminder.exactMinutes", PluralIds.reminderExactMinutes),
                z_2.a("reminder.interval.everyN", PluralIds.reminderIntervalEveryN),
                z_2.a("reminder.leadDaysValue", PluralIds.reminderLeadDaysValue),
                z_2.a("reminder.preset.daysBefore", PluralIds.reminderPresetDaysBefore),
                z_2.a("reminder.preview.both", PluralIds.reminderPreviewBoth),
                z_2.a("reminder.preview.presetOnly", PluralIds.reminderPreviewPresetOnly),
                z_2.a("reminder.scheduledCount", PluralIds.reminderScheduledCount),
                z_2.a("reminder.summary.customLine", PluralIds.reminderSummaryCustomLine),
                z_2.a("reminder.summary.everyN", PluralIds.reminderSummaryEveryN),
                z_2.a("schedule.selectedCount", PluralIds.scheduleSelectedCount),
                z_2.a("settings.reminders.repeat.every", PluralIds.settingsRepeatEvery),
                z_2.a("settings.reminders.selectedCount", PluralIds.settingsSelectedCount),
                z_2.a("settings.reminders.startBefore", PluralIds.settingsStartBefore),
                z_2.a("widget.conferenceCount", PluralIds.widgetConferenceCount),
                z_2.a("widget.daysCount", PluralIds.widgetDaysCount),
                z_2.a("widget.earlierCount", PluralIds.widgetEarlierCount),
                z_2.a("widget.laterCount", PluralIds.widgetLaterCount),
                z_2.a("widget.moreConferences", PluralIds.widgetMoreConferences),
                z_2.a("widget.pendingCount", PluralIds.widgetPendingCount));
    }

    /**
     * Final step shared by all four public lookups: formats an already resolved resource string
     * with the given arguments in the locale of the supplied Context. The locale comes from the
     * Context's configuration, not from Locale.getDefault(), so digits and separators follow the
     * configuration that Context carries. An empty args array short-circuits, so a stored string
     * containing percent signs comes back exactly as stored and cannot raise a format exception
     * when no arguments are given.
     */
    private static final String formatArgs(String value, Context context, Object[] args) {
        // Only a non-empty array triggers String.format. With zero args the text passes through
        // untouched; for example, a resource holding "100%" stays "100%" instead of being read as
        // an incomplete specifier and throwing.
        if (args.length != 0) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // Takes the first entry of the configuration's locale list, the one with the highest
            // priority. With a list of German then English, German rules apply, so formatting 1.5
            // with %.1f gives "1,5" rather than "1.5".
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            // Copies the caller's array, so the array handed to String.format below is a fresh one
            // and not the one the caller passed in.
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            // Formats with the explicit locale. If the argument types or count do not fit the
            // specifiers in the resource, String.format throws; for example, %d given a String
            // raises IllegalFormatConversionException. The exception propagates out of whichever
            // public method called this one. Arguments beyond those the pattern refers to are
            // ignored by the formatter, so passing extra values does not fail.
            String formatted = String.format(locale, value, Arrays.copyOf(argsCopy, argsCopy.length));
            // Asserts that the formatted result is non-null before it replaces value; a failure
            // would report the expression as "format(...)".
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            // Reassigning the parameter lets the single return below serve both the formatted case
            // and the empty-args case without a second exit.
            value = formatted;
        }

        // Returns either the formatted text or, when args was empty, the original string
        // unchanged.
        return value;
    }

    /**
     * Plural-aware lookup for code outside Compose. On a plurals-map hit,
     * Resources.getQuantityString chooses the form for quantity under the locale's plural rules,
     * then formatArgs fills it. On a miss, it defers to text with the same args and drops
     * quantity. Worked case: quantityText(ctx, "widget.daysCount", 3) resolves
     * PluralIds.widgetDaysCount, selects the form for 3 and formats it with [3]. quantityText(ctx,
     * "tab.browse", 3) has no plural entry and returns text(ctx, "tab.browse").
     */
    public static final String quantityText(Context context, String key, int quantity, Object... args) {
        // Each parameter is checked for null before any map or resource access, so a null context,
        // key or args fails at once with an exception naming that parameter.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(args, "args");
        // A plain exact-match get on the static map. A null result means the key has no plural
        // resource, and control skips to the text fallback at the end.
        Integer pluralId = (Integer) quantityResIds.get(key);
        // Only a mapped key reaches getQuantityString. An unmapped key never touches the plurals
        // resources, so it cannot throw a resource-not-found error on this path.
        if (pluralId != null) {
            int resId = pluralId;
            // getQuantityString picks among the resource's forms, such as one or other, by the
            // plural category the locale assigns to quantity. Here the number only chooses the
            // form; this call does not insert it into the text. Zero and negative quantities are
            // passed straight through to the platform's plural selection.
            String quantityString = context.getResources().getQuantityString(resId, quantity);
            if (quantityString != null) {
                Object[] formatValues;
                // Without explicit args the quantity itself fills the format
                if (args.length == 0) {
                    // Boxing the quantity into a one-element Integer array makes formatArgs see a
                    // non-empty array and actually format. A form like "%d days" with quantity 3
                    // becomes "3 days"; an empty array would skip formatting and leave "%d" in the
                    // output.
                    formatValues = new Integer[]{quantity};
                } else {
                    // When the caller passes args, they replace the quantity completely. quantity
                    // then only picks the form, so a pattern that shows the count must receive it
                    // again inside args, e.g. quantityText(ctx, key, 2, 2, name).
                    formatValues = args;
                }

                // Hands the chosen form to formatArgs, which formats in the first locale of this
                // Context's configuration.
                return formatArgs(quantityString, context, formatValues);
            }
        }

        // Fallback for keys absent from quantityResIds: args are copied into a new varargs array
        // for text, and quantity plays no part. Every plural key also exists in textResIds, so
        // reaching here means the key is either a non-plural text key, which resolves normally, or
        // unknown, in which case text returns the key itself.
        return text(context, key, Arrays.copyOf(args, args.length));
    }

    /**
     * Compose version of quantityText with the same plural-then-text lookup. It reads the plural
     * form through Compose's pluralStringResource and takes the Context for formatting from
     * LocalContext instead of a parameter. The changed bitmask carries the caller's per-parameter
     * change information, and masked slices of it are forwarded to the composables called here.
     * Worked case: composeQuantityText("widget.laterCount", 4, emptyArray, ...) resolves
     * PluralIds.widgetLaterCount, selects the form for 4 and formats it with [4].
     */
    public static final String composeQuantityText(String key, int quantity, Object[] args, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(args, "args");
        // This composer.startReplaceGroup(...) call is matched by one composer.endReplaceGroup() at the end of each return path,
        // and the nested composer.startReplaceGroup below by another. An early return added anywhere in this
        // method has to make the same number of B calls as the R calls made before it. The
        // constant passed here also appears in the ComposerKt.traceEventStart call just below.
        composer.startReplaceGroup(-985374943);
        // Each ComposerKt.traceEventStart issued under an ComposerKt.isTraceInProgress() check is paired with an ComposerKt.traceEventEnd under the same check
        // before returning. Both exits below keep that pairing.
        if (ComposerKt.isTraceInProgress()) {
            // The label string and the constant only identify this call in trace output. Nothing
            // else reads them, and the block runs only while a trace is being recorded.
            ComposerKt.traceEventStart(-985374943, changed, -1, "com.bellavo.app.core.localization.iosQuantityText (IosCopy.kt:23)");
        }

        // The key is looked up between the two group starts. The lookup is an ordinary map read
        // with no composer calls, so its position does not change the group structure.
        Integer pluralId = (Integer) quantityResIds.get(key);
        // Opens a group around the branch that may call composeText. In Compose, a composable call
        // made on only one side of a condition sits in its own replace group, so that switching
        // branches between recompositions replaces that group instead of misaligning the slots
        // after it. The non-null branch closes this group at once, leaving it empty; the null
        // branch closes it only after composeText returns.
        composer.startReplaceGroup(-190747826);
        if (pluralId == null) {
            // For keys without a plural entry, this delegates to composeText inside the nested
            // group, copying args and passing changed & 14. That mask keeps bits 1 to 3, which
            // Compose's convention assigns to the first parameter. key is the first parameter of
            // both functions, so its change state carries over while quantity's bits are dropped.
            // quantity is not used on this path.
            String fallback = composeText(key, Arrays.copyOf(args, args.length), composer, changed & 14);
            // This closes the nested pair before the trace cleanup. The final composer.endReplaceGroup() below
            // closes the outer one.
            composer.endReplaceGroup();
            // Tracing is ended after the nested group is closed and before the outer one, the
            // reverse of the order in which the outer group and the trace were opened on entry.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            // Closes the outer group opened on entry. The text returned is whatever composeText
            // produced, which for an unknown key is the key itself.
            composer.endReplaceGroup();
            return fallback;
        } else {
            // Unboxes the plural id; past this point the lookup result is known to be non-null.
            int resId = pluralId;
            // Closes the nested group before any composable call on this branch, so
            // pluralStringResource below runs in the outer group. Moving this call after
            // pluralStringResource would put that read inside the conditional group and change the
            // group structure this branch produces.
            composer.endReplaceGroup();
            // changed & 112 keeps bits 4 to 6, this function's slot for its second parameter,
            // quantity. That lines up with the second parameter of pluralStringResource, count.
            // Like getQuantityString, this call only selects the form; the count is inserted later
            // by formatArgs.
            String pluralString = StringResources_androidKt.pluralStringResource(resId, quantity, composer, changed & 112);
            // Reads the Context through the composer's composition-local lookup. The first locale
            // in its configuration drives the number formatting in formatArgs, so a Context
            // provided lower in the tree changes the output here.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] formatValues;
            // Same rule as quantityText: with no args, the quantity is the only format argument,
            // so 4 put into "%d later" gives "4 later". With args, quantity has only selected the
            // form and must be repeated in args if the pattern shows it.
            if (args.length == 0) {
                formatValues = new Integer[]{quantity};
            } else {
                formatValues = args;
            }

            // formatArgs runs after both composer reads. A mismatch between args and the
            // specifiers in the chosen form throws from here into the caller's composition.
            String result = formatArgs(pluralString, context, formatValues);
            // Mirrors the trace check of the fallback branch, so a trace started on entry is ended
            // on this path too.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            // Closes the outer group. On this path the nested group was already closed, empty,
            // before pluralStringResource.
            composer.endReplaceGroup();
            // Returns the formatted plural text. This branch never calls composeText, so
            // composeText's own group and trace event do not appear for plural keys.
            return result;
        }
    }

    /**
     * Lookup for plain copy outside Compose: the exact key maps to a string id, Context.getString
     * reads it, and formatArgs fills it in the Context's first locale. On a miss the key is
     * returned as is and args are ignored, so text(ctx, "missing.key", 5) yields "missing.key" and
     * cannot raise a format exception. On a hit with args, the args must fit the resource's
     * specifiers; a resource "%1$s: %2$s" with ("Deadline", "Friday") gives "Deadline: Friday".
     */
    public static final String text(Context context, String key, Object... args) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(args, "args");
        // A single get on the static map with no normalization of case, whitespace or separators,
        // so the key must match an entry in textResIds character for character.
        Integer stringId = (Integer) textResIds.get(key);
        if (stringId != null) {
            int resId = stringId;
            // Reads the string for this Context's current configuration, so the language follows
            // the Context passed in. An id with no resource behind it makes the platform throw
            // Resources.NotFoundException instead of falling back to the key.
            String string = context.getString(resId);
            if (string != null) {
                // Formats only when args is non-empty; a call with no args returns the resource
                // text exactly as stored.
                return formatArgs(string, context, args);
            }
        }

        // Unknown keys come back unchanged, so input that has no table entry is returned as
        // written; args are not applied to it.
        return key;
    }

    /**
     * Composable counterpart of text. It uses the same exact-key lookup and the same formatting in
     * the composer's Context locale, and returns the key unformatted when nothing matches. The
     * single composer.startReplaceGroup(...) made on entry is matched by exactly one composer.endReplaceGroup() on each of the
     * two return paths.
     */
    public static final String composeText(String key, Object[] args, Composer composer, int changed) {
        // The parameter checks run before the group is opened, so a null key or args fails before
        // any composer call and leaves no group to close.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(args, "args");
        // The integer is this function's replace-group key; the same value reappears as the trace
        // key below.
        composer.startReplaceGroup(2060091017);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2060091017, changed, -1, "com.bellavo.app.core.localization.iosText (IosCopy.kt:11)");
        }

        // The map read happens inside the group but is not a composable call, so the hit and miss
        // paths differ in the group's contents only by the stringResource call.
        Integer stringId = (Integer) textResIds.get(key);
        if (stringId != null) {
            int resId = stringId;
            // Passes a changed value of 0, so stringResource receives no change information for
            // resId. An id with no resource behind it makes the resource read throw rather than
            // return the key.
            String string = StringResources_androidKt.stringResource(resId, composer, 0);
            // Fetches the composition's Context only on the hit path. The first locale in its
            // configuration is the one formatArgs uses, so a Context provided lower in the tree
            // changes number formatting here.
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // With empty args, as in composeText("tab.browse", emptyArray, ...), the resource text
            // is returned as read. With args, it is formatted and can throw on a specifier
            // mismatch.
            String result = formatArgs(string, context, args);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            // Closes the entry group only after the trace has ended, the same order the miss
            // branch uses.
            composer.endReplaceGroup();
            return result;
        } else {
            // The miss branch repeats the ComposerKt.traceEventEnd check and the closing composer.endReplaceGroup() so the pairing
            // made on entry holds here too. Returning early without them would leave the counts
            // unbalanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

            composer.endReplaceGroup();
            // Returns the key itself with args unused; composeQuantityText's fallback for an
            // unknown key therefore also ends with that key.
            return key;
        }
    }
}
