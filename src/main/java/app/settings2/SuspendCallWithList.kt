package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallWithList(
    private val catalogue: CatalogueRepository,
    private val hour: Int,
    private val minute: Int,
    private val days: List<Int>,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // Named arguments keep the lead and repeat days from being swapped if the parameter order changes.
        catalogue.saveReminderTimes(
            leadDays = hour,
            intervalDays = minute,
            times = days,
            enabled = enabled,
        )
    }
}
