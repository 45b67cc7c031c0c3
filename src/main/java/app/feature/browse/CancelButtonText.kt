package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class CancelButtonText(private val context: Context) {
    @Composable
    fun renderCancelLabel(scope: RowScope) {
        // The label text is looked up by key through context.
        Text(
            getFormattedString(context, "common.cancel"),
        )
    }
}
