package app.conferences

/** A categories row: the subject key and its Chinese and English names. */
data class Category(val sub: String, val nameZh: String, val nameEn: String)
