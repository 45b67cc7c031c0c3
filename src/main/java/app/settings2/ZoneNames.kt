package app.settings2

import android.icu.text.TimeZoneNames
import android.icu.util.ULocale
import java.util.Locale

/** Place names of time-zone ids, as the time-zone picker lists and searches them. */
object ZoneNames {
    /**
     * The city of a zone id in the given language: ICU's exemplar location ("Asia/Shanghai" gives
     * "Shanghai", or "上海" in Chinese). An id ICU has no city for ("Etc/UTC") gives its last part,
     * with spaces for underscores.
     */
    @JvmStatic
    fun cityName(id: String, locale: Locale): String =
        TimeZoneNames.getInstance(ULocale.forLocale(locale)).getExemplarLocationName(id)
            ?: id.substringAfterLast('/').replace('_', ' ')
}
