/*
 * Shows a Compose Text labelled with getFormattedString's result for the key "common.retry" and
 * the held context.
 */
package app.feature.browse

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class RetryButton(private val context: Context) {
    @Composable
    fun drawButton() {
        // The lookup runs again on every recomposition because it is not remembered.
        Text(getFormattedString(context, "common.retry"))
    }
}
