package app.data.remote

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * One year of a conference's acceptance statistics under "accept_rates". rate is a fraction in
 * 0..1; every element but year may be absent.
 */
@Serializable
data class AcceptanceRateDto(
    val year: Int,
    val rate: Double? = null,
    val submitted: Int? = null,
    val accepted: Int? = null,
) {
    // The name the Java DTOs use for the generated serializer.
    object AcceptanceRateDtoSerializer : KSerializer<AcceptanceRateDto> by serializer()
}
