package components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings2.SettingsDivider
import app.settings2.SettingsNavigationBar

/**
 * Header of a bottom sheet: Cancel on the left, a centred title, and Done on the right, enabled
 * only when canSave. enableDragIndicator says the sheet shows its drag handle above the header;
 * without one the header keeps a top inset of its own.
 */
@Composable
fun ModalBottomSheetCommonHeader(
    title: String,
    onCancel: () -> Unit,
    doneLabel: String,
    onDone: () -> Unit,
    canSave: Boolean,
    cancelLabel: String,
    enableDragIndicator: Boolean,
) {
    Box(Modifier.padding(top = if (enableDragIndicator) 0.dp else 12.dp)) {
        SettingsNavigationBar(
            title,
            onCancel,
            doneLabel,
            onDone,
            actionEnabled = canSave,
            backLabel = cancelLabel,
            centerTitle = true,
        )
    }
}

/** A hairline between the rows of a card, indented by startIndent dp. */
@Composable
fun SectionDivider(startIndent: Int) = SettingsDivider(startIndent)
