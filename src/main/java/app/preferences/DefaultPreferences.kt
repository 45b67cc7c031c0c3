package app.preferences

/**
 * The preferences of a fresh install, for Kotlin callers that write `AppPreferences()`: every
 * field takes the default of AppPreferences' default-argument constructor (all 27 mask bits set,
 * so the placeholders passed here are never read).
 */
fun AppPreferences(): AppPreferences = AppPreferences(
    null, null, null, null, null, 0, 0, null, 0, 0, null, false, false, null, false, false, false, null, null,
    false, null, null, null, null, null, null, null, 0x07FFFFFF, null,
)
