/*
 * Builds the dark header at the top of an edition's detail list: optional grade pills, the title
 * with the edition year, the meeting dates, the full name, and rows for time zone and place.
 * Private extension properties copy the grades and schedule out of the projection into small
 * holder classes that Content reads. A string helper turns placeholder values into null so their
 * rows are not drawn. Which pills appear follows the preferences state read during composition.
 */
package app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.core.designsystem.IconCatalog
import app.core.designsystem.BellaVoColors
import domain.SubmissionProjection
import app.preferences.AppPreferences
import java.time.ZoneId
import java.util.Locale

/**
 * settings is read through State.value inside Content, so a change to the preferences recomposes
 * the pill row.
 */
internal class EditionDetailHeaderItem(
    private val title: String,
    private val edition: SubmissionProjection,
    private val zone: ZoneId,
    private val settings: State<AppPreferences?>,
    private val locale: Locale,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            Modifier
                .fillMaxWidth()
                .background(BellaVoColors.header)
                .padding(horizontal = 20.dp)
                .padding(top = 74.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // While preferences are still null neither pill is shown, since both checks
                // compare with true.
                val s = settings.value
                if (s?.showCoreGrade == true) GradePill("CORE", edition.grades.core)
                if (s?.showCcfGrade == true) GradePill("CCF", edition.grades.ccf)
            }
            // Title and year are joined by one space, so title "X" with year 2027 gives "X 2027".
            Text(
                "$title ${edition.schedule.year}",
                color = Color.White,
                fontSize = 32.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.5).sp,
            )
            // formattedDate returns the feed's date text or an empty string and does not use zone;
            // a blank result leaves out the date line entirely.
            edition.formattedDate(zone).takeIf { it.isNotBlank() }?.let {
                Text(it, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
            // fullName falls back to an empty string, so this text is always composed and still
            // takes its place in the column's spacing.
            Text(
                edition.grades.fullName,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 15.sp,
                maxLines = 2,
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // cleanDisplayValue returns null for missing or placeholder values, so a value
                // like "TBD" hides the row instead of being shown.
                edition.schedule.timezone.cleanDisplayValue()?.let { timezone ->
                    EditionInfoRow(IconCatalog.clock, timezone)
                }
                // Only the place goes through localizeDisplayText; the time zone is shown as
                // returned.
                edition.schedule.place.cleanDisplayValue()?.let { place ->
                    EditionInfoRow(IconCatalog.pin, localizeDisplayText(place, locale))
                }
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

/** The header's grade pills and the full name under the title. */
private class HeaderGrades(val core: String?, val ccf: String?, val fullName: String)

/** The header's edition line ("2027"), the deadlines' time zone and the place. */
private class HeaderSchedule(val year: String, val timezone: String?, val place: String?)

private val SubmissionProjection.grades: HeaderGrades
    get() = HeaderGrades(projection.conference.core, projection.conference.ccf, projection.conference.fullName.orEmpty())

/**
 * The year is turned into text here, so HeaderSchedule holds only strings.
 */
private val SubmissionProjection.schedule: HeaderSchedule
    get() = HeaderSchedule(edition.year.toString(), edition.timezone, edition.place)

/** The meeting dates as the feed gives them. */
private fun SubmissionProjection.formattedDate(zone: ZoneId): String = edition.dateText.orEmpty()

/** The text, unless it is a placeholder such as "TBD". */
private fun String?.cleanDisplayValue(): String? =
    this?.trim()?.takeUnless { it.lowercase(Locale.ROOT) in listOf("", "tbd", "tba", "n/a", "none", "unknown", "待定", "待公布", "待更新") }
