package app.data.remote

// Kotlin passes no named arguments to Java methods: this copy takes the names callers use
// (edition.copy(submissionEntries = entries)); each unnamed field keeps its current value.

@Suppress("EXTENSION_SHADOWED_BY_MEMBER", "UNCHECKED_CAST")
fun ConferenceInstanceDto.copy(
    year: Int = this.year,
    id: String = this.id,
    link: String? = this.link,
    timeline: List<TimelineEntryDto> = this.timeline as List<TimelineEntryDto>,
    timezone: String? = this.timezone,
    date: String? = this.date,
    place: String? = this.place,
    editionId: String? = this.editionId,
    sourceTimezone: String? = this.sourceTimezone,
    submissionEntries: List<SubmissionEntryDto> = this.submissionEntries as List<SubmissionEntryDto>,
): ConferenceInstanceDto = copy(year, id, link, timeline, timezone, date, place, editionId, sourceTimezone, submissionEntries)
