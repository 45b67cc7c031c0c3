package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.edition.Edition
import app.edition.MilestoneChange
import app.edition.kindLabel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Card body for one edition, showing its kind, the detection time, and the previous and current
 * milestones, all in the given zone.
 */
internal class EditionItemContent(
    private val edition: Edition,
    private val zone: ZoneId,
    private val change: MilestoneChange,
    private val flag: Boolean,
    private val context: Context
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Text(
                text = edition.series.name + " " + edition.volume.label + " " + edition.dateLabel(zone),
                fontWeight = FontWeight.Bold
            )
            // The kind comes from the current milestone, or the previous one when none is recorded yet
            val milestone = change.current?: change.previous
            // When neither milestone exists, kindLabel receives an empty kind.
            Text(
                text = kindLabel(milestone?.kind.orEmpty(), flag),
                style = MaterialTheme.typography.bodySmall
            )
            // detectedAt is read as epoch seconds, not milliseconds, and shown to the minute in
            // zone; seconds are dropped.
            Text(
                text = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                    .withZone(zone).format(
                        Instant.ofEpochSecond(change.detectedAt)
                    ),
                style = MaterialTheme.typography.labelSmall
            )
            // A missing previous milestone shows a dash.
            Text(
                text = "${context.getFormattedString("updates.previous")}: " +
                        (change.previous?.let { formatDayGroup(it, zone, flag) } ?: "—"),
                style = MaterialTheme.typography.bodySmall
            )
            // A missing current milestone shows the notRecorded text instead.
            Text(
                text = "${context.getFormattedString("updates.current")}: " +
                        (change.current?.let { formatDayGroup(it, zone, flag) } ?: context.getFormattedString("updates.notRecorded")),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
