package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallWithList(
    private val catalogue: CatalogueRepository,
    private val leadDays: Int,
    private val intervalDays: Int,
    private val timesOfDayMinutes: List<Int>,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        // Named arguments keep the lead and repeat days from being swapped if the parameter order changes.
        catalogue.saveReminderTimes(
            leadDays = leadDays,
            intervalDays = intervalDays,
            times = timesOfDayMinutes,
            enabled = enabled,
        )
    }
}
