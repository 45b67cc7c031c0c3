package app.data.remote

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One entry of "categories": a conference subject (the conferences' sub) and its two names. */
@Serializable
data class CategoryDto(
    val sub: String,
    @SerialName("name_zh") val nameZh: String,
    @SerialName("name_en") val nameEn: String,
) {
    // The name the Java DTOs use for the generated serializer.
    object CategoryDtoSerializer : KSerializer<CategoryDto> by serializer()
}
