package app.localization

import androidx.compose.runtime.Composable
import app.edition.EditionHelpersKt
import app.feature.browse.isChineseLocale

// The names the edition detail's countdown and timeline give the copy lookups.

/** The copy lookup under the countdown's name for it. */
object VmObservationText {
    @Composable
    fun composeText(key: String): String = app.localization.composeText(key)
}

/** A milestone kind ("fullPaper") as the UI names it, in the UI's language. */
@Composable
fun milestoneKindLabel(kind: String): String = EditionHelpersKt.kindLabel(kind, isChineseLocale())

@Composable
fun localizedLabel(kind: String): String = milestoneKindLabel(kind)

@Composable
fun localizedString(key: String): String = composeText(key)
