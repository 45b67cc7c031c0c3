/*
 * Shows one milestone change as a card in a lazy list, picked by index from changes. The card has
 * a heading, the detection time formatted in zone, and lines for the previous and current values.
 * Fixed labels come in Chinese or English depending on useChinese.
 */
package app.feature.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.CardSurface
import app.edition.MilestoneChange
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal class MilestoneChangeCard(
    private val changes: List<MilestoneChange>,
    private val zone: ZoneId,
    private val useChinese: Boolean,
    private val locale: Locale
) {
    @Composable
    private fun renderItem(item: LazyItemScope, index: Int) {
        // index must lie within changes, or the list lookup throws.
        val change = changes[index]
        CardSurface(
            content = {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading comes from current if present, otherwise from previous.
                    // change.title is used only when that gives null.
                    Text(
                        text = (change.current ?: change.previous)?.let { node ->
                            nodeUiLabel(node)
                        } ?: change.title,
                        fontWeight = FontWeight.Bold
                    )
                    // detectedAt is read as whole seconds since the epoch and shown to the minute,
                    // so its seconds are dropped.
                    Text(
                        text = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")
                            .withZone(zone)
                            .format(Instant.ofEpochSecond(change.detectedAt)),
                        fontSize = 11.sp,
                        color = mutedTextColor()
                    )
                    // A missing previous value gets a "none" label instead of an empty line.
                    Text(
                        text = (if (useChinese) "之前的资料" else "Previous") + ": " +
                            (change.previous?.let { rawDate ->
                                formatDisplayDate(rawDate, zone, useChinese, locale)
                            } ?: if (useChinese) "无" else "None"),
                        fontSize = 12.sp,
                        color = mutedTextColor()
                    )
                    // A missing current value gets its own fallback text, and this line keeps the
                    // default text color rather than the muted one.
                    Text(
                        text = (if (useChinese) "最新资料" else "Current") + ": " +
                            (change.current?.let { rawDate ->
                                formatDisplayDate(rawDate, zone, useChinese, locale)
                            } ?: if (useChinese) "最新资料未收录，不代表已取消。" else "Removed"),
                        fontSize = 12.sp
                    )
                }
            }
        )
    }

    // Content of one entry in the change list.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Delegates to renderItem, so the same index rules apply.
        renderItem(scope, index)
    }
}
