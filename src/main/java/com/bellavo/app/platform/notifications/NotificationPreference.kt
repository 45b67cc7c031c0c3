package com.bellavo.app.platform.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Stores the app-wide notification switch through [store], then lets the shown notifications
 * follow it: switching off removes every notification the app shows. Reminders already queued
 * check the switch when they fire.
 */
suspend fun applyNotificationPreference(context: Context, enabled: Boolean, store: suspend () -> Unit) {
    store()
    if (!enabled) NotificationManagerCompat.from(context).cancelAll()
}
