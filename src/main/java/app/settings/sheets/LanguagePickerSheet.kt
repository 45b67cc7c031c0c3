package app.settings.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.core.designsystem.IconCatalog
import app.localization.text
import app.settings2.LanguageOption
import app.settings2.LanguageOptions
import app.settings2.SettingsCard
import app.settings2.SettingsDivider
import app.settings2.SettingsNavigationBar

/**
 * App-language picker shown in a modal bottom sheet. [initial] is the selected language code;
 * [onDismiss] closes the sheet and is also used for Done; [onConfirm] receives the code of a
 * tapped option.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguagePickerSheet(initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val context = LocalContext.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.background,
    ) {
        Column(Modifier.fillMaxWidth().heightIn(max = 660.dp)) {
            // The bar's leading action and Done both receive onDismiss; only a tapped row reaches
            // onConfirm. The bar has no back button.
            SettingsNavigationBar(
                text(context, "settings.language"),
                onDismiss,
                text(context, "common.done"),
                onDismiss,
                enabled = false,
            )
            Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 16.dp)) {
                SettingsCard { LanguageOptionsContent(initial, onConfirm) }
            }
        }
    }
}

/** Card content listing the app languages; tapping a row reports its code. */
@Composable
private fun LanguageOptionsContent(selected: String, onSelect: (String) -> Unit) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    for (option in LanguageOptions.instance.languages as List<LanguageOption>) {
        Row(
            Modifier.fillMaxWidth()
                // An empty code marks the system entry, which is tagged settings.language.system.
                // Other codes are appended to the prefix, so "fr" gives settings.language.option.fr.
                .testTag(if (option.code.isEmpty()) "settings.language.system" else "settings.language.option.${option.code}")
                // The flag is true only for the row whose code equals the selected one. The
                // checkmark below uses the same test, so the two always agree.
                .semantics { this.selected = selected == option.code }
                .clickable { onSelect(option.code) }
                .heightIn(min = 48.dp)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The system entry takes its label from localized text instead of the option's label.
            val label = if (option.code.isEmpty()) text(context, "settings.language.system") else option.label
            Text(label, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
            if (selected == option.code) {
                Icon(IconCatalog.checkmark, null, Modifier.size(15.dp), tint = AppColors.urgencyOverdue)
            }
        }
        // A divider follows only the empty-code row, setting the system entry apart from the
        // explicit languages.
        if (option.code.isEmpty()) SettingsDivider(0)
    }
}
