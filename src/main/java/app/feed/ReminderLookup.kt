package app.feed

import app.edition.EditionBuilder
import app.edition.ItemTimeLookup
import app.preferences.AppPreferences
import app.preferences.CustomEditionDraft

private class ReminderLookup(
    private val repository: CatalogueRepository,
    private val draft: CustomEditionDraft,
    private val settings: AppPreferences,
) {
    /**
     * Saves the draft as an edition, using the first conference with a matching title as the base,
     * or none.
     */
    suspend operator fun invoke() {
        // Match an existing conference by title, ignoring case and surrounding whitespace.
        val existingConference = repository.database.reminderDao().getAllInstances().firstOrNull { conference ->
            conference.conference.title.equals(draft.title.trim(), ignoreCase = true)
        }
        val instance = EditionBuilder.build(
            baseConference = existingConference,
            draft = draft,
            preferences = settings,
        )
        // The conference row is written before its instance events. Stale reminder entries are
        // removed afterwards, and the next reminder is recomputed for this title and year.
        repository.database.reminderDao().updateEvents(
            listOf(instance.eventEntity),
        )
        repository.database.reminderDao().insertEvents(
            listOf(ItemTimeLookup.lookup(instance.instanceEntity, setOf(instance.reminderState))),
        )
        repository.database.reminderDao().deleteInstances(instance.reminderEntries)
        repository.database.reminderDao().updateNextReminder(
            instance.eventEntity.title,
            instance.instanceEntity.year,
        )
    }
}
