package app.conferences

/** A display_fields row: the field id and its Chinese and English names. */
data class DisplayField(val id: String, val nameZh: String, val nameEn: String)
