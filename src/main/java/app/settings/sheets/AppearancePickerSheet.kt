package app.settings.sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.designsystem.AppColors
import app.localization.text
import app.preferences.ThemeMode
import app.settings2.SettingsCard
import app.settings2.SettingsDivider
import app.settings2.appearanceLabel

/**
 * Bottom sheet listing every ThemeMode. Tapping a row only calls onConfirm with that mode, and the
 * Cancel row only calls onDismiss. The sheet never closes itself, so the caller decides when to
 * stop showing it. initial is never read in the body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppearancePickerSheet(initial: ThemeMode, onDismiss: () -> Unit, onConfirm: (ThemeMode) -> Unit) {
    val context = LocalContext.current
    // Read once per composition and passed to every label below, so all rows use the same
    // language.
    val isChinese = LocalConfiguration.current.locales[0].language == "zh"
    // A transparent sheet with no drag handle: the two cards float at the bottom.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // 8 is the gap placed between the option card and the cancel card.
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SettingsCard {
                Text(
                    text(context, "settings.appearance"),
                    Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                    color = AppColors.textMuted,
                    fontSize = 13.sp,
                )
                // Rows follow ThemeMode entry order. Each row is preceded by a divider, so the
                // title is separated from the first row, and nothing follows the last row.
                for (mode in ThemeMode.values()) {
                    SettingsDivider(0)
                    // Every row spans the full width and is 56 tall, giving the whole row as the
                    // tap target rather than just the label. Each row reports its own mode.
                    Box(
                        Modifier.fillMaxWidth().height(56.dp).clickable { onConfirm(mode) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(appearanceLabel(mode, isChinese), color = AppColors.textPrimary, fontSize = 20.sp)
                    }
                }
            }
            SettingsCard {
                // The whole 56-tall row calls onDismiss directly, so Cancel reports nothing else.
                Box(
                    Modifier.fillMaxWidth().height(56.dp).clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text(context, "common.cancel"),
                        color = AppColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }
        }
    }
}
