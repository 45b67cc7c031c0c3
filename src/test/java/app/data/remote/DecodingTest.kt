/*
 * Decodes a small hand-written snapshot with the default Json, which rejects unknown keys, so
 * every key in it must be known to the DTOs. It checks the nested path from payload through
 * conference, edition and entry to milestone, the mapping of snake_case keys to properties,
 * defaults for absent fields, and refusal of a wrong schema or a missing content hash.
 */
package app.data.remote

import java.io.IOException
import java.time.Instant
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DecodingTest {
    /**
     * One conference with one edition whose single entry has two milestones; the entry gives no
     * track.
     */
    private val snapshot = """
        {"schema_version":"2.0","generated_at":"2025-01-01T00:00:00Z","source_commit":"local","content_hash":"h1",
         "categories":[],"display_fields":[{"id":"ai","name_zh":"人工智能","name_en":"AI"}],
         "conferences":[{"title":"DEMO","sub":"AI","description":"Demo Conference","rank":{"ccf":"A"},
          "display_field_ids":["ai"],"accept_rates":[{"year":2025,"rate":0.25,"submitted":400,"accepted":100}],
          "confs":[{"year":2026,"id":"demo26","edition_id":"demo26","link":"https://demo.example","timezone":"UTC-12",
           "date":"May 1-5, 2026","place":"Nowhere",
           "submission_entries":[{"id":"main","milestones":[
             {"id":"m1","kind":"abstract","time_state":"known","precision":"instant","instant_utc":"2026-01-10T11:59:59Z"},
             {"id":"m2","kind":"fullPaper","time_state":"known","precision":"instant","instant_utc":"2026-01-17T11:59:59Z"}]}]}]}]}
    """

    private fun decode(text: String) =
        Json.decodeFromString(DeadlinesPayload.Companion.serializer(), text) as DeadlinesPayload

    @Test
    fun snapshotDecodesIntoPayload() {
        val payload = decode(snapshot)
        // Passes without throwing for 2.0.
        VersionChecker.INSTANCE.validateVersion(payload.schemaVersion)
        val conference = payload.conferences.single() as ConferenceDto
        val edition = conference.confs.single() as ConferenceInstanceDto
        val entry = edition.submissionEntries.single() as SubmissionEntryDto
        val milestone = entry.milestones[1] as MilestoneDto
        assertEquals("AI", (payload.displayFields.single() as DisplayFieldDto).nameEn)
        assertEquals("A", conference.rank.ccf)
        // The accept_rates key is read into acceptanceRates as year, rate, submitted and accepted.
        assertEquals(listOf(AcceptanceRateDto(2025, 0.25, 400, 100)), conference.acceptanceRates)
        assertEquals(2026, edition.year)
        // With no track in the JSON, the entry reads Main Track.
        assertEquals("Main Track", entry.track)
        // The second milestone's instant_utc is parsed into an Instant.
        assertEquals(Instant.parse("2026-01-17T11:59:59Z"), milestone.parsedInstant)
        // A listed category is read as a category, keyed by its sub like the conferences.
        val withCategory = decode(snapshot.replace("\"categories\":[]", "\"categories\":[{\"sub\":\"AI\",\"name_zh\":\"人工智能\",\"name_en\":\"Artificial Intelligence\"}]"))
        assertEquals(listOf(CategoryDto("AI", "人工智能", "Artificial Intelligence")), withCategory.categories)
    }

    @Test
    fun otherSchemaAndMissingHashAreRefused() {
        // A three-part version is refused even though it starts with 2.0.
        assertThrows(IOException::class.java) { VersionChecker.INSTANCE.validateVersion("2.0.0") }
        // content_hash is required: removing it makes decoding fail.
        assertThrows(SerializationException::class.java) { decode(snapshot.replace("\"content_hash\":\"h1\",", "")) }
    }
}
