package app.localization

import java.util.Locale

/** Meeting dates as the feed writes them ("August 2-6, 2027"): the feed has one language, so they stay as given. */
object DateLocalizer {
    fun localize(value: String, locale: Locale): String = value
}
