/*
 * Supplies the localized label for the follow-permission prompt's later choice.
 */
package app.feature.browse

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.localization.text

/**
 * The text lookup runs on each composition, using the captured context.
 */
private fun followPermissionLaterButton(
    context: Context,
): @Composable RowScope.() -> Unit = {
    Text(
        text = context.text("notifications.followPermission.later"),
    )
}
