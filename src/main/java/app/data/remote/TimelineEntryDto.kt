package app.data.remote

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of an edition's "timeline", the older form of its deadlines that carries no submission
 * entries: raw deadline texts per kind, each optional.
 */
@Serializable
data class TimelineEntryDto(
    val abstract: String? = null,
    @SerialName("full_paper") val fullPaper: String? = null,
    val rebuttal: String? = null,
    val notification: String? = null,
    val comment: String? = null,
) {
    // The name the Java DTOs use for the generated serializer.
    object TimelineEntryDtoSerializer : KSerializer<TimelineEntryDto> by serializer()
}
