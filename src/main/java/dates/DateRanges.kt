package dates

import java.time.LocalDate

/**
 * Reads the first and last day out of an edition's date text: "August 3-7, 2026",
 * "July 30 - August 2, 2026", "July 14, 2025 - July 18, 2025" or "2026-08-03 to 2026-08-07".
 */
object DateRanges {
    private val months = listOf("january", "february", "march", "april", "may", "june", "july", "august", "september",
        "october", "november", "december")

    // Days of one month with the year after them: "August 3-7, 2026".
    private val dayRange = Regex("""\b([A-Za-z]{3,})\.?\s+(\d{1,2})\s*[-–—]\s*(\d{1,2}),?\s+(\d{4})\b""")

    // A month name and a day, with or without a year: "July 30", "Aug. 2, 2026".
    private val monthDay = Regex("""\b([A-Za-z]{3,})\.?\s+(\d{1,2})(?!\d)(?:,?\s+(\d{4})\b)?""")

    private val isoDate = Regex("""\b(\d{4})[-/](\d{1,2})[-/](\d{1,2})\b""")

    /**
     * The first and last day the text names, or null when it names no whole date. One day gives
     * that day twice; a day written without a year takes the next year written after it. The pair
     * is not checked for order.
     */
    @JvmStatic
    fun parseRange(text: String): Pair<LocalDate, LocalDate>? = runCatching {
        dayRange.find(text)?.destructured?.let { (month, first, last, year) ->
            val m = monthOf(month)
            if (m != null) return@runCatching LocalDate.of(year.toInt(), m, first.toInt()) to LocalDate.of(year.toInt(), m, last.toInt())
        }
        val iso = isoDate.findAll(text).map {
            LocalDate.of(it.groupValues[1].toInt(), it.groupValues[2].toInt(), it.groupValues[3].toInt())
        }.toList()
        if (iso.isNotEmpty()) return@runCatching iso.first() to iso.last()
        val named = monthDay.findAll(text).mapNotNull { match ->
            monthOf(match.groupValues[1])?.let { Triple(it, match.groupValues[2].toInt(), match.groupValues[3].toIntOrNull()) }
        }.toList()
        val dates = named.mapIndexedNotNull { i, (month, day, year) ->
            (year ?: named.drop(i + 1).firstNotNullOfOrNull { it.third })?.let { LocalDate.of(it, month, day) }
        }
        if (dates.isEmpty()) null else dates.first() to dates.last()
    }.getOrNull()

    // A month's name or its start of three letters or more: "Aug", "Sept", "September".
    private fun monthOf(name: String): Int? =
        months.indexOfFirst { name.length >= 3 && it.startsWith(name.lowercase()) }.takeIf { it >= 0 }?.plus(1)
}
