package app.feature.browse

// Suspend predicate: true when the given count is positive.
internal val positionCheck: suspend (Int) -> Boolean = { count -> count > 0 }
