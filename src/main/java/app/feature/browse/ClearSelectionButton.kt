package app.feature.browse

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ClearSelectionButton(private val context: Context) {
    @Composable
    fun drawButton() {
        // This draws only the label. The click handler and enabled state belong to the enclosing
        // TextButton.
        Text(getFormattedString(context, "calendarImport.clearSelection"))
    }
}
