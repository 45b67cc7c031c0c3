/*
 * Renders the body of a bottom sheet for adding or showing a custom conference. It has a title
 * input, an edition-year picker row, and a fields picker row. Between those rows it shows either
 * the existing conference's subtitle or an optional full-name input. All data lives in State
 * objects owned by the caller. Input callbacks write a copied ConferenceEntity back into draft,
 * and taps on the picker rows raise the yearError or fieldsError flags. Every one of these writes
 * is skipped while editorOpen is true, and useEditionLabel switches the year label, the field
 * names and the list separator.
 */
package app.feature.followed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.conferences.ConferenceWithInstances
import app.conferences.DisplayField
import app.core.designsystem.AppColors
import app.localization.composeText
import app.conferences.ConferenceEntity

private class AddCustomConferenceSheetContent(
    private val draft: MutableState<ConferenceEntity>,
    private val useEditionLabel: Boolean,
    private val conference: ConferenceWithInstances?,
    private val editorOpen: MutableState<Boolean>,
    private val yearError: MutableState<Boolean>,
    private val fields: State<List<DisplayField>>,
    private val selectedIds: Set<String>,
    private val fieldsError: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // The draft is read once here, so every row in this composition shows the same snapshot.
        val current = draft.value
        val editionLabel = if (useEditionLabel) "会议届次" else "Edition year"
        // The year is shown as its plain string form, so 2024 appears as "2024".
        val yearText = "${current.year}"
        Column {
            val title = composeText("addConf.title.placeholder")
            renderFormInputPublic(current.title, { updateTitle(draft, editorOpen, it) }, title, true, KeyboardCapitalization.Words)
            renderSheetRowDividerPublic()
            renderSheetPickerRowPublic(editionLabel, yearText, { showYearError(editorOpen, yearError) })
            // An existing conference shows its subtitle read-only, and only when the subtitle is
            // non-empty. A new conference gets the full-name input instead.
            if (conference != null) {
                if (conference.conference.subtitle.length > 0) {
                    renderSheetRowDividerPublic()
                    Text(
                        conference.conference.subtitle,
                        Modifier.fillMaxWidth().padding(16.dp),
                        color = AppColors.textSecondary,
                        fontSize = 14.sp,
                    )
                }
            } else {
                renderSheetRowDividerPublic()
                renderFormInputPublic(current.fullName, { updateFullName(draft, editorOpen, it) }, composeText("addConf.fullName.optional"))
            }
            renderSheetRowDividerPublic()
            // The result follows the order of fields.value, not of selectedIds. With fields A, B,
            // C and selectedIds {C, A}, English mode shows "A, C".
            val selectedFields = fields.value.filter { selectedIds.contains(it.id) }
            val fieldsSeparator = if (useEditionLabel) "、" else ", "
            var selectedLabels = selectedFields.joinToString(fieldsSeparator) { formatField(useEditionLabel, it) }
            // Nothing selected: fall back to the conference's own label, then to a prompt
            if (selectedLabels.isBlank()) {
                selectedLabels = conference?.conference?.fieldLabel ?: composeText("addConf.chooseFields")
            }
            val fieldsTitle = composeText("fields.title")
            // The last argument is true only when no conference is given. This matches
            // showFieldsError, which raises the error only in that case.
            renderSheetPickerRowPublic(fieldsTitle, selectedLabels, { showFieldsError(conference, editorOpen, fieldsError) }, conference == null)
        }
    }
}

private fun updateTitle(
    draft: MutableState<ConferenceEntity>,
    editorOpen: MutableState<Boolean>,
    title: String,
) {
    // While editorOpen is true, typed text is dropped and the draft keeps its previous title.
    if (!editorOpen.value) {
        // Assigning a new copy, rather than changing the old object, is what lets Compose see the
        // change and recompose.
        draft.value = draft.value.copy(title = title)
    }
}

private fun updateFullName(
    draft: MutableState<ConferenceEntity>,
    editorOpen: MutableState<Boolean>,
    fullname: String,
) {
    if (!editorOpen.value) {
        draft.value = draft.value.copy(fullName = fullname)
    }
}

private fun showYearError(editorOpen: MutableState<Boolean>, yearError: MutableState<Boolean>) {
    // The flag is only ever set to true here. Clearing it is left to whoever reads it.
    if (!editorOpen.value) {
        yearError.value = true
    }
}

private fun showFieldsError(conference: ConferenceWithInstances?, editorOpen: MutableState<Boolean>, fieldsError: MutableState<Boolean>) {
    if (!editorOpen.value && conference == null) {
        fieldsError.value = true
    }
}

/**
 * Returns the Chinese name when useEditionLabel is true and the English name otherwise.
 */
private fun formatField(useEditionLabel: Boolean, field: DisplayField): CharSequence {
    return if (useEditionLabel) field.nameZh else field.nameEn
}
