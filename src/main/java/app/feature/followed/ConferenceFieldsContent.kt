/*
 * Renders the optional conference fields of a custom edition draft: place and website inputs, a
 * toggle for conference dates, and, only while a start date is set, start and end picker rows.
 * Every edit replaces draft.value with a modified copy, so the caller's MutableState is the one
 * shared source of truth. Each handler first checks isEditorOpen and does nothing while it is
 * true. The picker rows do not change dates themselves; they record "start" or "end" in
 * focusedField for whatever observes that state.
 */
package app.feature.followed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.localization.composeText
import app.preferences.CustomEditionDraft
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// Compose aggregate member: custom conference optional field content.
/**
 * 自定义会议可选字段内容。
 */
@Composable
public fun ConferenceFieldsContent(
    draft: MutableState<CustomEditionDraft>,
    isEditorOpen: MutableState<Boolean>,
    timeZone: ZoneId,
    dateFormatter: DateTimeFormatter,
    focusedField: MutableState<String?>,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The handler is remembered per draft state object but reads draft.value when it runs, so
        // it copies the latest draft rather than the one seen in this composition, and it replaces
        // only the place field.
        draft.value.place.renderFormInputPublic(
            onValueChange = remember(draft) {
                { value: String -> if (!isEditorOpen.value) draft.value = draft.value.copy(place = value) }
            },
            placeholder = composeText("addConf.place"),
        )
        renderSheetRowDividerPublic()
        draft.value.link.renderFormInputPublic(
            onValueChange = remember(draft) {
                { value: String -> if (!isEditorOpen.value) draft.value = draft.value.copy(link = value) }
            },
            placeholder = composeText("addConf.website"),
            keyboard = KeyboardType.Uri,
            imeAction = ImeAction.Done,
        )
        renderSheetRowDividerPublic()
        // The checked state comes from meetingStart alone, so a draft with an end date but no
        // start date shows the toggle as off.
        composeText("addConf.confDates").renderSheetToggleRowPublic(
            checked = draft.value.meetingStart != null,
            checkedAction = remember(draft, timeZone) {
                { checked: Boolean ->
                    // Turning dates on starts both ends at today in the given zone; turning off clears them.
                    if (!isEditorOpen.value) {
                        // For example, switching on while the zone is Asia/Tokyo sets both dates
                        // to the current Tokyo calendar date, so the range starts as a single day.
                        draft.value = draft.value.copy(
                            meetingStart = if (checked) LocalDate.now(timeZone) else null,
                            meetingEnd = if (checked) LocalDate.now(timeZone) else null,
                        )
                    }
                }
            },
        )
        if (draft.value.meetingStart != null) {
            renderSheetRowDividerPublic()
            "addConf.meetingStart".let { composeText(it) }.renderSheetPickerRowPublic(
                value = draft.value.meetingStart?.let { dateFormatter.format(it) }.orEmpty(),
                action = remember { { if (!isEditorOpen.value) focusedField.value = "start" } },
            )
            renderSheetRowDividerPublic()
            "addConf.meetingEnd".let { composeText(it) }.renderSheetPickerRowPublic(
                value = draft.value.meetingEnd?.let { dateFormatter.format(it) }.orEmpty(),
                action = remember { { if (!isEditorOpen.value) focusedField.value = "end" } },
            )
        }
    }
}
