/*
 * Draws the OK button label as Text, using the string getFormattedString returns for the common.ok
 * key.
 */
package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class OkButtonContent(
    private val context: Context
) {
    @Composable
    fun `RowScope`.Content() {
        Text(text = context.getFormattedString("common.ok"))
    }
}
