/*
 * Shows a bottom sheet form for creating a custom conference edition and saving it through the
 * catalogue repository. The main composable keeps one CustomEditionDraft in saveable state, and
 * every field, picker and milestone editor writes back a copied draft. Flags decide which nested
 * sheet or dialog is open, so several stacked editors share that one draft. Saving first runs
 * EditionBuilder as a synchronous check, then calls the repository on a coroutine. The remaining
 * private composables are the toolbar, rows, inputs, check marks and NumberPicker wheels that
 * build the sheets.
 */
package app.feature.followed

import android.os.Build
import android.widget.NumberPicker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.feature.followed.SheetColors as AppColors
import app.core.designsystem.IconCatalog
import app.core.designsystem.IosDatePickerDialog
import app.core.designsystem.IosSwitch
import app.core.designsystem.IosTimePickerDialog
import app.core.designsystem.SectionCard as SheetCard
import app.edition.EditionBuilder
import app.feed.CatalogueRepository
import app.localization.text as localizedString
import app.preferences.AppPreferences
import app.preferences.CustomEditionDraft
import app.preferences.CustomMilestoneDraft
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Entry point for the form. onDismiss closes the sheet, and onSaved, if given, runs after a
 * successful save. The repository supplies the known conferences, the field options and the
 * preferences, and it also performs the save.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddCustomConferenceSheet(
    repository: CatalogueRepository,
    onDismiss: () -> Unit,
    onSaved: (() -> Unit)? = null,
) {
    // Until each flow emits, the lists are empty and preferences is null. During that window no
    // name matches an existing conference and the field picker has no rows.
    val conferences by repository.conferences.collectAsState(initial = emptyList())
    val fieldOptions by repository.fields.collectAsState(initial = emptyList())
    val preferences by repository.preferences.collectAsState(initial = null)
    val isChinese = LocalConfiguration.current.locales[0].language == "zh"
    val locale = LocalConfiguration.current.locales[0]
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
    val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale)
    val removeNodeTitle = localizedString("addConf.removeNode")
    // Before preferences arrive this falls back to the device zone. It can change once they load,
    // which is why saveConference stamps the zone again.
    val zoneId = preferences?.displayTimeZone?.zoneId ?: ZoneId.systemDefault()
    // The year is fixed at first composition and survives recreation, so hasChanges compares
    // against the same default even after a restart.
    val defaultYear = rememberSaveable { LocalDate.now(zoneId).year }
    // The draft is the only form state kept across recreation. The flags below use plain remember,
    // so open pickers and dialogs close after a configuration change while the typed values stay.
    var draft by rememberSaveable { mutableStateOf(CustomEditionDraft(year = defaultYear, zoneId = zoneId.id)) }
    // Set true only after validation passes, and reset only when the repository save fails. While
    // it is true, dismissing, swiping away and pressing Save are all ignored.
    var saving by remember { mutableStateOf(false) }
    var saveError by remember { mutableStateOf<String?>(null) }
    var showDiscardConfirm by remember { mutableStateOf(false) }
    var showFieldPicker by remember { mutableStateOf(false) }
    var showYearPicker by remember { mutableStateOf(false) }
    var showAddNode by remember { mutableStateOf(false) }
    var editingNode by remember { mutableStateOf<CustomMilestoneDraft?>(null) }
    // "start", "end" or "node": which date the open date picker edits.
    var datePickerTarget by remember { mutableStateOf<String?>(null) }
    var showTimePicker by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Names are matched case-insensitively after trimming, so " neurips " matches a stored
    // "NeurIPS". The first match wins.
    val matchedConference = conferences.firstOrNull {
        it.conference.name.trim().equals(draft.name.trim(), ignoreCase = true)
    }
    // This only drives the warning label below. The save itself is still validated by
    // EditionBuilder.
    val yearExists = matchedConference?.editions?.any { it.edition.year == draft.year } == true
    // An existing conference keeps its stored fields; unreadable JSON yields no fields.
    val knownFields: Set<String> = matchedConference?.conference?.fieldsJson?.let { json ->
        runCatching { Json.decodeFromString(ListSerializer(String.serializer()), json).toSet() }
            .getOrDefault(emptySet())
    } ?: draft.fields
    // The form counts as untouched only when every text field is blank, no fields or milestones
    // are set, both meeting dates are null and the year equals the default. Changing the year and
    // then picking the default again counts as no change. The zone id is not compared.
    val hasChanges = !(draft.name.isBlank() && draft.commonName.isBlank() && draft.fields.isEmpty() &&
        draft.milestones.isEmpty() && draft.homepage.isBlank() && draft.location.isBlank() &&
        draft.meetingStart == null && draft.meetingEnd == null && draft.year == defaultYear)

    // Shared by the toolbar Cancel, the back button and the sheet's dismiss request. It does
    // nothing while a save is in flight and asks for confirmation when there are edits.
    fun dismiss() {
        if (!saving) {
            if (hasChanges) {
                showDiscardConfirm = true
            } else {
                onDismiss()
            }
        }
    }

    // Validation runs first on the calling thread. EditionBuilder.build receives the draft, the
    // matched conference and the stored preferences, or default AppPreferences when none have
    // loaded. Its result is only used to detect a thrown error, whose message becomes the dialog
    // text. Only after it passes does the repository save start.
    fun saveConference() {
        if (saving) return
        // The draft's zone is overwritten with the current display zone, so a draft made before
        // preferences loaded is saved with the zone now in effect.
        val prepared = draft.copy(zoneId = zoneId.id)
        val validation = runCatching {
            EditionBuilder.INSTANCE.build(prepared, matchedConference, preferences ?: AppPreferences())
        }
        if (validation.isFailure) {
            saveError = editionErrorMessage(validation.exceptionOrNull()?.message, isChinese)
            return
        }
        // Set before launching so a second tap on Save returns early at the guard above.
        saving = true
        // The coroutine belongs to this composition's scope, so it is cancelled if the sheet
        // leaves composition. Success closes the sheet before onSaved runs. Failure shows the
        // mapped message and re-enables saving.
        scope.launch {
            repository.saveCustomEdition(prepared).fold(
                onSuccess = {
                    onDismiss()
                    onSaved?.invoke()
                },
                onFailure = {
                    saveError = editionErrorMessage(it.message, isChinese)
                    saving = false
                },
            )
        }
    }

    // Partial expansion is skipped, so the sheet is either fully open or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        // Swiping the sheet away is blocked while saving or while there are unsaved edits.
        confirmValueChange = { value ->
            if (value == SheetValue.Hidden && (hasChanges || saving)) {
                // Returning false vetoes the hide. The discard prompt appears only when not
                // saving, so a swipe during a save is simply ignored.
                if (!saving) showDiscardConfirm = true
                false
            } else {
                true
            }
        },
    )
    // The system back button goes through the same unsaved-changes check as Cancel.
    BackHandler { dismiss() }

    ModalBottomSheet(
        onDismissRequest = ::dismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { CustomSheetHandle() },
    ) {
        // Save is disabled while a save runs. Cancel always calls dismiss, which ignores the tap
        // during saving.
        CustomSheetToolbar(
            title = if (isChinese) "\u6dfb\u52a0\u4f1a\u8bae" else "Add conference",
            cancelLabel = if (isChinese) "\u53d6\u6d88" else "Cancel",
            onCancel = ::dismiss,
            doneLabel = if (isChinese) "\u4fdd\u5b58" else "Save",
            onDone = { saveConference() },
            doneEnabled = !saving,
        )
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each keystroke replaces the draft with a copy holding the new text.
            SheetCard {
                CustomFormInput(
                    value = draft.name,
                    onValueChange = { draft = draft.copy(name = it) },
                    placeholder = if (isChinese) "\u4f1a\u8bae\u7b80\u79f0" else "Conference name",
                    emphasized = true,
                )
                SheetRowDivider()
                CustomFormInput(
                    value = draft.commonName,
                    onValueChange = { draft = draft.copy(commonName = it) },
                    placeholder = if (isChinese) "\u4f1a\u8bae\u5168\u79f0" else "Full name",
                )
                SheetRowDivider()
                CustomFormInput(
                    value = draft.homepage,
                    onValueChange = { draft = draft.copy(homepage = it) },
                    placeholder = if (isChinese) "\u5b98\u7f51" else "Website",
                )
                SheetRowDivider()
                CustomFormInput(
                    value = draft.location,
                    onValueChange = { draft = draft.copy(location = it) },
                    placeholder = if (isChinese) "\u5730\u70b9" else "Location",
                )
            }
            SheetCard {
                SheetPickerRow(
                    title = if (isChinese) "\u4f1a\u8bae\u5c4a\u6b21" else "Edition year",
                    value = draft.year.toString(),
                    onClick = { showYearPicker = true },
                )
                SheetRowDivider()
                // Once the name matches an existing conference, the row shows that conference's
                // stored fields and cannot be tapped. Fields are only chosen for a new conference.
                SheetPickerRow(
                    title = localizedString("fields.title"),
                    value = knownFields.joinToString(", "),
                    onClick = { showFieldPicker = true },
                    enabled = matchedConference == null,
                )
            }
            // The warning appears as soon as the typed name and year match a stored edition,
            // before any save is attempted.
            if (yearExists) {
                SheetSectionLabel(
                    if (isChinese) "\u8be5\u4f1a\u8bae\u7684\u8fd9\u4e00\u5c4a\u6b21\u5df2\u5b58\u5728\u3002"
                    else "This conference year already exists."
                )
            }
            // An unset date shows an empty value. Tapping a row tells the shared date dialog below
            // which date to edit.
            SheetCard {
                SheetPickerRow(
                    title = if (isChinese) "\u5f00\u59cb" else "Start",
                    value = draft.meetingStart?.format(dateFormatter).orEmpty(),
                    onClick = { datePickerTarget = "start" },
                )
                SheetRowDivider()
                SheetPickerRow(
                    title = if (isChinese) "\u7ed3\u675f" else "End",
                    value = draft.meetingEnd?.format(dateFormatter).orEmpty(),
                    onClick = { datePickerTarget = "end" },
                )
            }
            SheetCard {
                // Each milestone shows its date, plus its time when includeTime is set. Tapping it
                // opens the milestone editor on that draft.
                draft.milestones.forEach { node ->
                    SheetPickerRow(
                        title = milestoneTitle(node.label),
                        value = if (node.includeTime) {
                            node.date.format(dateFormatter) + " " + node.time.format(timeFormatter)
                        } else {
                            node.date.format(dateFormatter)
                        },
                        onClick = { editingNode = node },
                    )
                    Text(
                        text = removeNodeTitle,
                        modifier = Modifier
                            .clickable { draft = draft.copy(milestones = draft.milestones - node) }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = AppColors.accent,
                        fontSize = 13.sp,
                    )
                    SheetRowDivider()
                }
                // Opens the label chooser, which in turn opens the milestone editor.
                SheetPickerRow(
                    title = localizedString("addConf.addNode"),
                    value = "",
                    onClick = { showAddNode = true },
                )
            }
        }
    }

    // Clearing saveError is what closes this dialog. Both the button and an outside tap do that.
    if (saveError != null) {
        AlertDialog(
            onDismissRequest = { saveError = null },
            confirmButton = {
                TextButton(onClick = { saveError = null }) { Text("OK") }
            },
            title = { Text(if (isChinese) "\u65e0\u6cd5\u4fdd\u5b58\u4f1a\u8bae" else "Could not save") },
            text = { Text(saveError ?: "") },
        )
    }
    if (showDiscardConfirm) {
        AlertDialog(
            onDismissRequest = { showDiscardConfirm = false },
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(if (isChinese) "\u653e\u5f03" else "Discard")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDiscardConfirm = false }) { Text("Keep editing") }
            },
            title = { Text(if (isChinese) "\u653e\u5f03\u65b0\u5efa\u4f1a\u8bae\uff1f" else "Discard unsaved changes?") },
        )
    }
    // pickedYear lives inside this branch, so it restarts from draft.year each time the picker
    // opens. The draft changes only on Done, and dismissing drops the choice.
    if (showYearPicker) {
        var pickedYear by remember { mutableIntStateOf(draft.year) }
        CustomEditorSheet(
            title = if (isChinese) "\u4f1a\u8bae\u5c4a\u6b21" else "Edition year",
            isChinese = isChinese,
            onDismiss = { showYearPicker = false },
            onDone = {
                draft = draft.copy(year = pickedYear)
                showYearPicker = false
            },
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The factory builds the NumberPicker once. The listener writes pickedYear, and
                // update pushes pickedYear back into the view on recomposition.
                AndroidView(
                    factory = { context ->
                        NumberPicker(context).apply {
                            // The 1900 to 2200 bounds match the year range named in the validation
                            // messages handled by editionErrorMessage.
                            minValue = 1900
                            maxValue = 2200
                            value = pickedYear
                            // With wrapping off, scrolling past 2200 does not jump back to 1900.
                            wrapSelectorWheel = false
                            setOnValueChangedListener { _, _, newVal -> pickedYear = newVal }
                            // Blocking descendant focus keeps the picker's inner text field from
                            // taking focus and opening the keyboard.
                            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                        }
                    },
                    modifier = Modifier
                        .width(180.dp)
                        .height(220.dp),
                    update = { it.value = pickedYear },
                )
            }
        }
    }
    // Selections are made on a local copy. Clear empties only the copy, Done writes it into the
    // draft, and dismissing the sheet throws it away. It starts from draft.fields, which equals
    // knownFields whenever this row is enabled.
    if (showFieldPicker) {
        var selectedFields by remember { mutableStateOf(draft.fields) }
        ModalBottomSheet(
            onDismissRequest = { showFieldPicker = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = MaterialTheme.colorScheme.surface,
            dragHandle = { CustomSheetHandle() },
        ) {
            // The content fills 92% of the available height, so a long field list scrolls inside
            // the sheet.
            Column(Modifier.fillMaxHeight(0.92f)) {
                CustomSheetToolbar(
                    title = localizedString("fields.title"),
                    cancelLabel = localizedString("browse.grade.clear"),
                    onCancel = { selectedFields = emptySet() },
                    doneLabel = localizedString("common.done"),
                    onDone = {
                        draft = draft.copy(fields = selectedFields)
                        showFieldPicker = false
                    },
                )
                val scrollState = rememberScrollState()
                Column(
                    Modifier
                        .verticalScroll(scrollState)
                        .padding(20.dp)
                ) {
                    SheetCard {
                        // Dividers go only between rows, never before the first.
                        fieldOptions.forEachIndexed { index, field ->
                            if (index > 0) SheetRowDivider()
                            val checked = field.key in selectedFields
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // checked was read during this composition, so each tap
                                        // toggles membership of this key against the current
                                        // selection.
                                        selectedFields = if (checked) selectedFields - field.key else selectedFields + field.key
                                    }
                                    .padding(16.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                CustomCircleMark(checked = checked)
                                Text(if (isChinese) field.nameZh else field.name, fontSize = 15.sp)
                            }
                        }
                    }
                }
            }
        }
    }
    // No Done button is shown here because onDone is null. Picking a label is the action, and the
    // sheet closes as the editor opens.
    if (showAddNode) {
        CustomEditorSheet(
            title = localizedString("addConf.addNode"),
            isChinese = isChinese,
            onDismiss = { showAddNode = false },
            onDone = null,
        ) {
            Column(Modifier.padding(20.dp)) {
                SheetCard {
                    // Only preset labels that no milestone uses yet are offered, which keeps
                    // labels unique within the draft.
                    CustomMilestoneDraft.presetLabels
                        .filter { label -> draft.milestones.none { it.label == label } }
                        .forEach { label ->
                            SheetPickerRow(
                                title = milestoneTitle(label),
                                value = "",
                                onClick = {
                                    editingNode = CustomMilestoneDraft(label = label, date = LocalDate.now(zoneId))
                                    showAddNode = false
                                },
                            )
                        }
                }
            }
        }
    }
    // editingNode is a working copy. Done replaces any milestone with the same label and appends
    // the copy at the end, so editing A in [A, B] gives [B, A']. Dismissing keeps the old
    // milestone.
    editingNode?.let { node ->
        CustomEditorSheet(
            title = milestoneTitle(node.label),
            isChinese = isChinese,
            onDismiss = { editingNode = null },
            onDone = {
                draft = draft.copy(milestones = draft.milestones.filter { it.label != node.label } + node)
                editingNode = null
            },
        ) {
            Column(
                Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Turning the time on also opens the time dialog, and turning it off closes the
                // dialog.
                SheetToggleRow(
                    title = if (isChinese) "\u5177\u4f53\u65f6\u523b" else "Include time",
                    checked = node.includeTime,
                    onCheckedChange = { editingNode = node.copy(includeTime = it); showTimePicker = it },
                )
                // Without a time the milestone keeps only its date, and the note below explains
                // that timed reminders are not available.
                if (!node.includeTime) {
                    Text(
                        text = if (isChinese) "\u4ec5\u8bb0\u5f55\u65e5\u671f\uff0c\u4e0d\u8bbe\u7f6e\u63d0\u9192"
                        else "Official date only; timed reminders are unavailable.",
                        color = AppColors.secondaryText,
                        fontSize = 12.sp,
                    )
                }
                // Every wheel turn replaces editingNode, which recomposes this sheet with the new
                // date or time.
                CustomMilestoneWheels(node = node, onChange = { editingNode = it })
            }
        }
    }
    // A non-null target keeps the dialog open. Its close callback clears the target.
    datePickerTarget?.let { target ->
        val initialDate = when (target) {
            "node" -> editingNode?.date
            "start" -> draft.meetingStart
            else -> draft.meetingEnd
        }
        // The date is sent as midnight UTC epoch millis, and the result is read back in UTC, so
        // the calendar date survives the round trip whatever the device zone is. For example,
        // 2024-05-10 becomes 1715299200000 and converts back to 2024-05-10.
        val initialMillis = (initialDate ?: LocalDate.now(zoneId)).atStartOfDay()
            .toInstant(ZoneOffset.UTC)
            .toEpochMilli()
        IosDatePickerDialog(
            initialMillis,
            { epochMillis ->
                val date = Instant.ofEpochMilli(epochMillis)
                    .atZone(ZoneOffset.UTC)
                    .toLocalDate()
                if (target == "node") {
                    editingNode = editingNode?.copy(date = date)
                } else if (target == "start") {
                    // Moving the start past the end drags the end along.
                    val requestedEnd = draft.meetingEnd
                    // If the end is unset or earlier than the new start, it becomes the start
                    // date. For example, with an end of May 3, choosing a May 5 start moves the
                    // end to May 5.
                    val newEnd = if (requestedEnd == null || requestedEnd.isBefore(date)) date else requestedEnd
                    draft = draft.copy(meetingStart = date, meetingEnd = newEnd)
                } else {
                    // The end is stored as picked, even when it falls before the start.
                    // EditionBuilder rejects that order at save time.
                    draft = draft.copy(meetingEnd = date)
                }
            },
            { datePickerTarget = null },
        )
    }
    // The time dialog needs an open milestone editor. With no editingNode nothing is shown, but
    // the flag stays set.
    if (showTimePicker) {
        editingNode?.let { node ->
            IosTimePickerDialog(
                node.time.hour,
                node.time.minute,
                { hour, minute -> editingNode = node.copy(time = LocalTime.of(hour, minute)) },
                { showTimePicker = false },
            )
        }
    }
}

/**
 * Returns the text for the save-error dialog. For a non-Chinese locale the raw message passes
 * through, or a generic English retry message when it is null. For Chinese, only exact matches of
 * the known validation sentences are replaced by fixed localized strings. Any other non-null
 * message passes through unchanged, and null gets a generic localized message.
 */
private fun editionErrorMessage(raw: String?, zhLanguage: Boolean): String {
    if (!zhLanguage) {
        return raw ?: "Could not save the conference. Please try again."
    }
    return when (raw) {
        "Meeting end must not be before its start." ->
            "\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u65e9\u4e8e\u5f00\u59cb\u65e5\u671f\u3002"
        "Rebuttal start must not be after its end." ->
            "Rebuttal \u5f00\u59cb\u4e0d\u80fd\u665a\u4e8e\u622a\u6b62\u3002"
        "Enter a valid http or https website." ->
            "\u8bf7\u586b\u5199\u6709\u6548\u7684 http \u6216 https \u5b98\u7f51\u5730\u5740\u3002"
        "Enter a conference name." ->
            "\u8bf7\u586b\u5199\u4f1a\u8bae\u7b80\u79f0\u3002"
        "Year must be between 1900 and 2200." ->
            "\u5e74\u4efd\u987b\u4ecb\u4e8e 1900 \u81f3 2200 \u4e4b\u95f4\u3002"
        "This conference year already exists." ->
            "\u8be5\u4f1a\u8bae\u7684\u8fd9\u4e00\u5c4a\u6b21\u5df2\u5b58\u5728\u3002"
        "Abstract deadline must not be after the full paper deadline." ->
            "\u6458\u8981\u622a\u6b62\u4e0d\u80fd\u665a\u4e8e\u5168\u6587\u622a\u6b62\u3002"
        "Choose at least one field." ->
            "\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u7814\u7a76\u9886\u57df\u3002"
        else -> raw ?: "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002"
    }
}

/**
 * Draws the small rounded bar used as the drag handle on every sheet in this form.
 */
@Composable
private fun CustomSheetHandle() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .size(width = 36.dp, height = 5.dp)
                .background(AppColors.tertiaryText.copy(alpha = 0.4f), RoundedCornerShape(3.dp))
        )
    }
}

/**
 * Sets the title between a Cancel pill and an optional Done pill. Done is drawn only when both its
 * label and its action are non-null.
 */
@Composable
private fun CustomSheetToolbar(
    title: String,
    cancelLabel: String,
    onCancel: () -> Unit,
    doneLabel: String?,
    onDone: (() -> Unit)?,
    doneEnabled: Boolean = true,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp)
    ) {
        // The 70dp side padding keeps the centred one-line title from running under the pills.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 70.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .height(44.dp)
                .shadow(
                    elevation = 12.dp,
                    shape = CircleShape,
                    ambientColor = Color.Black.copy(alpha = 0.08f),
                    spotColor = Color.Black.copy(alpha = 0.08f),
                )
                .background(AppColors.controlFill, CircleShape)
                .clickable(onClick = onCancel)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(cancelLabel, color = AppColors.accent, fontSize = 17.sp)
        }
        if (doneLabel != null && onDone != null) {
            Box(
                Modifier
                    .align(Alignment.CenterEnd)
                    .height(44.dp)
                    .shadow(
                        elevation = 12.dp,
                        shape = CircleShape,
                        ambientColor = Color.Black.copy(alpha = 0.08f),
                        spotColor = Color.Black.copy(alpha = 0.08f),
                    )
                    .background(AppColors.controlFill, CircleShape)
                    .clickable(enabled = doneEnabled, onClick = onDone)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Text(
                    text = doneLabel,
                    color = if (doneEnabled) AppColors.accent else AppColors.tertiaryText,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Wraps a nested editor in its own always-expanded bottom sheet, with the shared toolbar above the
 * given content. Passing a null onDone hides the Done button, which leaves Cancel or a tap outside
 * as the only way to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomEditorSheet(
    title: String,
    isChinese: Boolean,
    onDismiss: () -> Unit,
    onDone: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { CustomSheetHandle() },
    ) {
        CustomSheetToolbar(
            title = title,
            cancelLabel = if (isChinese) "\u53d6\u6d88" else "Cancel",
            onCancel = onDismiss,
            doneLabel = if (onDone != null) (if (isChinese) "\u5b8c\u6210" else "Done") else null,
            onDone = onDone,
        )
        content()
    }
}

/**
 * Grey bold caption, used here for the duplicate-year warning.
 */
@Composable
private fun SheetSectionLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp),
        color = AppColors.secondaryText,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Hairline divider inset by 16dp, placed between rows inside a card.
 */
@Composable
private fun SheetRowDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        thickness = 0.5.dp,
        color = AppColors.separator,
    )
}

/**
 * Single-line text field with no border. The placeholder is shown only while the value is empty,
 * with the same size and weight as the typed text.
 */
@Composable
private fun CustomFormInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    emphasized: Boolean = false,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textStyle = TextStyle(
            color = AppColors.primaryText,
            fontSize = if (emphasized) 17.sp else 15.sp,
            fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
        ),
        keyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = keyboardType),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.accent),
        decorationBox = { inner ->
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    color = AppColors.tertiaryText,
                    fontSize = if (emphasized) 17.sp else 15.sp,
                    fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            inner()
        },
    )
}

/**
 * Tappable row with the title on the left and the value right-aligned, splitting the width 38/62.
 * When disabled, taps are ignored and the chevron is hidden.
 */
@Composable
private fun SheetPickerRow(title: String, value: String, onClick: () -> Unit, enabled: Boolean = true) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(0.38f), fontSize = 15.sp)
        Text(
            text = value,
            modifier = Modifier.weight(0.62f),
            color = AppColors.accent,
            fontSize = 13.sp,
            textAlign = TextAlign.End,
            maxLines = 3,
        )
        if (enabled) {
            Icon(
                imageVector = IconCatalog.chevronRight,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = AppColors.tertiaryText,
            )
        }
    }
}

/**
 * Row with a label and a switch. The switch reports new states through onCheckedChange.
 */
@Composable
private fun SheetToggleRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), fontSize = 15.sp)
        IosSwitch(checked, onCheckedChange)
    }
}

/**
 * Draws a selection circle. When checked it is a filled accent disc with a white tick. Otherwise
 * it is an outlined ring, with a bar across the middle when mixed. The mixed form is also drawn
 * smaller, at 18dp instead of 21dp.
 */
@Composable
private fun CustomCircleMark(checked: Boolean, mixed: Boolean = false) {
    val color = if (checked) AppColors.accent else AppColors.tertiaryText
    Canvas(Modifier.size(if (mixed) 18.dp else 21.dp)) {
        val middle = Offset(size.width / 2, size.height / 2)
        if (checked) {
            drawCircle(color = color)
            // The tick is placed by fractions of the canvas, so it scales with the 18dp or 21dp
            // size.
            val check = Path().apply {
                moveTo(size.width * 0.24f, size.height * 0.5f)
                lineTo(size.width * 0.43f, size.height * 0.68f)
                lineTo(size.width * 0.77f, size.height * 0.32f)
            }
            drawPath(check, Color.White, style = Stroke(width = 1.8.dp.toPx()))
        } else {
            // Shrinking the radius by 1dp keeps the 1.3dp stroke inside the canvas.
            drawCircle(
                color = color,
                radius = size.width / 2 - 1.dp.toPx(),
                center = middle,
                style = Stroke(width = 1.3.dp.toPx()),
            )
            // Partial selection: a horizontal bar inside the ring.
            if (mixed) {
                drawLine(
                    color = color,
                    start = Offset(size.width * 0.27f, middle.y),
                    end = Offset(size.width * 0.73f, middle.y),
                    strokeWidth = 1.3.dp.toPx(),
                )
            }
        }
    }
}

/**
 * Shows month, day and year wheels, plus hour and minute wheels when the milestone has a time.
 * Each change is reported as a new copy of the node.
 */
@Composable
private fun CustomMilestoneWheels(node: CustomMilestoneDraft, onChange: (CustomMilestoneDraft) -> Unit) {
    // The NumberPicker listeners are created once in their factory. Reading through these updated
    // states makes later turns build on the latest node and callback, not the ones from the first
    // composition.
    val currentNode by rememberUpdatedState(node)
    val currentOnChange by rememberUpdatedState(onChange)
    val textColor = AppColors.primaryText

    // Builds a date from the wheels, clamping the day to the length of the chosen month.
    fun date(
        year: Int = currentNode.date.year,
        month: Int = currentNode.date.monthValue,
        day: Int = currentNode.date.dayOfMonth,
    ): LocalDate = LocalDate.of(year, month, day.coerceAtMost(YearMonth.of(year, month).lengthOfMonth()))

    // Wheel weights make the year wheel widest and the month wheel wider than day, hour and
    // minute.
    Row(
        Modifier
            .fillMaxWidth()
            .height(220.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // After a month change, the day is clamped by date(). For example, Jan 31 2023 becomes Feb
        // 28 2023, and then the day wheel's maximum shrinks through its update.
        CustomWheel(1, 12, node.date.monthValue, Modifier.weight(1.3f)) { month ->
            currentOnChange(currentNode.copy(date = date(month = month)))
        }
        // The day range is the length of the node's current month, so it follows month and year
        // changes on recomposition.
        CustomWheel(1, node.date.lengthOfMonth(), node.date.dayOfMonth, Modifier.weight(1f)) { day ->
            currentOnChange(currentNode.copy(date = date(day = day)))
        }
        // Changing the year also clamps the day, so Feb 29 2024 becomes Feb 28 2023.
        CustomWheel(1900, 2200, node.date.year, Modifier.weight(1.6f)) { year ->
            currentOnChange(currentNode.copy(date = date(year = year)))
        }
        if (node.includeTime) {
            CustomWheel(0, 23, node.time.hour, Modifier.weight(1f), true) { hour ->
                currentOnChange(currentNode.copy(time = currentNode.time.withHour(hour)))
            }
            Text(":", color = textColor, fontSize = 18.sp)
            CustomWheel(0, 59, node.time.minute, Modifier.weight(1f), true) { minute ->
                currentOnChange(currentNode.copy(time = currentNode.time.withMinute(minute)))
            }
        }
    }
}

/**
 * Wraps an Android NumberPicker as a composable wheel over min..max. The view is built once. Each
 * recomposition reapplies the range, the value and the text colour, and turns by the user go out
 * through onValueChange.
 */
@Composable
private fun CustomWheel(
    min: Int,
    max: Int,
    value: Int,
    modifier: Modifier,
    twoDigits: Boolean = false,
    onValueChange: (Int) -> Unit,
) {
    // Holds the newest callback, so the listener attached once in the factory never calls a stale
    // lambda.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val textColor = AppColors.primaryText
    AndroidView(
        factory = { context ->
            NumberPicker(context).apply {
                minValue = min
                maxValue = max
                this.value = value
                wrapSelectorWheel = false
                if (twoDigits) {
                    // Two-digit mode pads single digits, so 7 shows as "07" on the hour and minute
                    // wheels.
                    setFormatter { "%02d".format(it) }
                }
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                setOnValueChangedListener { _, _, newValue -> currentOnValueChange(newValue) }
            }
        },
        modifier = modifier.height(220.dp),
        update = { picker ->
            picker.minValue = min
            picker.maxValue = max
            picker.value = value
            if (Build.VERSION.SDK_INT >= 29) {
                // NumberPicker.setTextColor only exists from API level 29, so older devices keep
                // the default wheel colour.
                picker.setTextColor(textColor.toArgb())
            }
        },
    )
}
