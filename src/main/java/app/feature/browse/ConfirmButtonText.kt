package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ConfirmButtonText(
    private val flagState: MutableState<Boolean>,
    private val context: Context,
) {
    @Composable
    fun renderConfirmLabel(scope: RowScope) {
        // When the flag is set the label reads open settings, otherwise it reads done.
        Text(
            if (isFlagSet(flagState)) getFormattedString(context, "calendarImport.openSettings") else getFormattedString(context, "common.done"),
        )
    }
}
