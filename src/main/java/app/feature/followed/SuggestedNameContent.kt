/*
 * Offers the default milestone kinds that the conference draft doesn't have yet. Tapping one
 * replaces the shared milestone draft with that kind, dated 30 days ahead, and then hides the
 * sheet. All three MutableState holders come from the caller, so those two writes are the only way
 * the choice reaches the rest of the screen. The list is recomputed from conference.value on every
 * composition, so a kind disappears once a milestone of that kind is added.
 */
package app.feature.followed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.kindLabel
import app.preferences.CustomMilestoneDraft
import java.time.LocalDate
import java.time.ZoneId

internal class SuggestedNameContent(
    private val conference: MutableState<ConferenceDraft>,
    private val zoneId: ZoneId,
    private val draft: MutableState<CustomMilestoneDraft>,
    private val sheetVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Example: with three default kinds and one already used by a milestone, two rows show. If
        // every kind is used, the column stays empty.
        val existing = conference.value.milestones
        // Only kinds that have no milestone yet are offered.
        val suggestions = CustomMilestoneDraft.defaultKinds.filter { kind -> existing.none { it.kind == kind } }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            suggestions.forEachIndexed { index, kind ->
                if (index > 0) renderSheetRowDividerPublic()
                // The padding sits inside the click area, and the 52 dp minimum height sets the
                // smallest tap target.
                Row(modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 52.dp).clickable { createSuggestion(kind, zoneId, draft, sheetVisible) }.padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = kindLabel(kind), modifier = Modifier.weight(1.0f), fontSize = 17.sp)
                    // The chevron is decoration only: its null content description leaves the text
                    // label as the row's spoken content.
                    Icon(imageVector = IconCatalog.chevronRight, contentDescription = null, modifier = Modifier.size(11.dp), tint = AppColors.textTertiary)
                }
            }
        }
    }

    /**
     * The zoneId parameter shadows the property of the same name, and the row passes in the
     * property itself.
     */
    fun createSuggestion(kind: String, zoneId: ZoneId, draft: MutableState<CustomMilestoneDraft>, sheetVisible: MutableState<Boolean>) {
        // Today is taken in the given zone, not the system default. For example, 1 March in that
        // zone yields 31 March.
        val date = LocalDate.now(zoneId).plusDays(30)
        draft.value = CustomMilestoneDraft(kind = kind, date = date)
        // Nothing is saved here. The draft is set first and the sheet is hidden after it.
        sheetVisible.value = false
    }
}
