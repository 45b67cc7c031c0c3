/*
 * Lists a custom edition's milestones in date order, each as a tappable row with its own remove
 * button, followed by an add row while more milestones can be added. Sorting works on a copy for
 * display only, so the order stored in draft is unchanged. Rows are not edited in place: tapping
 * one stores that milestone in pendingDate, and the add row sets addModeVisible, leaving the
 * editing to whatever observes those states. Every click target is disabled while isEditorOpen is
 * true.
 */
package app.feature.followed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.composeKindLabel
import app.localization.composeText
import app.preferences.CustomEditionDraft
import app.preferences.CustomMilestoneDraft
import java.time.format.DateTimeFormatter

// Compose aggregate member: custom milestone row content.
/**
 * 自定义里程碑行内容。
 */
@Composable
public fun DateListContent(
    draft: MutableState<CustomEditionDraft>,
    removeDescription: String,
    isEditorOpen: MutableState<Boolean>,
    pendingDate: MutableState<CustomMilestoneDraft?>,
    dateFormatter: DateTimeFormatter,
    timeFormatter: DateTimeFormatter,
    addModeVisible: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Milestones with equal dates keep their relative order from the draft, because sortedBy
        // is stable.
        draft.value.milestones.sortedBy { it.date }.forEach {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The handler is keyed on the milestone itself, so when a row's milestone value
                // changes, the row gets a new handler that points at the new value.
                val editRow = remember(it) { { pendingDate.value = it } }
                // The main area takes the remaining width and is at least 64 dp tall, matching the
                // 64 dp remove box beside it.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 64.dp)
                        .clickable(enabled = !isEditorOpen.value, onClick = editRow)
                        .padding(start = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = IconCatalog.calendar,
                        contentDescription = null,
                        modifier = Modifier.width(24.dp).size(18.dp),
                        tint = AppColors.accent,
                    )
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        Text(it.kind.composeKindLabel, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        // The time is formatted and appended, after a space, only when
                        // includesTime is set; otherwise the row shows the formatted date alone.
                        Text(
                            text = dateFormatter.format(it.date) + if (it.includesTime) " ${timeFormatter.format(it.time)}" else "",
                            fontSize = 13.sp,
                            color = AppColors.textSecondary,
                        )
                    }
                    Icon(
                        imageVector = IconCatalog.chevronRight,
                        contentDescription = null,
                        modifier = Modifier.size(11.dp),
                        tint = AppColors.textTertiary,
                    )
                }
                // Drops every milestone of this row's kind from the draft.
                val excludeRow = remember(draft, it) {
                    { draft.value = draft.value.copy(milestones = draft.value.milestones.filter { other -> other.kind != it.kind }) }
                }
                // Removal filters by kind, not by identity, so if the draft held two milestones of
                // one kind, tapping either row's button would remove both.
                Box(
                    modifier = Modifier
                        .width(44.dp)
                        .height(64.dp)
                        .clickable(enabled = !isEditorOpen.value, onClick = excludeRow)
                        .semantics { contentDescription = removeDescription },
                    contentAlignment = Alignment.Center,
                ) {
                    // The mark is drawn as excluded and unselected, signalling removal rather than
                    // a selection state.
                    renderCircleMarkPublic(selected = false, excluded = true)
                }
            }
            renderSheetRowDividerPublic()
        }
        // Adding is offered only while some milestone kinds are still missing.
        if (draft.value.milestones.size < CustomMilestoneDraft.defaultKinds.size) {
            // This handler has no keys, so the same lambda is kept across recompositions; it only
            // sets addModeVisible to true.
            val enableAddMode = remember { { addModeVisible.value = true } }
            // With, say, three default kinds and two milestones in the draft, 2 < 3 and this row
            // appears; once the draft holds three milestones, the row is no longer shown.
            Row(
                modifier = Modifier.fillMaxWidth().height(52.dp).clickable(enabled = !isEditorOpen.value, onClick = enableAddMode),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("+", fontSize = 20.sp, color = AppColors.accent)
                Spacer(modifier = Modifier.width(8.dp))
                Text(composeText("addConf.addNode"), fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.accent)
            }
        }
    }
}
