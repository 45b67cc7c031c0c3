/*
 * Checks that IntListCsv writes ints joined by commas, reads them back, skips blank or non-numeric
 * pieces, and turns an empty list back into an empty list.
 */
package app.conferences

import org.junit.Assert.assertEquals
import org.junit.Test

class IntListCsvTest {
    @Test
    fun roundTripsAndDropsBadPieces() {
        val csv = IntListCsv()
        assertEquals("1,30", csv.toCsv(listOf(1, 30)))
        assertEquals(listOf(1, 30), csv.fromCsv(csv.toCsv(listOf(1, 30))))
        assertEquals(listOf(1, 30), csv.fromCsv("1, x,,30"))
        assertEquals(emptyList<Int>(), csv.fromCsv(csv.toCsv(emptyList())))
    }
}
