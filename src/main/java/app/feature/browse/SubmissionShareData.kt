package app.feature.browse

import app.data.remote.MilestoneDto
import java.time.Instant
import java.time.ZoneId

/**
 * What the share card and the share text show of one edition (SubmissionShareData.java as Kotlin:
 * the card's callers build and copy it with named arguments). acronym defaults to the title.
 */
data class SubmissionShareData(
    val title: String,
    val subtitle: String,
    val fullName: String,
    val metadata: List<String>,
    val grades: List<String>,
    val nodes: List<MilestoneDto>,
    val labels: Map<String, String>,
    val zone: ZoneId,
    val zhVariant: Boolean,
    val generatedAt: Instant,
    val text: String,
    val acronym: String = title,
    val year: String = "",
    val conferenceDate: String? = null,
    val venue: String? = null,
    val website: String? = null,
    val localized: Map<String, String> = emptyMap(),
)
