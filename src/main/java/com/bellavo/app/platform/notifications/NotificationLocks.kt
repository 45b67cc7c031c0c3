package com.bellavo.app.platform.notifications

import kotlinx.coroutines.sync.Mutex

/** Keeps countdown refreshes, and switching the countdown on or off, from interleaving. */
object NotificationLocks {
    val refreshMutex = Mutex()
}
