package app.preferences

import java.io.Serializable
import java.time.LocalDate
import java.time.LocalTime

/**
 * One milestone of a CustomEditionDraft. kind is one of defaultKinds; time is read only when
 * includesTime is true, otherwise the milestone is date-only.
 */
data class CustomMilestoneDraft(
    val kind: String,
    val date: LocalDate,
    val time: LocalTime = LocalTime.of(23, 59),
    @get:JvmName("isIncludesTime") val includesTime: Boolean = true,
) : Serializable {
    companion object {
        /** The kinds a custom edition may hold, each once, in the order its milestones sort in. */
        val defaultKinds: List<String> =
            listOf("abstract", "fullPaper", "reviewsReleased", "rebuttalStart", "rebuttal", "notification")
    }
}
